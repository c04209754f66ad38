/*
 * Formats amounts with exactly two decimals.
 */
package com.dorronor.waimaistaff.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatUtils {

    /** Two decimals, e.g. 12.5 → "12.50". */
    public static String format(double value) {
        // US symbols keep a dot separator under any device locale; 3 gives "3.00".
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
