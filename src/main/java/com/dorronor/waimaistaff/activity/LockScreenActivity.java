/*
 * Shows a 1×1-pixel portrait window in the top-left corner that stays visible over the lock
 * screen. It registers with the default EventBus on create and finishes when an event tagged
 * "finish_one_pixel" arrives, then unregisters on destroy.
 */
package com.dorronor.waimaistaff.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 像素页面
 */
public class LockScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //一个像素点的页面
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = getWindow();
        // 锁屏时也显示
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        //这是一个像素,放在左上角
        WindowManager.LayoutParams params = window.getAttributes();
        // These attributes shrink the window to one pixel at the top-left, so it covers
        // essentially nothing.
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        params.gravity = Gravity.START | Gravity.TOP;
        window.setAttributes(params);

        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);

        Log.e("onCreate", "Activity创建");
    }

    /**
     * 销毁这个activity
     */
    @Subscriber(tag = "finish_one_pixel")
    public void onFinishOnePixelActivity(String event) {
        //关闭像素页面
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑Eventbus
        Log.e("onDestroy", "Activity销毁");
    }

}
