/*
 * Holds one spinner dialog in a static field. showProgressDialog first closes any earlier dialog,
 * so at most one is ever open, and dismiss closes it and clears the field.
 */
package com.dorronor.waimaistaff.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a request runs.
 */
public class CustomeroadingIndicatorDialog {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        // A null context or a finishing Activity gets no window; the earlier dialog is already
        // closed by this point.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window's activity is already gone
            }
            dialog = null;
        }
    }
}
