/*
 * Runs as a foreground service, and onCreate starts three loops. A poll Runnable on the
 * main-thread Handler asks for page 1 of status-1 orders every INTERVAL and posts "new_order" on
 * EventBus when any exist. An AMap location client feeds Api.lat and Api.lng, and a receiver
 * watches screen off and on. onDestroy undoes all three, so every start added in onCreate needs a
 * matching stop there.
 */
package com.dorronor.waimaistaff.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.LockScreenActivity;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;

import org.simple.eventbus.EventBus;

/**
 * Runs while the rider accepts orders: asks for waiting orders at an interval, keeps the rider's
 * position in Api.lat/lng, and shows the one-pixel screen while the screen is off.
 */
public class RequestOrderService extends Service implements AMapLocationListener {
    /**
     * 30 s between polls, so about two requests a minute while the service runs.
     */
    static final long INTERVAL = 30 * 1000;
    /**
     * A main-looper Handler, so poll and its rescheduling run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient locationClient;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            HttpUtils.httpRequest("staff/paotui/order/index", "{\"page\":1,\"status\":1}", new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    // Only a non-empty list counts as new orders. The event carries "0" with tag
                    // "new_order", and the phone vibrates for 500 ms when Global.vibrator is on.
                    if (response.data != null && response.data.items != null && !response.data.items.isEmpty()) {
                        EventBus.getDefault().post("0", "new_order");
                        if (Global.vibrator) {
                            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
                        }
                    }
                }

                // Failures are ignored; the next poll is scheduled anyway, by the line below.
                @Override
                public void onFailure(int code, String errorMsg) {
                }
            });
            // Rescheduled right after sending, not after the reply, so polls stay 30 s apart even
            // when replies are slow or never come.
            handler.postDelayed(this, INTERVAL);
        }
    };
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context.
                startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // The only other registered action is screen on, which tells the one-pixel screen
                // through EventBus to close.
                EventBus.getDefault().post("", "finish_one_pixel");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        String channel = "order";
        // From Android O a notification needs a channel, so channel "order" is created first; low
        // importance keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channel, getString(R.string.正在接单), NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, channel) : new Notification.Builder(this);
        // Notification id 1; this makes the service a foreground service for as long as it runs.
        startForeground(1, builder.setSmallIcon(R.mipmap.icon_song)
                .setContentTitle(getString(R.string.正在接单)).build());
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on and off broadcasts reach only receivers registered at runtime, as this one is.
        registerReceiver(screenReceiver, filter);
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        // The first poll runs at once; later ones are scheduled by poll itself.
        handler.post(poll);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 marks a valid fix; failed fixes leave the last position in place.
        if (location != null && location.getErrorCode() == 0) {
            Api.lat = location.getLatitude();
            Api.lng = location.getLongitude();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending poll ends the polling loop.
        handler.removeCallbacks(poll);
        unregisterReceiver(screenReceiver);
        locationClient.stopLocation();
        locationClient.onDestroy();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }
}
