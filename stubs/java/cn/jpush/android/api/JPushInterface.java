// Stand-in for JPush's JPushInterface: no push connection, only the stopped/resumed state (kept in preferences).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String STOPPED = "stopped";

    private JPushInterface() {
    }

    /**
     * Does nothing in this stub, unlike JPush, whose init starts its push service.
     */
    public static void init(Context context) {
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(STOPPED, false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(STOPPED, false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
