/*
 * Checks withdrawal record rows for three status codes: status text and colour, reject reason,
 * time, account and amount. Records come from one JSON template that differs only in status and
 * money. A single row view is recycled through all three, so visibility and colour set for one
 * status must be reset for the next.
 */
package com.dorronor.waimaistaff.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.utils.Utils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class TiXianDetailItemAdapterTest extends AppTest {

    private static TextView textView(View row, int id) {
        return row.findViewById(id);
    }

    /**
     * Every record carries the same reason, time and account, so a reason appearing on a
     * non-rejected row means the adapter did not hide it.
     */
    private static Items record(String status, String money) {
        return new Gson().fromJson("{\"status\":\"" + status + "\",\"reason\":\"账户名不符\",\"dateline\":\"1700000000\","
                + "\"account_info\":\"中国工商银行 6222021202041234567\",\"money\":\"" + money + "\"}", Items.class);
    }

    @Test
    public void rowsShowStatusTimeAccountAndAmount() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Items> records = new ArrayList<>();
        records.add(record("2", "30.00"));
        records.add(record("1", "12.50"));
        // Statuses 2, 1 and 0 are expected to show the rejected, successful and pending texts in
        // that order.
        records.add(record("0", "8.00"));
        TiXianDetailItemAdapter adapter = new TiXianDetailItemAdapter(host);
        adapter.setData(records);
        FrameLayout parent = new FrameLayout(host);
        // getColor resolves the resource to a packed colour, which compares directly with
        // getCurrentTextColor.
        int green = host.getResources().getColor(R.color.green);

        View row = adapter.getView(0, null, parent);
        assertEquals("提现被拒绝", textView(row, R.id.tixian_status).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.reject_reason).getVisibility());
        assertEquals("原因(账户名不符)", textView(row, R.id.reject_reason).getText().toString());
        // The time is formatted with the same utility and pattern the row should use, so the
        // expectation does not depend on time zone.
        assertEquals("(" + Utils.convertDate("1700000000", "yyyy-MM-dd HH:mm") + ")", textView(row, R.id.tixian_time).getText().toString());
        assertEquals("中国工商银行 6222021202041234567", textView(row, R.id.account_info).getText().toString());
        // The stored amount is shown with a leading minus: 30.00 displays as -30.00.
        assertEquals("-30.00", textView(row, R.id.tixian_money).getText().toString());

        row = adapter.getView(1, row, parent);
        assertEquals("提现成功", textView(row, R.id.tixian_status).getText().toString());
        // A successful record colours both status and time green.
        assertEquals(green, textView(row, R.id.tixian_status).getCurrentTextColor());
        assertEquals(green, textView(row, R.id.tixian_time).getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.reject_reason).getVisibility());
        assertEquals("-12.50", textView(row, R.id.tixian_money).getText().toString());

        row = adapter.getView(2, row, parent);
        assertEquals("提现待审中", textView(row, R.id.tixian_status).getText().toString());
        // Pending is black, so the green from the previous bind must have been reset.
        assertEquals(host.getResources().getColor(R.color.black), textView(row, R.id.tixian_status).getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.reject_reason).getVisibility());
    }
}
