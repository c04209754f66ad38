/*
 * Checks that the running-order list adapter rebinds one recycled row correctly across orders of
 * different kinds and states. Seven server orders are loaded, and every getView after the first
 * passes the previous row back in. Any click handler, visibility or reminder left over from an
 * earlier order would therefore show up. Clicks on the second button report a type to the change
 * listener, and sent keeps them in order.
 */
package com.dorronor.waimaistaff.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Items;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RunOrderAdapterTest extends AppTest {

    private static Items order(String orderId) {
        return new Gson().fromJson(server.order(orderId), Items.class);
    }

    @Test
    public void aRecycledRowShowsOnlyItsNewOrder() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> sent = new ArrayList<>();
        RunOrderAdapter adapter = new RunOrderAdapter(host);
        // Only the type is recorded; the position is ignored.
        adapter.setChangeListener((type, position) -> sent.add(type));
        // The positions used below assume the list is empty before the append.
        adapter.setDatas(null);
        // Positions follow this list: 0 is 1003, 1 is 1012, through 6 for 1004.
        adapter.appendDatas(Arrays.asList(order("1003"), order("1012"), order("1001"), order("1011"), order("1006"), order("1005"), order("1004")));
        FrameLayout parent = new FrameLayout(host);

        // an errand to grab, then a finished one in its row
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.tv_two).performClick();
        row = adapter.getView(1, row, parent);
        row.findViewById(R.id.tv_two).performClick();
        // The finished errand's button must send nothing, so only the grab from position 0 is
        // listed.
        assertEquals(Arrays.asList("run_receive"), sent);
        // a take-out to grab, then a finished one in its row
        row = adapter.getView(2, row, parent);
        row.findViewById(R.id.tv_two).performClick();
        row = adapter.getView(3, row, parent);
        row.findViewById(R.id.tv_two).performClick();
        // The finished take-out at position 3 likewise sends nothing.
        assertEquals(Arrays.asList("run_receive", "receive"), sent);

        // an urged take-out, then an overdue one nobody urged
        row = adapter.getView(4, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_reminder_cui).getVisibility());
        // Order 1005 shows the overdue reminder, and the urge tag set for 1006 must be hidden
        // again.
        row = adapter.getView(5, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_reminder_time).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_reminder_cui).getVisibility());

        // a purchase without a pickup point, then a take-out with its shop
        row = adapter.getView(6, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.ll_wo_qu).getVisibility());
        // Back at position 2, the pickup block shows again after position 6 hid it.
        row = adapter.getView(2, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_wo_qu).getVisibility());
    }
}
