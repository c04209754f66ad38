/*
 * An EditText whose right compound drawable doubles as a clear button. Text and focus changes both
 * call updateClearIcon, which shows the icon only while the field is focused and has text.
 * onTouchEvent empties the field when a tap is released over the icon.
 */
package com.dorronor.waimaistaff.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear icon on the right, shown while it has focus and text; tapping the
 * icon empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A right drawable set in the layout is reused; otherwise the system clear icon is used.
        clear = getCompoundDrawables()[2];
        if (clear == null) {
            clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) getTextSize();
        // setCompoundDrawables needs bounds already set, so the icon is sized to the text height
        // in pixels; 14sp at scale 2 gives 28.
        clear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the strip between the total right padding, which includes the icon, and
        // the plain right padding. It counts only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Emptying the text fires onTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = clear != null && hasFocus() && length() > 0;
        // Left, top and bottom drawables are kept as they are.
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }
}
