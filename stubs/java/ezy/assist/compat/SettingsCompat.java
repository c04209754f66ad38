// Replacement for SettingsCompat (ezy.assist.compat): the overlay permission check, handed on to android.provider.Settings.
package ezy.assist.compat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SettingsCompat {
    public static boolean canDrawOverlays(Context context) {
        // Pre-23 is always true; library asks AppOps.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
