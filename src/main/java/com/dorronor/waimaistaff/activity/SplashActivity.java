/*
 * Shows a fullscreen animated splash for three seconds, then opens the login screen when Api.TOKEN
 * is empty or the main screen otherwise, and stores the WebView user agent with an app suffix in
 * BaseApplication.useAgent.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.widget.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {
    private ImageView splashImg;
    private Timer timer;

    @Override
    public void initData() {
        super.initData();
        final Intent intent = new Intent();
        // The token is checked once, when the splash starts; loginOut clears it to an empty
        // string.
        if (TextUtils.isEmpty(Api.TOKEN)) { // 如果token为空跳转到登录页面
            intent.setClass(this, NewLoginActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }
        // Timer runs on its own thread. After 3000 ms it starts the chosen screen and finishes the
        // splash, unless the splash was left before (onDestroy cancels it).
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 3000);
        splashImg = (ImageView) findViewById(R.id.splash_img);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        splashImg.startAnimation(animation);
        // Stored in a static field on BaseApplication for other code to read.
        BaseApplication.useAgent = getUserAgent();
    }

    @Override
    public void initView() {
        // The full-screen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    /**
     * 获取WebView的User-Agent并附加应用标识
     *
     * @return User-Agent字符串
     */
    public String getUserAgent() {
        // A throwaway WebView is built only to read its default user agent and is destroyed right
        // after.
        WebView webview = new WebView(this);
        // The suffix is joined straight onto the user agent, with no space between them.
        String userAgent = webview.getSettings().getUserAgentString() + "com.dorronor.android";
        webview.destroy();
        return userAgent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending task so a splash left early does not open the next screen; timer is
        // set in initData, so that must have run first.
        timer.cancel();
    }

}
