/*
 * fillColor builds a SpannableStringBuilder with the colour span, and getResult hands it out.
 * fillColor must run first for any colour to appear.
 */
package com.dorronor.waimaistaff.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the first occurrence of part inside whole.
 */
public class StringFormatUtil {

    private final String whole;
    private final String part;
    private final int color;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String whole, String part, int color) {
        this.whole = whole == null ? "" : whole;
        this.part = part;
        this.color = color;
    }

    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(whole);
        // A null or empty part, or no match, leaves start at -1 and the text uncoloured. For
        // example, whole "Total 12.50" and part "12.50" give start 6 and a span from 6 to 11.
        int start = part == null || part.isEmpty() ? -1 : whole.indexOf(part);
        if (start >= 0) {
            result.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        // Before fillColor, this is the plain text with no span.
        return result != null ? result : new SpannableStringBuilder(whole);
    }
}
