/*
 * Every screen registers itself in ActivityCollector before initView() builds its views, and is
 * removed again in onDestroy. initData() always runs after initView(), so it can use the views
 * found there.
 */
package com.dorronor.waimaistaff.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorronor.waimaistaff.model.ActivityCollector;

/**
 * Base of the app's screens: subclasses set their content view in initView(), then load in
 * initData(). Open screens are kept in ActivityCollector.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        initView();
        initData();
    }

    public abstract void initView();

    /**
     * Empty by default, so a screen with nothing to load need not override it.
     */
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
