/*
 * Robolectric checks of the rider's pending-delivery tab, the second page of the main screen. Each
 * test starts the main screen against the shared fake server from MainScreenBase and presses a
 * row's buttons. It then checks the server's copy of the order through field, and what the screen
 * shows through toasts, dialogs and the row count. In these tests a take-out order goes to "2" on
 * arriving at the shop, "3" once delivery starts and "8" when finished. Presses start asynchronous
 * requests, so results are polled with waitFor rather than asserted at once.
 */
package com.dorronor.waimaistaff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.waimaistaff.MainScreenBase;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.ChangeOrderReasonActivity;
import com.dorronor.waimaistaff.activity.MainActivity;
import com.dorronor.waimaistaff.adapter.RunOrderAdapter;
import com.dorronor.waimaistaff.model.Api;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WaitPendingFragmentTest extends MainScreenBase {

    /**
     * Returns the row's tv_two view, the button whose label follows the order's state. The row is
     * looked up afresh on each call, so after a reload it gives whichever view now holds the
     * order, not one kept from before.
     */
    private TextView button(ListView list, String orderId) {
        return row(list, orderId).findViewById(R.id.tv_two);
    }

    @Test
    public void takeOutArrivesAtShopThenStartsDelivery() throws Exception {
        startMain();
        ListView list = openTab(R.id.pending_layout, 1, 4);
        // The first press on take-out order 1005 marks arrival at the shop: the server moves it to
        // "2", a toast confirms, and the same button relabels to 送餐 for the next step.
        button(list, "1005").performClick();
        waitFor(() -> "2".equals(field("1005", "order_status")));
        waitFor(() -> "已到店".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "送餐".contentEquals(button(list, "1005").getText()));
        // The second press asks for confirmation first. Only after 确定 does the order go to "3" and
        // leave the tab, taking the count from 4 to 3.
        button(list, "1005").performClick();
        tapInDialog("确定");
        waitFor(() -> list.getCount() == 3);
        assertEquals("3", field("1005", "order_status"));
        assertEquals("开始取货", ShadowToast.getTextOfLatestToast());
        // 1006, delivering meanwhile but still shown here: delivered, confirmed though far away
        Api.lat = 0;
        Api.lng = 0;
        // Starts delivery of 1006 on the server directly, then patches only the adapter's copy of
        // the row to "3". The button then offers finishing without a reload that would remove the
        // row.
        call("staff/waimai/order/pei", "{\"order_id\":\"1006\"}", Api.TOKEN);
        ((RunOrderAdapter) list.getAdapter()).getDatas().get(position(list, "1006")).order_status = "3";
        button(list, "1006").performClick();
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前距用户较远") != null);
        tapInDialog("确定");
        // Confirming despite the distance finishes the order on the server as "8" and leaves two
        // rows.
        waitFor(() -> "8".equals(field("1006", "order_status")) && list.getCount() == 2);
    }

    @Test
    public void errandPickupAndFinishAskFirst() throws Exception {
        startMain();
        String token = Api.TOKEN;
        // Errand order 1004 is grabbed through the API before the tab opens, which is why the tab
        // holds five rows here rather than four.
        call("staff/paotui/order/qiang", "{\"order_id\":\"1004\"}", token);
        ListView list = openTab(R.id.pending_layout, 1, 5);
        TextView pickup = button(list, "1008");
        assertEquals("取货", pickup.getText().toString());
        // Pickup on errand 1008 asks 确定取货吗 first, and cancelling must leave its status at "2". The
        // same view is pressed again because nothing reloaded the list in between.
        pickup.performClick();
        assertFalse(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定取货吗") == null);
        tapInDialog("取消");
        assertEquals("2", field("1008", "order_status"));
        pickup.performClick();
        // Confirming moves 1008 to "3" and out of the tab, from five rows to four.
        tapInDialog("确定");
        waitFor(() -> list.getCount() == 4);
        assertEquals("3", field("1008", "order_status"));
        assertEquals("开始服务", ShadowToast.getTextOfLatestToast());
        // the buying errand 1004, picked up meanwhile, still shown here: its finish asks "delivered?"
        call("staff/paotui/order/pei", "{\"order_id\":\"1004\"}", token);
        ((RunOrderAdapter) list.getAdapter()).getDatas().get(position(list, "1004")).order_status = "3";
        // With its adapter row patched to "3" the button reads 确认完成; confirming finishes the order
        // on the server as "8" and toasts 完成服务.
        TextView finish = button(list, "1004");
        assertEquals("确认完成", finish.getText().toString());
        finish.performClick();
        assertFalse(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定已经送达了吗") == null);
        tapInDialog("确定");
        waitFor(() -> "8".equals(field("1004", "order_status")));
        waitFor(() -> "完成服务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void transferOpensTheReasonScreenAndATransferringOrderOnlyTells() throws Exception {
        MainActivity main = startMain();
        // 1006 is put into transfer with a reason before the tab loads, so its row is first drawn
        // in the transferring state.
        call("staff/waimai/order/transfer", "{\"order_id\":\"1006\",\"reason\":\"车坏了\"}", Api.TOKEN);
        ListView list = openTab(R.id.pending_layout, 1, 4);
        // tv_cancle on an ordinary row opens ChangeOrderReasonActivity and passes the order id
        // under the shippingId key.
        row(list, "1005").findViewById(R.id.tv_cancle).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeOrderReasonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", next.getStringExtra("shippingId"));
        // On the transferring order the same view is disabled and reads 转单中. Its action button
        // only shows an alert and leaves the server status at "2".
        View transfer = row(list, "1006").findViewById(R.id.tv_cancle);
        assertFalse(transfer.isEnabled());
        assertEquals("转单中", ((TextView) transfer).getText().toString());
        button(list, "1006").performClick();
        assertEquals("当前订单正在转单中，请等待处理", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("2", field("1006", "order_status"));
    }

    @Test
    public void theEndLoadsMoreAndAStatusReplyAfterLeavingIsDropped() throws Exception {
        // copyOrder is given 1008, 4001 and 7. With those orders the tab's first load shows ten
        // rows, and pulling up at the end must bring an eleventh.
        copyOrder("1008", 4001, 7);
        startMain();
        ListView list = openTab(R.id.pending_layout, 1, 10);
        // Selecting the last row and idling briefly leaves the list at its end, so the upward drag
        // of -400 loads more instead of refreshing.
        list.setSelection(9);
        idleFor(100);
        drag(tab(1).getView().findViewById(R.id.refresh_layout), -400);
        waitFor(() -> list.getCount() == 11);

        // The press and the whole teardown run inside one block synchronized on server. Any server
        // code that locks the same object cannot answer the arrival request until the activity has
        // been destroyed.
        synchronized (server) {
            button(list, "1005").performClick();
            main.pause().stop().destroy();
        }
        // Once the outstanding calls finish, 1005 is at "2", so the server did handle the arrival.
        // The test passes only if the reply reaching a destroyed screen is dropped without an
        // error.
        awaitCalls();
        assertEquals("2", field("1005", "order_status"));
    }

    @Test
    public void aFailedLoadClearsTheDeliveryBadge() throws Exception {
        startMain();
        // The pending badge starts at 4, matching the tab's four rows.
        TextView badge = badge(R.id.ll_pending);
        assertEquals("4", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        ListView list = openTab(R.id.pending_layout, 1, 4);
        // Removing the active network makes the next pull-down refresh fail. The badge must then
        // hide while the four rows already loaded stay.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        drag(tab(1).getView().findViewById(R.id.refresh_layout), 400);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(4, list.getCount());
    }
}
