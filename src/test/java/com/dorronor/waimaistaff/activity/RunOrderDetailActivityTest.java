package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RunOrderDetailActivityTest extends AppTest {

    /** Opens the detail as WaitPendingFragment does, and waits for the first load. */
    static RunOrderDetailActivity open(String orderId, int status) throws Exception {
        login();
        Intent intent = new Intent().putExtra("order_id", orderId).putExtra("status", status);
        RunOrderDetailActivity a = Robolectric.buildActivity(RunOrderDetailActivity.class, intent).setup().get();
        waitFor(() -> a.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses the confirm button of the latest dialog (RejectReceivingDialog) and returns its title. */
    static String confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) d.getWindow().getDecorView();
        StringBuilder title = new StringBuilder();
        View ok = find(root, "确定", title);
        ok.performClick();
        return title.toString();
    }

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
        RunOrderDetailActivity a = open("1008", 2);
        assertEquals("取货", text(a.getWindow().getDecorView(), R.id.tv_two));
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("确定已经取货了吗", confirm());
        waitFor(() -> "3".equals(server.order("1008").get("order_status").getAsString()));
        waitFor(() -> "确认完成".equals(text(a.getWindow().getDecorView(), R.id.tv_two)));
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("确定已经完成了吗", confirm());
        waitFor(() -> "8".equals(server.order("1008").get("order_status").getAsString()));
        assertEquals("完成服务", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_order_status).getVisibility());
    }
}
