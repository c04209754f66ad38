/*
 * Tests for the transfer-reason screen, which is opened from the take-out order detail with the
 * order id as "shippingId". Each test picks a reason, submits it and checks what order 1006 holds
 * on the server. The tests also cover an empty custom reason, a second transfer of the same order,
 * and an intent without an id.
 */
package com.dorronor.waimaistaff.activity;

import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.text;
import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangeOrderReasonActivityTest extends AppTest {

    /** The take-out detail's transfer button, then the reason screen it starts. */
    private static ChangeOrderReasonActivity openFromDetail(String orderId) throws Exception {
        TakeOutFoodOrderDetailActivity d = TakeOutFoodOrderDetailActivityTest.open(orderId);
        click(d, R.id.tv_cancle);
        Intent it = shadowOf(d).getNextStartedActivity();
        // The reason screen is keyed by the detail's order id under the "shippingId" extra.
        assertEquals(orderId, it.getStringExtra("shippingId"));
        return Robolectric.buildActivity(ChangeOrderReasonActivity.class, it).setup().get();
    }

    private static String transferReason() {
        // Returns null while the order has no transfer_reason field, meaning nothing has been
        // submitted.
        return server.order("1006").has("transfer_reason") ? server.order("1006").get("transfer_reason").getAsString() : null;
    }

    @Test
    public void sendsTheChosenReason() throws Exception {
        ChangeOrderReasonActivity a = openFromDetail("1006");
        click(a, R.id.rl_reason_3);
        click(a, R.id.title_right);
        // The alert appears only after the server has replied, so the server's state is checked
        // after this wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("订单太多，来不及配送", transferReason());
        // Submitting a reason sets the order's aide_order_status to "2" on the server.
        assertEquals("2", server.order("1006").get("aide_order_status").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void customReasonCountsAndRefusalsAreShown() throws Exception {
        ChangeOrderReasonActivity a = openFromDetail("1006");
        click(a, R.id.rl_reason_6);
        // Choosing reason 6 reveals the free-text box.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_reason).getVisibility());
        click(a, R.id.title_right);
        // An empty custom reason is refused locally, and nothing reaches the server.
        assertEquals("请输入转单原因", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_custom_reason)).setText("电动车没电了");
        // Typing six characters updates the counter to 6 out of a 50-character limit.
        assertEquals("6/50", text(a.getWindow().getDecorView(), R.id.tv_count));
        // Typing alone sends nothing: the server has no reason yet.
        assertEquals(null, transferReason());
        click(a, R.id.title_right);
        waitFor(() -> "电动车没电了".equals(transferReason()));

        // A second screen for the same order sends the same request. The server refuses it because
        // the order is already being transferred.
        ChangeOrderReasonActivity again = Robolectric.buildActivity(ChangeOrderReasonActivity.class,
                a.getIntent()).setup().get();
        click(again, R.id.title_right);
        waitFor(() -> "订单正在转单中".equals(ShadowToast.getTextOfLatestToast()));

        // With no intent extras there is no order id, so the screen shows an error toast and
        // finishes during setup.
        ChangeOrderReasonActivity noId = Robolectric.buildActivity(ChangeOrderReasonActivity.class).setup().get();
        assertEquals("订单信息有误", ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());
    }
}
