/*
 * Application object that sets up process-wide state in onCreate. It stores the application
 * context, reads the map choice, starts Hawk and the logger, installs the shared cookie jar and
 * restores the saved session and alert settings into Api and Global. It then watches connectivity
 * and posts changes on EventBus. The static helpers hand out one lazily made MediaPlayer and one
 * shared CallDialog.
 */
package com.dorronor.waimaistaff.widget;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.finalteam.okhttpfinal.HttpRequest;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class BaseApplication extends Application {
    /**
     * Set in onCreate and null before it; other classes fall back on it when given no context.
     */
    public static Context context;
    public static String useAgent = "";
    public static String cookieStore;
    /** Which route map opens: Api.GAODE or Api.GOOGLE, from the string resource "map". */
    public static String MAP = Api.GAODE;
    private static MediaPlayer mediaPlayer;
    private static CallDialog confirmDialog;
    /**
     * Cookies are held in memory by host and last until the process ends. The same jar is given to
     * the HTTP library in onCreate and returned by getCookieJar.
     */
    private static final CookieJar cookieJar = new CookieJar() {
        private final Map<String, List<Cookie>> cookies = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            // Merges by name: stored [a=1, b=2] with a response [b=3] gives [a=1, b=3]. Stored
            // cookies not named in the response are kept.
            List<Cookie> kept = new ArrayList<>();
            // loadForRequest is synchronized on the same jar, which this thread already holds, so
            // the nested call does not block.
            for (Cookie old : loadForRequest(url)) {
                boolean replaced = false;
                for (Cookie cookie : list) {
                    replaced |= cookie.name().equals(old.name());
                }
                if (!replaced) {
                    kept.add(old);
                }
            }
            kept.addAll(list);
            cookies.put(url.host(), kept);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = cookies.get(url.host());
            return list != null ? list : new ArrayList<Cookie>();
        }
    };
    /**
     * Seeded before the receiver is registered, so a broadcast repeating the current state posts
     * nothing.
     */
    private boolean connected;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        MAP = getString(R.string.map);
        // Hawk must be built before the reads below.
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        HttpRequest.setCookieJar(cookieJar);
        Api.TOKEN = Hawk.get("token", "");
        Api.FROM = Hawk.get("from", "");
        Api.registrationID = Hawk.get("register_id", "");
        Global.vibrator = Hawk.get("vibrator", false);
        Global.speech = Hawk.get("speech", false);
        connected = Utils.isHasNet(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean now = Utils.isHasNet(c);
                if (now != connected) {
                    connected = now;
                    // "no_net" carries true when going offline and false when coming back;
                    // "network_connected" is posted only on reconnecting.
                    EventBus.getDefault().post(!now, "no_net");
                    if (now) {
                        EventBus.getDefault().post(true, "network_connected");
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getContext() {
        return context;
    }

    /** The one cookie jar of every HTTP client, so the captcha's session goes with the SMS request. */
    public static CookieJar getCookieJar() {
        return cookieJar;
    }

    public static MediaPlayer InitMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public static CallDialog InintConfirmDialog() {
        if (confirmDialog == null) {
            // Built on the application context, so CallDialog takes the overlay window type. The
            // instance is shared until IsNullInintConfirmDialog drops it, and the next call then
            // builds a new one.
            confirmDialog = new CallDialog(context);
        }
        return confirmDialog;
    }

    public static void IsNullInintConfirmDialog() {
        confirmDialog = null;
    }
}
