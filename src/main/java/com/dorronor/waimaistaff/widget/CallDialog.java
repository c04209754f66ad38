/*
 * A dialog laid out in code. The constructor builds a title, a message and two hidden buttons, the
 * chained setters fill them, and each bound button runs its listener and then dismisses. Without
 * an Activity it uses an overlay window, which needs the permission
 * PermissionsUtils.canUseOverlays checks.
 */
package com.dorronor.waimaistaff.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A prompt with a title, a message and two buttons; either button closes it after its listener.
 */
public class CallDialog extends Dialog {

    private final TextView title;
    private final TextView message;
    private final Button negative;
    private final Button positive;

    public CallDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        message = new TextView(context);
        message.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        positive = new Button(context);
        // Zero width with weight 1 splits the row equally; when only one button is bound it fills
        // the row, because a GONE sibling takes no space.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(title);
        root.addView(message);
        root.addView(buttons);
        setContentView(root);
        // Both buttons stay hidden until setNegativeButton or setPositiveButton binds them.
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY; earlier systems use
        // TYPE_SYSTEM_ALERT.
        if (!(context instanceof Activity) && getWindow() != null) {
            // shown from a receiver or service: an overlay window
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    public CallDialog setTipTitle(String text) {
        title.setText(text);
        return this;
    }

    public CallDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public CallDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(negative, text, listener);
        return this;
    }

    public CallDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(positive, text, listener);
        return this;
    }

    private void bind(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissing after the listener lets the listener still read the dialog's views.
                dismiss();
            }
        });
    }
}
