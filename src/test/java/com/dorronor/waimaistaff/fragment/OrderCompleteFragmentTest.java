/*
 * Exercises the main screen's tab at index 2, opened from the complete layout button, against the
 * fake server. Finishing an order makes the server change its status, and the list then removes
 * the row, updates the badge and shows a toast. For take-out, the distance between the static
 * rider position in Api.lat and Api.lng and the customer decides whether a confirm dialog appears
 * first. Other tests cover pull-to-refresh, loading more through a failed page, and replies that
 * arrive after the main screen is destroyed.
 */
package com.dorronor.waimaistaff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.dorronor.waimaistaff.MainScreenBase;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderCompleteFragmentTest extends MainScreenBase {

    /**
     * The expected question doubles as the failure message when it is missing from the latest
     * dialog.
     */
    private void tapButton(ListView list, String orderId, String question) {
        row(list, orderId).findViewById(R.id.tv_two).performClick();
        assertNotNull(question, withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), question));
    }

    @Test
    public void deliversTakeOutFarFromTheCustomerAndFinishesAnErrand() throws Exception {
        // The rider is placed at 0,0, far from the customer, so delivering take-out 1009 asks
        // first.
        Api.lat = 0;
        Api.lng = 0;
        startMain();
        ListView list = openTab(R.id.complete_layout, 2, 2);
        row(list, "1009").findViewById(R.id.tv_two).performClick();
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前距用户较远") != null);
        // Cancelling leaves the order's status untouched.
        tapInDialog("取消");
        assertEquals("3", field("1009", "order_status"));
        row(list, "1009").findViewById(R.id.tv_two).performClick();
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前距用户较远") != null);
        tapInDialog("确定");
        // The tab starts with two rows, so one remains once 1009 is removed.
        waitFor(() -> list.getCount() == 1);
        assertEquals("8", field("1009", "order_status"));
        assertEquals("完成配送", ShadowToast.getTextOfLatestToast());
        // Errand 1010 asks its own question before finishing.
        tapButton(list, "1010", "确定已经结束了吗");
        tapInDialog("确定");
        waitFor(() -> list.getCount() == 0);
        assertEquals("8", field("1010", "order_status"));
        assertEquals("完成服务", ShadowToast.getTextOfLatestToast());
        // With the list empty, the badge is hidden.
        assertEquals(View.GONE, badge(R.id.ll_complete).getVisibility());
    }

    @Test
    public void nearTheCustomerDeliversWithoutAsking() throws Exception {
        startMain();
        // Set after startMain and still honoured, so the distance check reads these statics when
        // the button is clicked; this is order 1009's customer point.
        Api.lat = 30.2650;
        Api.lng = 120.1650;
        ListView list = openTab(R.id.complete_layout, 2, 2);
        View done = row(list, "1009").findViewById(R.id.tv_two);
        // Counted before the click; afterwards exactly one more dialog may have appeared, so no
        // second question was asked.
        int dialogs = ShadowDialog.getShownDialogs().size();
        done.performClick();
        waitFor(() -> "8".equals(field("1009", "order_status")));
        // Reset to 0,0 so the position does not carry into later tests.
        Api.lat = 0;
        Api.lng = 0;
        waitFor(() -> list.getCount() == 1);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pullRefreshesAndTheEndLoadsMore() throws Exception {
        startMain();
        ListView list = openTab(R.id.complete_layout, 2, 2);
        // Nine copies of order 1010 with ids from 3001 make eleven orders: the first refresh shows
        // ten rows while the badge counts all eleven.
        copyOrder("1010", 3001, 9);
        View refresh = tab(2).getView().findViewById(R.id.refresh_layout);
        drag(refresh, 400);
        waitFor(() -> list.getCount() == 10);
        assertEquals("11", badge(R.id.ll_complete).getText().toString());
        // Scroll to the last row and let the list settle before pulling up.
        list.setSelection(9);
        idleFor(100);
        pullUpThroughAFailure(refresh);
        waitFor(() -> list.getCount() == 11);
    }

    @Test
    public void repliesAfterTheScreenWasLeftAreDropped() throws Exception {
        startMain();
        ListView list = openTab(R.id.complete_layout, 2, 2);
        // Holding the server's lock while the action is sent and the screen is destroyed means the
        // reply can only arrive after destroy.
        synchronized (server) {
            tapButton(list, "1010", "确定已经结束了吗");
            tapInDialog("确定");
            main.pause().stop().destroy();
        }
        awaitCalls();
        // The order still changes on the server; only the screen's handling of the reply is
        // dropped.
        assertEquals("8", field("1010", "order_status"));

        startMain();
        openTab(R.id.complete_layout, 2, 1);
        // The refresh gets the same treatment, with the server status set to 0.
        server.status = 0;
        synchronized (server) {
            drag(tab(2).getView().findViewById(R.id.refresh_layout), 400);
            main.pause().stop().destroy();
        }
        // Reaching the end without an exception is the check here.
        awaitCalls();
    }
}
