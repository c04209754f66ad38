/*
 * Drives the take-out order detail screen against the test server's orders. `open` logs in and
 * starts the screen the way the pending list does, with status 2, then waits for the loading wheel
 * to hide. The tests walk the action button through arrive, start delivery and deliver, and read
 * each step back from the server's `order_status`. They also check a far-from-customer delivery
 * that needs confirming, the shop, customer and basket display, and a reload after a transfer
 * request. Button labels and dialog text are read through helpers shared with
 * `RunOrderDetailActivityTest`.
 */
package com.dorronor.waimaistaff.activity;

import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.confirm;
import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.press;
import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.widget.RejectReceivingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

public class TakeOutFoodOrderDetailActivityTest extends AppTest {

    /** Opens the detail as WaitPendingFragment does (status 2), and waits for the first load. */
    static TakeOutFoodOrderDetailActivity open(String orderId) throws Exception {
        login();
        Intent intent = new Intent().putExtra("order_id", orderId).putExtra("status", 2);
        TakeOutFoodOrderDetailActivity a = Robolectric.buildActivity(TakeOutFoodOrderDetailActivity.class, intent).setup().get();
        // The wheel is hidden once the first detail reply has been applied, so fields read after
        // this show server data.
        waitFor(() -> a.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return a;
    }

    private static String status(String id) {
        // Reads the live status from the server rather than the screen, so each step is confirmed
        // as stored.
        return server.order(id).get("order_status").getAsString();
    }

    @Test
    public void arriveStartAndDeliverATakeOut() throws Exception {
        TakeOutFoodOrderDetailActivity a = open("1005");
        View root = a.getWindow().getDecorView();
        assertEquals("已到店", text(root, R.id.tv_two));
        a.findViewById(R.id.tv_two).performClick();
        // Arriving moves the server order to status "2" and turns the button into the
        // start-delivery action.
        waitFor(() -> "送餐".equals(text(root, R.id.tv_two)));
        assertEquals("2", status("1005"));
        a.findViewById(R.id.tv_two).performClick();
        // Starting delivery asks for confirmation first; the shared `confirm` helper answers it
        // and its result is compared with the expected prompt.
        assertEquals("确定要开始送餐吗", confirm());
        waitFor(() -> "已送达".equals(text(root, R.id.tv_two)));
        // Places the rider near this order's customer, so delivering goes through without the
        // distance prompt.
        Api.lat = 30.251;
        Api.lng = 120.175;
        a.findViewById(R.id.tv_two).performClick();
        // Status "8" is the delivered state; the status bar at the bottom hides once the order is
        // done.
        waitFor(() -> "8".equals(status("1005")));
        waitFor(() -> a.findViewById(R.id.ll_order_status).getVisibility() == View.GONE);
        assertEquals("完成配送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsShopCustomerAndGoodsByBasket() throws Exception {
        login();
        // A second basket is added to the server's copy before the screen opens, so the goods list
        // gets two rows and the second shows a basket header.
        com.google.gson.JsonArray baskets = server.order("1006").getAsJsonArray("products");
        baskets.add(new com.google.gson.JsonParser().parse("{\"basket_title\":\"2号口袋\",\"product\":"
                + "[{\"product_name\":\"酸梅汤\",\"product_number\":\"3\",\"product_oldprices\":\"5.00\"}]}"));
        TakeOutFoodOrderDetailActivity a = open("1006");
        View root = a.getWindow().getDecorView();
        assertEquals("知味观(湖滨店)", text(root, R.id.tv_shop_name));
        // Shop and customer lines join name and phone with a tab character.
        assertEquals("知味观(湖滨店)\t0571-87001006", text(root, R.id.tv_take_name));
        assertEquals("吴先生\t13911110007", text(root, R.id.tv_send_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_vsContent).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_reminders).getVisibility());
        ListView goods = a.findViewById(R.id.goods_list);
        assertEquals(2, goods.getAdapter().getCount());
        View second = goods.getAdapter().getView(1, null, goods);
        assertEquals("2号口袋", text(second, R.id.tv_basket));
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_basket).getVisibility());
        assertEquals("酸梅汤", text(second, R.id.tv_product_name));
        assertEquals("x3", text(second, R.id.tv_product_count));

        // Each call icon opens a dialog whose message is just the number that would be dialled.
        RunOrderDetailActivityTest.click(a, R.id.iv_take_call);
        assertEquals("0571-87001006", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        RunOrderDetailActivityTest.click(a, R.id.iv_send_call);
        assertEquals("13911110007", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        RunOrderDetailActivityTest.click(a, R.id.rl_staff_status);
        // The rider-status row opens a web page for this order's log, keyed by its id.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("log?order_id=1006"));
    }

    @Test
    public void deliveredFarFromTheCustomerAsksBeforeForcing() throws Exception {
        TakeOutFoodOrderDetailActivity a = open("1009");
        // A position far from order 1009's customer makes delivering ask first with a
        // `RejectReceivingDialog`.
        Api.lat = 30.2741;
        Api.lng = 120.1551;
        a.findViewById(R.id.tv_two).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RejectReceivingDialog);
        // The first dialog is kept so the second wait can tell a new dialog from the one just
        // dismissed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前距用户较远", press("取消"));
        // Cancelling leaves the order at status "3"; only the confirmed second attempt forces it
        // to "8".
        assertEquals("3", status("1009"));
        a.findViewById(R.id.tv_two).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof RejectReceivingDialog);
        confirm();
        waitFor(() -> "8".equals(status("1009")));
        waitFor(() -> a.findViewById(R.id.ll_order_status).getVisibility() == View.GONE);
    }

    @Test
    public void grabThenReloadOnCompleteChangedShowsTheTransfer() throws Exception {
        TakeOutFoodOrderDetailActivity a = open("1001");
        View root = a.getWindow().getDecorView();
        assertEquals("抢单", text(root, R.id.tv_two));
        // Order 1001 starts unassigned, so the button grabs it and then offers the arrive step.
        a.findViewById(R.id.tv_two).performClick();
        waitFor(() -> "已到店".equals(text(root, R.id.tv_two)));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // A transfer is requested straight on the server, behind the screen's back, using the
        // logged-in token.
        call("staff/waimai/order/transfer", "{\"order_id\":\"1001\",\"reason\":\"x\"}", login());
        // The `complete_changed` event on the default `EventBus` makes the screen reload, which is
        // how it learns of the transfer.
        EventBus.getDefault().post("", "complete_changed");
        waitFor(() -> "转单中".equals(text(root, R.id.tv_cancle)));
        assertFalse(a.findViewById(R.id.tv_cancle).isEnabled());
        // While the transfer is pending the main action is blocked with a message, and the order's
        // status stays "1".
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("当前订单正在转单中，请等待处理",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1", status("1001"));
    }
}
