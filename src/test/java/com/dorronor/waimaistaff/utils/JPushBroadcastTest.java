/*
 * Robolectric checks of the push receiver. Each push is sent as the broadcast the JPush SDK would
 * deliver. The tests then look at the ring on the shared MediaPlayer from BaseApplication, the
 * dialog shown, the requests made on the fake server, and the MainActivity intent that a dialog
 * button starts. That intent is taken from the started-activity queue and handed to the running
 * main screen with newIntent, which picks a tab or opens a detail screen by its type.
 */
package com.dorronor.waimaistaff.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dorronor.waimaistaff.MainScreenBase;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.MainActivity;
import com.dorronor.waimaistaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.service.RegisterService;
import com.dorronor.waimaistaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class JPushBroadcastTest extends MainScreenBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void knownSounds() {
        // Robolectric's MediaPlayer shadow needs media info for any data source it is given. Every
        // source here reports 1000 ms long with no preparation delay, so the ring can start.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BaseApplication.IsNullInintConfirmDialog();
    }

    /** A push message as the push service broadcasts it. */
    private void push(String type, String orderId, String from, String alert) {
        // The EXTRA JSON is built by concatenation with no escaping, so type, order id and from
        // must not contain quotes or backslashes. idleFor(0) then runs the receiver's posted work
        // before the caller checks.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.ALERT", alert);
        intent.putExtra("cn.jpush.android.EXTRA",
                "{\"type\":\"" + type + "\",\"order_id\":\"" + orderId + "\",\"from\":\"" + from + "\"}");
        app.sendBroadcast(intent);
        idleFor(0);
    }

    private static boolean playing() {
        // Reads the state of the one player BaseApplication hands out, so a sound counts only if
        // that player reached STARTED.
        return shadowOf(BaseApplication.InitMediaPlayer()).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private Intent startedMain() {
        // Drains the started-activity queue, skipping intents with no component and other screens,
        // and returns the first for MainActivity. Whatever came before it is consumed.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("main screen not started");
    }

    @Test
    public void registrationKeepsTheIdAndStartsItsService() throws Exception {
        // The registration broadcast must store the id in Api.registrationID and start
        // RegisterService. Running that service's intent by hand then saves the id under
        // register_id in Hawk.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42"));
        idleFor(0);
        assertEquals("reg-42", Api.registrationID);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RegisterService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegisterService.class, service).create().handleIntent();
        assertEquals("reg-42", Hawk.get("register_id"));
    }

    @Test
    public void newOrderRingsAsksAndViewOpensTheGrabTab() throws Exception {
        startMain();
        // The pending tab is opened first, so viewing the new order must switch the pager back to
        // item 0.
        openTab(R.id.pending_layout, 1, 4);
        // 1001 is taken elsewhere before the push. The first tab dropping to three rows shows that
        // the push also reloads it.
        server.order("1001").addProperty("staff_id", "9");
        push("newOrder", "1003", "1", "您有新的订单");
        assertEquals(true, playing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "骑手来单啦"));
        assertNotNull(withText(dialog.getWindow().getDecorView(), "您有新的订单"));
        waitFor(() -> list(0).getCount() == 3);
        // 查看 starts MainActivity with type newOrder, and handing that intent to the running screen
        // selects the grab tab.
        tapInDialog("查看");
        Intent open = startedMain();
        assertEquals("newOrder", open.getStringExtra("type"));
        main.newIntent(open);
        assertEquals(0, ((ViewPager) main.get().findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    @Test
    public void dispatchedOrderIsDeclinedOrAccepted() throws Exception {
        startMain();
        // A dispatched order offers 拒接 and 接单. Declining sets 1002's staff_id to "0". A second
        // push, accepted, sets it to "1" and opens main on tab 1, whose list grows from four to
        // five with the accepted order.
        push("paiOrder", "1002", "0", "系统给您派了一单");
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "系统派单"));
        tapInDialog("拒接");
        waitFor(() -> "弃单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", field("1002", "staff_id"));
        push("paiOrder", "1002", "0", "系统给您派了一单");
        tapInDialog("接单");
        waitFor(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", field("1002", "staff_id"));
        Intent open = startedMain();
        assertEquals("paiOrder", open.getStringExtra("type"));
        main.newIntent(open);
        assertEquals(1, ((ViewPager) main.get().findViewById(R.id.main_viewpager)).getCurrentItem());
        waitFor(() -> list(1).getCount() == 5);
    }

    @Test
    public void urgedOrderOpensItsDetailThroughTheMainScreen() throws Exception {
        startMain();
        // An urge rings, and 查看 routes through MainActivity, which then opens
        // TakeOutFoodOrderDetailActivity for 1006.
        push("cuiOrder", "1006", "0", "顾客催单了");
        assertEquals(true, playing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户正在催单"));
        tapInDialog("查看");
        Intent open = startedMain();
        main.newIntent(open);
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TakeOutFoodOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("order_id"));
    }

    @Test
    public void messagesAndCancellationsOnlyRingAndVoiceReadsAloud() throws Exception {
        for (String type : new String[]{"newMsg", "cancelOrder"}) {
            // For both types the shared player is reset first, so playing() reflects this push
            // alone, and the number of shown dialogs must not change.
            int dialogs = ShadowDialog.getShownDialogs().size();
            BaseApplication.InitMediaPlayer().reset();
            push(type, "1001", "0", "有一条消息");
            assertEquals(type, true, playing());
            assertEquals(type, dialogs, ShadowDialog.getShownDialogs().size());
        }
        // With Global.speech on, the alert text is spoken through TextToSpeech. The flag is
        // static, so it is switched off again at the end.
        Global.speech = true;
        push("newMsg", "1001", "0", "您有一条新消息");
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && "您有一条新消息".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        Global.speech = false;
    }
}
