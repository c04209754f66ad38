/*
 * Checks, through SettingsCompat, the overlay permission that CallDialog's window needs when it
 * has no Activity.
 */
package com.dorronor.waimaistaff.utils;

import android.content.Context;

import ezy.assist.compat.SettingsCompat;

public class PermissionsUtils {

    /** Whether the app may draw over other apps. */
    public static boolean canUseOverlays(Context context) {
        return SettingsCompat.canDrawOverlays(context);
    }
}
