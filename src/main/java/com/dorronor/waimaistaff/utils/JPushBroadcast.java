/*
 * Handles JPush broadcasts for the staff app. A registration broadcast stores the push
 * registration ID in Api.registrationID, which HttpUtils sends with every request, and starts
 * RegisterService. Any other broadcast posts a new_order event, reads type, order_id and from from
 * the JSON extras, and plays a sound chosen by type. It may also show a confirm or urging dialog
 * and read the alert text aloud. The order dialogs reuse one dialog obtained from BaseApplication,
 * and their buttons either open MainActivity or call HttpUtils.httpRequest to grab or cancel a
 * dispatched order.
 */
package com.dorronor.waimaistaff.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.MainActivity;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.service.RegisterService;
import com.dorronor.waimaistaff.widget.BaseApplication;
import com.dorronor.waimaistaff.widget.CallDialog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JPushBroadcast extends BroadcastReceiver implements TextToSpeech.OnInitListener {
    private static final String TAG = "MyReceiver";

    private MediaPlayer mp;
    private Context context;
    private NotificationManager nm;
    private TextToSpeech textToSpeech;
    private String message;
    private CallDialog dialog;
    /**
     * This is assigned only for the types that have a sound, and when it is null no sound is set
     * up.
     */
    AssetFileDescriptor fileDescriptor = null;
    String type = "";
    String order_id;
    String from;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Api.registrationID = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
            context.startService(new Intent(context, RegisterService.class));
        } else {
            // A TextToSpeech engine is created for every non-registration broadcast. Its language
            // is set later in onInit, which runs asynchronously.
            textToSpeech = new TextToSpeech(BaseApplication.context.getApplicationContext(), this);
            if (nm == null) {
                nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            this.context = context;
            Bundle bundle = intent.getExtras();
            mp = BaseApplication.InitMediaPlayer();
            receivingNotification(context, bundle);
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        message = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // The new_order event is posted for every non-registration push, before the type is parsed
        // and whatever it turns out to be.
        EventBus.getDefault().post("0", "new_order");
        if (!TextUtils.isEmpty(extras)) {
            Log.e(TAG, "extras: " + extras);
            Log.e(TAG, "message: " + message);
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // JSONObject.getString throws at the first missing key, so any field after that
                // key keeps its earlier value.
                type = jsonObject.getString("type");
                order_id = jsonObject.getString("order_id");
                from = jsonObject.getString("from");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // An empty type, for example when the extras are missing, skips both sound and
            // dialogs. Only the event and the speech still happen.
            if (!TextUtils.isEmpty(type)) {
                // The player is stopped if busy and then reset, because setDataSource may only be
                // called on a player that has been reset.
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.reset();
                Log.e(TAG, "type: " + type);
                // newOrder, newMsg, cancelOrder, cuiOrder and paiOrder each open their own mp3
                // asset. newOrder and paiOrder also fill the confirm dialog, and cuiOrder shows an
                // urging dialog. Any other type opens no asset.
                if ("newOrder".equals(type)) {
                    dealwithDialog(type, order_id, false, context.getString(R.string.骑手来单啦), context.getString(R.string.取消), context.getString(R.string.查看));
                    fileDescriptor = context.getAssets().openFd("neworder.mp3");
                } else if ("newMsg".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("newmsg.mp3");
                } else if ("cancelOrder".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("cancelorder.mp3");
                } else if ("cuiOrder".equals(type)) {
                    showCuidanDialog(order_id, from, context);
                    fileDescriptor = context.getAssets().openFd("cuiorder.mp3");
                } else if ("paiOrder".equals(type)) {
                    dealwithDialog(type, order_id, true, context.getString(R.string.系统派单), context.getString(R.string.拒接), context.getString(R.string.接单));
                    fileDescriptor = context.getAssets().openFd("paiorder.mp3");
                }
                if (fileDescriptor != null) {
                    mp.setDataSource(fileDescriptor.getFileDescriptor(),
                            fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    mp.prepare();
                    mp.start();
                    // The player keeps its own copy of the descriptor.
                    fileDescriptor.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Speech runs 1000 ms later on a Timer thread, which gives the engine created in onReceive
        // time to finish initialising. QUEUE_FLUSH drops anything still queued.
        if (Global.speech) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (textToSpeech != null) {
                        textToSpeech.setPitch(1.0f);//方法用来控制音调
                        textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }, 1000);
        }

    }

    /**
     * Shows a separate CallDialog for an urging push instead of the one from BaseApplication.
     * Nothing is shown unless both order_id and from are present.
     */
    private void showCuidanDialog(final String order_id, final String from, final Context context) {
        if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(from)) {
            return;
        }
        final CallDialog dialog = new CallDialog(context);
        dialog.setTipTitle(context.getString(R.string.用户正在催单));
        dialog.setMessage(message);
        dialog.setNegativeButton(context.getString(R.string.取消), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(context.getString(R.string.查看), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = MainActivity.getToOrderDetailIntent(context, order_id, from);
                // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // TYPE_SYSTEM_ALERT lets the dialog appear without an activity window to attach to, since
        // it is raised from a receiver.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//设置弹窗支持
        dialog.show();
    }

    /**
     * With isAlwaysShow set (paiOrder), a dialog already on screen is dismissed and replaced, so
     * the newest dispatch is always shown. Without it (newOrder), a visible dialog is left alone
     * and the new order only plays its sound.
     */
    private void dealwithDialog(String type, String order_id, boolean isAlwaysShow, String dialog_title, String cancel, String confirm) {
        dialog = BaseApplication.InintConfirmDialog();
        if (isAlwaysShow) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                BaseApplication.IsNullInintConfirmDialog();
                dialog = BaseApplication.InintConfirmDialog();
            }
            initDialog(type, order_id, dialog_title, cancel, confirm);
        } else {
            if (!dialog.isShowing()) {
                initDialog(type, order_id, dialog_title, cancel, confirm);
            }
        }
    }

    /**
     * Fills the dialog with the alert text and buttons whose actions depend on type. For paiOrder,
     * the negative button cancels the order and the positive button grabs it through HttpUtils.
     * For newOrder, the positive button opens MainActivity with type newOrder.
     */
    private void initDialog(final String type, final String order_id, String dialog_title, String cancel, String confirm) {
        if (dialog != null) {
            dialog.setMessage(message);
            dialog.setTipTitle(dialog_title)
                    .setNegativeButton(cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click handlers read the dialog field at click time, so they act
                            // on whichever dialog this receiver assigned last.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                BaseApplication.IsNullInintConfirmDialog();
                            }
                            if (type.equals("paiOrder")) {
                                requestCancelOrder("staff/waimai/order/cancel", order_id);
                            }
                        }
                    })
                    .setPositiveButton(confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                BaseApplication.IsNullInintConfirmDialog();
                            }
                            if (type.equals("paiOrder")) {
                                requestqiangOrder("staff/waimai/order/qiang", order_id);
                            } else if (type.equals("newOrder")) {
                                Intent intent = new Intent();
                                intent.setClass(context, MainActivity.class);
                                intent.putExtra("type", "newOrder");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Grabs a dispatched order by posting {"order_id": id}. On success it opens MainActivity with
     * type paiOrder and shows a confirmation toast.
     */
    private void requestqiangOrder(String api, String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", id);
            HttpUtils.httpRequest(api, jsonObject.toString(), new HttpRequestCallback() {

                @Override
                public void onFailure(int errorCode, String info) {
                    // HttpUtils has already shown a refusal (-220) or the missing network (-1).
                    if (errorCode != -220 && errorCode != -1) {
                        ToastUtil.show(BaseApplication.getContext(), R.string.网络出了点小问题);
                    }
                }

                @Override
                public void onSuccess(StaffResponse response) {
                    if (response.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", "paiOrder");
                        context.startActivity(intent);
                        ToastUtil.show(BaseApplication.getContext(), R.string.抢单成功2);
                    } else {
                        ToastUtil.show(BaseApplication.getContext(), response.message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a dispatched order and ignores every failure here. HttpUtils still shows its own
     * toasts for -220 and -1, but any other failure leaves a failed cancel silent.
     */
    private void requestCancelOrder(String api, String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", id);
            HttpUtils.httpRequest(api, jsonObject.toString(), new HttpRequestCallback() {

                @Override
                public void onFailure(int errorCode, String info) {
                }

                @Override
                public void onSuccess(StaffResponse response) {
                    if (response.error.equals("0")) {
                        ToastUtil.show(BaseApplication.getContext(), R.string.弃单成功2);
                    } else {
                        ToastUtil.show(BaseApplication.getContext(), response.message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInit(int status) {
        // On any other status the engine keeps its default language.
        if (status == TextToSpeech.SUCCESS) {
            //对语言进行设置
            textToSpeech.setLanguage(Locale.CHINA);//设置中文来说话
        }
    }

    //判断本程序是否在前台运行
    public boolean isTasKrun(Context context) {
        // Checks the first of up to 20 running tasks, which is the most recent one. It returns
        // true only when that task's top activity belongs to this app's package, and a null
        // context or an empty list gives false.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
            if (list.size() > 0) {//获取运行任务集合
                ComponentName topActivity = list.get(0).topActivity;//获取运行在栈顶的activity名字
                if (topActivity != null && topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
