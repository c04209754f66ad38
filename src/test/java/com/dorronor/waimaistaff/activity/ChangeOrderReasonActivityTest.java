package com.dorronor.waimaistaff.activity;

import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.text;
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
        d.findViewById(R.id.tv_cancle).performClick();
        Intent it = shadowOf(d).getNextStartedActivity();
        assertEquals(orderId, it.getStringExtra("shippingId"));
        return Robolectric.buildActivity(ChangeOrderReasonActivity.class, it).setup().get();
    }

    private static void click(ChangeOrderReasonActivity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static String transferReason() {
        return server.order("1006").has("transfer_reason") ? server.order("1006").get("transfer_reason").getAsString() : null;
    }

    @Test
    public void sendsTheChosenReason() throws Exception {
        ChangeOrderReasonActivity a = openFromDetail("1006");
        click(a, R.id.rl_reason_3);
        click(a, R.id.title_right);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("订单太多，来不及配送", transferReason());
        assertEquals("2", server.order("1006").get("aide_order_status").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
