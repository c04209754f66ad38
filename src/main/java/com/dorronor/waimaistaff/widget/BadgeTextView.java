/*
 * A small count badge. The constructor styles it as a red pill and hides it, and setTargetView
 * moves it into a FrameLayout over the target's top-end corner. setBadgeNumber changes only its
 * text, so a caller must also make it visible.
 */
package com.dorronor.waimaistaff.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red count badge drawn over the top right corner of a target view.
 */
public class BadgeTextView extends TextView {

    public BadgeTextView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // A 9dp radius with the 18dp minimum size makes a one-digit badge a circle; longer text
        // stretches it into a pill.
        bg.setCornerRadius(9 * density);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        int pad = (int) (4 * density);
        setPadding(pad, 0, pad, 0);
        setVisibility(View.GONE);
    }

    /** Wraps the target in a FrameLayout (in the target's place) and puts the badge on top. */
    public void setTargetView(View target) {
        // The badge is detached from any earlier parent first, so calling again moves it to the
        // new target.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            // An existing FrameLayout parent is reused, and the badge sits at that frame's top-end
            // corner.
            parent.addView(this, lp);
        } else if (parent != null) {
            // Otherwise, a new FrameLayout takes the target's index and layout params, so the
            // surrounding layout keeps the same slot, and the target then fills the frame. A
            // target with no parent gets no badge.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetLp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetLp);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, lp);
        }
    }

    public void setBadgeNumber(String count) {
        setText(count);
    }
}
