/*
 * Stateless helpers called from many screens. Most use the Context or Activity the caller passes.
 * getVersion, saveCrashInfo2File and goLogin's fallback read BaseApplication.context, so they
 * depend on the application having been created. goLogin is the one helper that changes shared
 * state: it clears Api.TOKEN and the stored session keys in Hawk.
 */
package com.dorronor.waimaistaff.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dorronor.waimaistaff.activity.NewLoginActivity;
import com.dorronor.waimaistaff.model.ActivityCollector;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.widget.BaseApplication;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens.
 */
public class Utils {

    /** Crops the bitmap's centre square to a circle. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // Shifts the shader so the source's centre square lands on the output. A 200×100 source
        // gives size 100 and a shift of (-50, 0), so columns 50 to 149 are kept.
        m.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        // Pixels outside the circle stay transparent, because a newly created ARGB_8888 bitmap
        // starts cleared.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** The session is over: clears it, closes every screen and opens the login screen. */
    public static void goLogin(Activity activity) {
        // The token and the stored user, token and from entries are cleared first, so the login
        // screen and any request after it start with no session.
        Api.TOKEN = "";
        Hawk.delete("user");
        Hawk.delete("token");
        Hawk.delete("from");
        // Every tracked screen is closed, then login is started from the given Activity or, if
        // null, from the application context.
        ActivityCollector.finishAll();
        Context context = activity != null ? activity : BaseApplication.context;
        Intent intent = new Intent(context, NewLoginActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Logs the stack trace and appends it to files/crash/crash.log. */
    public static void saveCrashInfo2File(Throwable ex) {
        Log.e("crash", "saveCrashInfo2File", ex);
        // Before the application's onCreate there is no files directory to use, so only the log
        // line is written.
        if (BaseApplication.context == null) {
            return;
        }
        File dir = new File(BaseApplication.context.getFilesDir(), "crash");
        dir.mkdirs();
        // Passing true opens the file for appending, so each crash adds a timestamped trace after
        // the earlier ones; try-with-resources closes the writer.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash.log"), true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            ex.printStackTrace(out);
        } catch (Exception e) {
            Log.e("crash", "cannot write crash file", e);
        }
    }

    /** The app's versionName, "" if unknown. */
    public static String getVersion() {
        try {
            Context context = BaseApplication.context;
            // Looks up this app's own package; any failure, including a null context, yields "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Shows the changelog; update opens the download address. force "1": cannot be dismissed. */
    public static void showUpdateDialog(final Context context, String intro, final String downloadUrl, String force) {
        final boolean forced = "1".equals(force);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(intro)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", null);
        // A forced update gets no "later" button and cannot be cancelled by back or by an outside
        // tap.
        if (!forced) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.show();
        // The listener is attached after show, replacing the one AlertDialog installs that always
        // dismisses. This lets a forced dialog stay open after the download address is opened.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                if (!forced) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 rounds to the nearest pixel: 3 dip at density 1.5 is 4.5, plus 0.5 gives 5
        // px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service or no active network counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty.
        return s == null || s.trim().length() == 0;
    }

    /** Sets the cookie for url in the WebView cookie store. */
    public static void synCookies(Context context, String url, String cookie) {
        // An empty or blank cookie leaves the store untouched.
        if (isEmpty(cookie)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // From API 21 the manager writes to disk with flush; older systems use CookieSyncManager,
        // created here just before sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }

    /** dateline is Unix seconds; returns it formatted with pattern, or as given if not a number. */
    public static String convertDate(String dateline, String pattern) {
        if (TextUtils.isEmpty(dateline)) {
            return "";
        }
        try {
            // Seconds are multiplied by 1000 for Date, and surrounding spaces are trimmed. A
            // non-numeric value such as "abc" is returned as it is.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(dateline.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return dateline;
        }
    }

    /** Asks, then opens the dialer with the number. */
    public static void showCallPhoneDialog(final Context context, String title, final String phone) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still presses call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /** Google Directions request from origin to dest; the host can be set with -Ddirections.host. */
    public static String getDirectionsUrl(LatLng origin, LatLng dest) {
        // Coordinates are joined as plain lat,lng pairs: origin (1.5, 2.5) gives "origin=1.5,2.5".
        return System.getProperty("directions.host", "https://maps.googleapis.com/")
                + "maps/api/directions/json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + dest.latitude + "," + dest.longitude + "&mode=driving";
    }
}
