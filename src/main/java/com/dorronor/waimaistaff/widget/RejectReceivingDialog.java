/*
 * Builds a two-button dialog entirely in code: a vertical layout with a title line above a row of
 * two equal-width buttons. setTitle and setNegativeButton return the dialog so calls can be
 * chained. The root layout is protected so subclasses can insert their own views between the title
 * and the buttons.
 */
package com.dorronor.waimaistaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A yes/no question. The negative button is the confirm action; either button closes it.
 */
public class RejectReceivingDialog extends Dialog {

    /**
     * Child 0 is the title and child 1 is the button row; subclasses rely on this order when they
     * insert views.
     */
    protected final LinearLayout root;
    private final TextView title;
    /**
     * Read only when the confirm button is tapped, so it may be set before or after show(). When
     * it is null, tapping confirm only closes the dialog.
     */
    private View.OnClickListener negativeListener;

    public RejectReceivingDialog(Context context) {
        super(context);
        // Must come before setContentView. The dialog shows its own title view instead of the
        // window's.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels. For example, at density 2.0 this gives 32 px. The same value
        // is used for the outer padding and for the gap under the title.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(16);
        title.setPadding(0, 0, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener always sees it
                // closed. The View passed on is the confirm button.
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(title);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. Only a String
     * argument reaches this method and writes the title inside the layout.
     */
    public RejectReceivingDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public RejectReceivingDialog setNegativeButton(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }
}
