/*
 * Robolectric checks of the first tab, where orders wait for a rider to take them. Each test
 * changes orders on the shared fake server or presses a row's buttons, then waits for the
 * asynchronous request and the list reload that follows. Among the cases: declines by hand and by
 * a running-out dispatch deadline, the empty and no-network placeholders, paging, and a grab
 * another rider already won.
 */
package com.dorronor.waimaistaff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorronor.waimaistaff.MainScreenBase;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.MainActivity;
import com.dorronor.waimaistaff.activity.RunOrderDetailActivity;
import com.dorronor.waimaistaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.waimaistaff.adapter.RunOrderAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WaitReceivingFragmentTest extends MainScreenBase {

    @Test
    public void grabsTakeOutAndErrandOrders() throws Exception {
        startMain();
        ListView list = list(0);
        assertEquals(4, list.getCount());
        // Grabbing take-out order 1001 assigns it to this rider (staff_id "1") and removes its
        // row. An errand such as 1003 records the grab as order_status "1" instead.
        row(list, "1001").findViewById(R.id.tv_two).performClick();
        waitFor(() -> list.getCount() == 3);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", field("1001", "staff_id"));
        row(list, "1003").findViewById(R.id.tv_two).performClick();
        // The count alone is not enough here, since the row that left must be 1003.
        waitFor(() -> list.getCount() == 2 && !listed(list, "1003"));
        assertEquals("1", field("1003", "order_status"));
    }

    @Test
    public void declinesDispatchedOrdersByButtonAndWhenTheTimeRunsOut() throws Exception {
        startMain();
        ListView list = list(0);
        // 1004's dispatch runs out in a minute: the reload after the decline draws its countdown, then the looper's clock passes it
        server.order("1004").addProperty("paidan_ltime", String.valueOf(System.currentTimeMillis() / 1000 + 60));
        // Declining 1002 clears is_paidan on the server but must not touch 1004, which is still
        // dispatched.
        row(list, "1002").findViewById(R.id.tv_giveup).performClick();
        waitFor(() -> "弃单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", field("1002", "is_paidan"));
        assertEquals("1", field("1004", "is_paidan"));
        RunOrderAdapter adapter = (RunOrderAdapter) list.getAdapter();
        // The adapter's own copy of 1002 changing shows the reload has happened, so 1004's row now
        // carries the new deadline.
        waitFor(() -> "0".equals(adapter.getDatas().get(position(list, "1002")).is_paidan));
        // 1004 is scrolled into view so its row and countdown are bound. 61000 ms of looper time
        // then pass the 60 second deadline, and the expiry declines it on the server, clearing
        // both is_paidan and staff_id.
        list.setSelection(position(list, "1004"));
        idleFor(61000);
        waitFor(() -> "0".equals(field("1004", "is_paidan")));
        assertEquals("0", field("1004", "staff_id"));
    }

    @Test
    public void rowsOpenTheirDetailScreens() throws Exception {
        MainActivity main = startMain();
        ListView list = list(0);
        // Take-out 1001 opens TakeOutFoodOrderDetailActivity and errand 1003 opens
        // RunOrderDetailActivity, both with order_id. The errand screen also gets status 1; the -1
        // default makes a missing extra fail.
        for (String id : new String[]{"1001", "1003"}) {
            tapRow(list, id);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(id, next.getStringExtra("order_id"));
            if (id.equals("1001")) {
                assertEquals(TakeOutFoodOrderDetailActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(RunOrderDetailActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(1, next.getIntExtra("status", -1));
            }
        }
    }

    @Test
    public void emptyListAndNoNetworkPlaceholdersRetry() throws Exception {
        // Every order is given to rider 9 before the main screen is built, so its first load is
        // empty and no_data shows.
        for (String id : new String[]{"1001", "1002", "1003", "1004"}) {
            server.order(id).addProperty("staff_id", "9");
        }
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View noData = tab(0).getView().findViewById(R.id.no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // Freeing 1003 and tapping the placeholder retries the load, which now finds one order and
        // hides the placeholder.
        server.order("1003").addProperty("staff_id", "0");
        noData.performClick();
        waitFor(() -> list(0).getCount() == 1);
        assertEquals(View.GONE, noData.getVisibility());
        // The no_net view is pressed directly. Its retry also reloads, finds 1001 as well and
        // leaves the view hidden.
        server.order("1001").addProperty("staff_id", "0");
        View noNet = tab(0).getView().findViewById(R.id.no_net);
        noNet.performClick();
        waitFor(() -> list(0).getCount() == 2);
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void pullRefreshesAndTheEndLoadsMore() throws Exception {
        startMain();
        ListView list = list(0);
        // With copyOrder given 1003, 2001 and 8 there are twelve waiting orders. The pull-down
        // shows a first page of ten and loading at the end brings the other two. A further pull up
        // finds none, toasts 没有更多数据了 and leaves the count at 12.
        copyOrder("1003", 2001, 8);
        View refresh = tab(0).getView().findViewById(R.id.refresh_layout);
        drag(refresh, 400);
        waitFor(() -> list.getCount() == 10);
        list.setSelection(9);
        idleFor(100);
        pullUpThroughAFailure(refresh);
        waitFor(() -> list.getCount() == 12);
        drag(refresh, -400);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getCount());
    }

    @Test
    public void grabbingAnOrderAnotherRiderTookIsRefused() throws Exception {
        startMain();
        ListView list = list(0);
        // The button is fetched before 1001 goes to rider 9, so the press grabs from a stale row.
        // The server refuses, the order keeps staff_id "9", the row stays listed and the latest
        // dialog must not be left showing.
        View grab = row(list, "1001").findViewById(R.id.tv_two);
        server.order("1001").addProperty("staff_id", "9");
        grab.performClick();
        waitFor(() -> "该订单已被抢或已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9", field("1001", "staff_id"));
        assertTrue(listed(list, "1001"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
