/*
 * Builds an AlertDialog once in the constructor and shows it on demand. Its positive button opens
 * a speech engine's store page through a market link.
 */
package com.dorronor.waimaistaff.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers to install a Chinese text-to-speech engine from the app store.
 */
public class DownloadTTSDialog {

    private final AlertDialog dialog;

    public DownloadTTSDialog(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("语音播报")
                .setMessage("手机缺少中文语音引擎，是否下载讯飞语音+？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.iflytek.speechcloud"));
                        // The new-task flag lets this start from a non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .create();
    }

    public void show() {
        // The same dialog can be shown again after it closes, since it is built only once.
        dialog.show();
    }
}
