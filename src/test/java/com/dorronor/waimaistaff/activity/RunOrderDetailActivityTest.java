/*
 * Tests the errand order detail screen across order states. The main button tv_two walks an order
 * from grab to pickup to finish through confirmation dialogs. The pickup row and badges depend on
 * the order's kind, and the phone, log, transfer and route controls launch intents carrying the
 * order's values. A transfer in progress blocks the flow. open logs in and waits for the first
 * load; press searches the latest dialog for a button by its label and returns the first text met
 * as the title; click idles the main looper around a tap. Order records on the server are changed
 * or read through server.order to set up and check each step.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RunOrderDetailActivityTest extends AppTest {

    /** Opens the detail as WaitPendingFragment does, and waits for the first load. */
    static RunOrderDetailActivity open(String orderId, int status) throws Exception {
        // Logging in here authorises every test that uses open. The intent carries order_id and
        // status as extras.
        login();
        Intent intent = new Intent().putExtra("order_id", orderId).putExtra("status", status);
        RunOrderDetailActivity a = Robolectric.buildActivity(RunOrderDetailActivity.class, intent).setup().get();
        // The progress wheel hiding signals that the first load has finished.
        waitFor(() -> a.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses the confirm button of the latest dialog (RejectReceivingDialog) and returns its title. */
    static String confirm() {
        return press("确定");
    }

    static String press(String button) {
        // Only the most recent dialog is searched, so the tap that opened it must come just
        // before.
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder title = new StringBuilder();
        // If no view carries the label, find returns null and performClick throws
        // NullPointerException, which fails the test.
        find(d.getWindow().getDecorView(), button, title).performClick();
        return title.toString();
    }

    /**
     * Depth-first search in child order. The first TextView met fills first, used as the dialog
     * title, and the first TextView whose text equals label is returned. Button extends TextView,
     * so dialog buttons match by their text, and a TextView is never searched inside.
     */
    private static View find(View v, String label, StringBuilder first) {
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (first.length() == 0) {
                first.append(t);
            }
            return t.equals(label) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label, first);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void pickupThenFinishAnErrand() throws Exception {
        // Order 1008 opened with status 2 offers pickup. Confirming moves the stored status to 3
        // and relabels the button; a second confirm moves it to 8 and hides ll_order_status.
        RunOrderDetailActivity a = open("1008", 2);
        assertEquals("取货", text(a.getWindow().getDecorView(), R.id.tv_two));
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("确定已经取货了吗", confirm());
        waitFor(() -> "开始服务".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.order("1008").get("order_status").getAsString());
        waitFor(() -> "确认完成".equals(text(a.getWindow().getDecorView(), R.id.tv_two)));
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("确定已经完成了吗", confirm());
        waitFor(() -> "完成服务".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", server.order("1008").get("order_status").getAsString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_order_status).getVisibility());
    }

    @Test
    public void aServiceOrderStartsAndEndsItsWork() throws Exception {
        // Setting order 1007's from to paidui switches the screen to the queue labels and dialog
        // titles, while the stored status still steps 2, 3, 8.
        server.order("1007").addProperty("from", "paidui");
        RunOrderDetailActivity a = open("1007", 2);
        View root = a.getWindow().getDecorView();
        assertEquals("排队开始", text(root, R.id.tv_two));
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("确定已经开始排队了吗", confirm());
        waitFor(() -> "排队结束".equals(text(root, R.id.tv_two)));
        assertEquals("3", server.order("1007").get("order_status").getAsString());
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("确定已经结束了吗", confirm());
        waitFor(() -> "8".equals(server.order("1007").get("order_status").getAsString()));
    }

    @Test
    public void pickupRowFollowsTheKindAndGrabShowsTheNextStep() throws Exception {
        // An order opened with status 5 shows the pickup row and hides the action bar.
        RunOrderDetailActivity done = open("1015", 5);
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_wo_qu).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.ll_order_status).getVisibility());

        // a buying errand without a pickup point (0, 0), opened from the grab list
        RunOrderDetailActivity a = open("1004", 1);
        View root = a.getWindow().getDecorView();
        assertEquals(View.GONE, a.findViewById(R.id.ll_wo_qu).getVisibility());
        // Without a pickup point the iv_order_take badge is hidden and iv_daishou is shown
        // instead.
        assertEquals(View.GONE, a.findViewById(R.id.iv_order_take).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_daishou).getVisibility());
        assertTrue(text(root, R.id.TvGoodsEstimatedMoney).endsWith("35.00"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_cancle).getVisibility());
        assertEquals("抢单", text(root, R.id.tv_two));
        // Grabbing sets staff_id to 1 on the server. After the reload the button offers pickup and
        // the status text changes.
        a.findViewById(R.id.tv_two).performClick();
        waitFor(() -> "取货".equals(text(root, R.id.tv_two)));
        assertEquals("1", server.order("1004").get("staff_id").getAsString());
        assertEquals("待取送待取货", text(root, R.id.Tv_paotui_orderStatu));
    }

    @Test
    public void callsLogTransferAndRouteOpenWithTheOrdersValues() throws Exception {
        RunOrderDetailActivity a = open("1008", 2);
        click(a, R.id.iv_send_call);
        // Each call button first opens an alert whose message is the number. Only the positive
        // button starts the tel: intent.
        assertEquals("13911110010", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:13911110010", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.iv_take_call);
        assertEquals("13911110009", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(a, R.id.rl_staff_status);
        Intent log = shadowOf(a).getNextStartedActivity();
        assertEquals(WhatSpeechActivity.class.getName(), log.getComponent().getClassName());
        // The log link opens WhatSpeechActivity with a URL ending in the order id query.
        assertTrue(log.getStringExtra("url").endsWith("log?order_id=1008"));
        click(a, R.id.tv_cancle);
        // tv_cancle starts the next screen with the order id passed as shippingId.
        assertEquals("1008", shadowOf(a).getNextStartedActivity().getStringExtra("shippingId"));
        a.findViewById(R.id.tv_one).performClick();
        Intent route = shadowOf(a).getNextStartedActivity();
        assertEquals(WaimaiLookPathActivity.class.getName(), route.getComponent().getClassName());
        // The route intent carries the order's coordinates, type paotui, and the status as a
        // string.
        assertEquals(30.277, route.getDoubleExtra("o_lat", -1), 0);
        assertEquals(120.161, route.getDoubleExtra("lng", -1), 0);
        assertEquals("paotui", route.getStringExtra("type"));
        assertEquals("2", route.getStringExtra("order_status"));
    }

    @Test
    public void backOnScreenItReloadsAndDuringATransferTheMainButtonOnlyTellsSo() throws Exception {
        login();
        Intent intent = new Intent().putExtra("order_id", "1008").putExtra("status", 2);
        // Keeping the controller lets the test pause and resume the same instance.
        ActivityController<RunOrderDetailActivity> c = Robolectric.buildActivity(RunOrderDetailActivity.class, intent).setup();
        RunOrderDetailActivity a = c.get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> "申请转单".equals(text(root, R.id.tv_cancle)));
        // Requests a transfer straight through the API while the screen is open, so only a reload
        // can show it.
        call("staff/waimai/order/transfer", "{\"order_id\":\"1008\",\"reason\":\"x\"}", login());
        // Pausing and resuming must refetch the order, which changes tv_cancle to the in-transfer
        // label and disables it.
        c.pause().resume();
        waitFor(() -> "转单中".equals(text(root, R.id.tv_cancle)));
        assertFalse(a.findViewById(R.id.tv_cancle).isEnabled());
        // During a transfer the main button only shows an alert, and the stored status stays 2.
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("当前订单正在转单中，请等待处理",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("2", server.order("1008").get("order_status").getAsString());
    }

    /** A tap on a ButterKnife-bound view: its debouncer re-enables clicks by a post on the main looper. */
    static void click(android.app.Activity a, int id) {
        // Idling first runs the debouncer's pending re-enable from an earlier tap; otherwise this
        // click could be swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
