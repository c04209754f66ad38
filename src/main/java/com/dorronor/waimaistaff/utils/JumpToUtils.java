/*
 * Builds system Intents and starts them from the given Activity. The overlay and battery helpers
 * check the SDK level first. On older systems the overlay helper falls back to the app's details
 * page.
 */
package com.dorronor.waimaistaff.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens system screens: the app's settings, overlay permission, battery optimisation, home.
 */
public class JumpToUtils {

    public static void jumpToAppSettingsDetails(Activity activity) {
        // The package URI opens this app's own settings page, where its permissions can be
        // granted.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void jumpToOverlaysSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            // Before API 23 there is no per-app overlay permission screen, so the app's details
            // page stands in.
            jumpToAppSettingsDetails(activity);
        }
    }

    public static void ignoreBatteryOptimize(Activity activity) {
        // Below API 23 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }

    public static void jumpToHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The home screen lives in another task, so the new-task flag is set; this app goes to the
        // background without finishing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
