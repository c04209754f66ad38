/*
 * Exercises the main screen through MainScreenBase helpers against the server state: the account
 * header, tab badges and counts, drawer entries, permission prompts, the update offer, the back
 * key, the connectivity banner, push intents and an expired session. The main screen and the
 * system settings it asks for all queue intents on the application shadow. The helpers therefore
 * drain that queue until they find the wanted intent, discarding everything before it, so each
 * intent can be consumed only once. Tests that need extras or a clean prompt state log in and
 * build MainActivity themselves instead of calling startMain.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.waimaistaff.MainScreenBase;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Verify;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends MainScreenBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /** The next screen started from the main screen, skipping the system screens it asks for. */
    private Intent started(Class<?> screen) {
        // Intents without a component, such as settings actions, are skipped. The method throws
        // once the queue runs dry.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private static Dialog dialogWith(String text) {
        // Returns the first dialog that is showing and whose window contains the text, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void showsTheAccountTheTabsAndTheirCounts() throws Exception {
        startMain();
        assertEquals("张师傅", text(R.id.user_name));
        assertEquals("13800000000", text(R.id.user_phone));
        assertEquals("跑腿", text(R.id.tv_type));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.is_verify).getVisibility());
        assertNotNull(((ImageView) main.get().findViewById(R.id.head)).getDrawable());
        // Badge counts follow the seeded orders: 4 to receive, 4 pending, 2 completed.
        assertEquals("4", badge(R.id.ll_receiving).getText().toString());
        assertEquals("4", badge(R.id.ll_pending).getText().toString());
        assertEquals("2", badge(R.id.ll_complete).getText().toString());
        assertNull(dialogWith("发现新版本"));
        openTab(R.id.pending_layout, 1, 4);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottom_line2).getVisibility());
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.bottom_line1).getVisibility());
        ViewPager pager = main.get().findViewById(R.id.main_viewpager);
        pager.setCurrentItem(2); // where a swipe ends
        // Arriving on page 2 loads its two orders and moves the underline to the third tab.
        waitFor(() -> list(2).getCount() == 2);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.bottom_line3).getVisibility());
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.bottom_line2).getVisibility());
    }

    @Test
    public void drawerAndHeaderOpenTheirScreens() throws Exception {
        startMain();
        RecyclerView entries = main.get().findViewById(R.id.manager_list);
        Class<?>[] screens = {WhatSpeechActivity.class, MessageActivity.class, TongJiActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Drawer rows 0 to 3 open these four screens in order. Only the first passes a web
            // address in its url extra.
            entries.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = started(screens[i]);
            if (i == 0) {
                assertEquals("https://portal.example/staff", next.getStringExtra("url"));
            }
        }
        main.get().findViewById(R.id.tv_history_order).performClick();
        started(HistoryOrderActivity.class);
        main.get().findViewById(R.id.user_layout).performClick();
        started(UserManagerActivity.class);

        main.get().findViewById(R.id.is_verify).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(SetIdentityActivity.class.getName(), verify.intent.getComponent().getClassName());
        // Verification starts with request code 1 and the current Verify object, whose state is
        // "3".
        assertEquals(1, verify.requestCode);
        assertEquals("3", ((Verify) verify.intent.getSerializableExtra("verify")).verify);
        // The server now reports state "0". An OK result makes the screen reload the account, show
        // the waiting text and post the upload snackbar.
        server.account().getAsJsonObject("verify").addProperty("verify", "0");
        shadowOf(main.get()).receiveResult(verify.intent, Activity.RESULT_OK, null);
        waitFor(() -> "请耐心等待哦".equals(text(R.id.is_verify)));
        TextView snack = main.get().getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("上传成功", snack.getText().toString());
    }

    /**
     * Like started(), but it matches on the action and returns false instead of throwing once the
     * queue is drained.
     */
    private boolean startedAction(String action) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (action.equals(next.getAction())) {
                return true;
            }
        }
        return false;
    }

    private List<Dialog> prompts() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.getWindow().getDecorView();
            // Collects every showing dialog that holds either permission prompt text.
            if (dialog.isShowing() && (withText(view, "请开启悬浮窗权限") != null || withText(view, "请开启通知权限") != null)) {
                found.add(dialog);
            }
        }
        return found;
    }

    @Test
    public void startAsksForOverlayNotificationsAndBatteryExemption() throws Exception {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // OP_POST_NOTIFICATION is read by reflection because it is hidden from the public SDK.
        // MODE_IGNORED makes notifications count as disabled.
        int postNotification = AppOpsManager.class.getField("OP_POST_NOTIFICATION").getInt(null);
        shadowOf(appOps).setMode(postNotification, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        List<Dialog> prompts = prompts();
        assertEquals(2, prompts.size());
        assertNotNull(dialogWith("请开启悬浮窗权限"));
        assertNotNull(dialogWith("请开启通知权限"));
        // Creating the screen also requests the battery-optimization exemption.
        assertTrue(startedAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
        // Declining the second prompt starts nothing, while accepting the first opens the app
        // details settings; afterwards no prompt is left showing.
        tapIn(prompts.get(1), "不行");
        assertFalse(startedAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        tapIn(prompts.get(0), "好的");
        assertTrue(startedAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        assertEquals(0, prompts().size());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(appOps).setMode(postNotification, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // With overlay, notifications and battery exemption all granted, a new instance neither
        // prompts nor asks again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, prompts().size());
        assertFalse(startedAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
    }

    @Test
    public void aNewerServerVersionOffersTheUpdate() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        // 1.10 must count as newer than 1.9, so the screen has to compare the versions part by
        // part, not as plain strings.
        server.state().getAsJsonObject("version").addProperty("apk_staff_version", "1.10");
        startMain();
        waitFor(() -> dialogWith("发现新版本") != null);
    }

    @Test
    public void backSendsTheAppHome() throws Exception {
        startMain();
        // Back is consumed (true) and the app goes home with an ACTION_MAIN intent while the
        // screen stays open.
        assertTrue(main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(app).getNextStartedActivity();
        while (!home.hasCategory(Intent.CATEGORY_HOME)) {
            home = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void theNoNetworkBannerAndTheReloadWhenBackOnline() throws Exception {
        startMain();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus the broadcast makes the screen see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> main.get().findViewById(R.id.no_net).getVisibility() == View.VISIBLE);
        server.account().addProperty("name", "李师傅");
        // While offline, the server changes: a new name, and order 1001 is grabbed, moving it from
        // the receiving list to the pending one.
        call("staff/waimai/order/qiang", "{\"order_id\":\"1001\"}", Api.TOKEN);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reconnecting reloads everything: the new name and counts of 3, 5 and 2.
        waitFor(() -> "李师傅".equals(text(R.id.user_name)) && list(0).getCount() == 3
                && list(1).getCount() == 5 && list(2).getCount() == 2);
        assertEquals(View.GONE, main.get().findViewById(R.id.no_net).getVisibility());
    }

    @Test
    public void pushIntentsOpenTheOrderOrPickTheTab() throws Exception {
        login();
        // A "0" type opens the takeaway detail, "paotui" opens the errand detail, and a bare type
        // extra only picks the pager page.
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.getToOrderDetailIntent(app, "1005", "0")).setup();
        assertEquals("1005", started(TakeOutFoodOrderDetailActivity.class).getStringExtra("order_id"));
        main.newIntent(MainActivity.getToOrderDetailIntent(app, "1007", "paotui"));
        assertEquals("1007", started(RunOrderDetailActivity.class).getStringExtra("order_id"));
        ViewPager pager = main.get().findViewById(R.id.main_viewpager);
        main.newIntent(new Intent(app, MainActivity.class).putExtra("type", "paiOrder"));
        assertEquals(1, pager.getCurrentItem());
        main.newIntent(new Intent(app, MainActivity.class).putExtra("type", "newOrder"));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() throws Exception {
        login();
        // A token the server rejects leads to the toast, the new login screen, an emptied token
        // and the main screen finishing.
        Api.TOKEN = "expired";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        started(NewLoginActivity.class);
        assertEquals("", Api.TOKEN);
        assertTrue(main.get().isFinishing());
    }
}
