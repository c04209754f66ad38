/*
 * Shows a short Snackbar after closing any keyboard opened for typedIn.
 */
package com.dorronor.waimaistaff.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Snackbar on an anchor view; hides the soft keyboard of the view being typed in, when given.
 */
public class SnackUtils {

    public static void show(View anchor, String text, View typedIn) {
        if (typedIn != null) {
            // The keyboard is closed through typedIn's own window token, so anchor can be a
            // different view.
            InputMethodManager imm = (InputMethodManager) typedIn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(typedIn.getWindowToken(), 0);
            }
        }
        // A null text becomes an empty message.
        Snackbar.make(anchor, text == null ? "" : text, Snackbar.LENGTH_SHORT).show();
    }
}
