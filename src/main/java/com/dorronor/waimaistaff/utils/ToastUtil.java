/*
 * Shows short toasts on the main thread. The resource-id overload resolves the string and passes
 * it to the text overload, which switches threads when needed.
 */
package com.dorronor.waimaistaff.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorronor.waimaistaff.widget.BaseApplication;

/**
 * Short toasts that may be shown from any thread.
 */
public class ToastUtil {

    public static void show(Context context, int resId) {
        Context c = context != null ? context : BaseApplication.context;
        show(c, c.getString(resId));
    }

    public static void show(Context context, final String text) {
        // The application context keeps the toast from holding an Activity that may close before
        // it appears.
        final Context c = context != null ? context.getApplicationContext() : BaseApplication.context;
        // Off the main thread, the toast is posted to the main Looper, since toasts must be made
        // on a thread with a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
