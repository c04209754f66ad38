package com.dorronor.waimaistaff.activity;

import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.confirm;
import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TakeOutFoodOrderDetailActivityTest extends AppTest {

    /** Opens the detail as WaitPendingFragment does (status 2), and waits for the first load. */
    static TakeOutFoodOrderDetailActivity open(String orderId) throws Exception {
        login();
        Intent intent = new Intent().putExtra("order_id", orderId).putExtra("status", 2);
        TakeOutFoodOrderDetailActivity a = Robolectric.buildActivity(TakeOutFoodOrderDetailActivity.class, intent).setup().get();
        waitFor(() -> a.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return a;
    }

    private static String status(String id) {
        return server.order(id).get("order_status").getAsString();
    }

    @Test
    public void arriveStartAndDeliverATakeOut() throws Exception {
        TakeOutFoodOrderDetailActivity a = open("1005");
        View root = a.getWindow().getDecorView();
        assertEquals("已到店", text(root, R.id.tv_two));
        a.findViewById(R.id.tv_two).performClick();
        waitFor(() -> "送餐".equals(text(root, R.id.tv_two)));
        assertEquals("2", status("1005"));
        a.findViewById(R.id.tv_two).performClick();
        assertEquals("确定要开始送餐吗", confirm());
        waitFor(() -> "已送达".equals(text(root, R.id.tv_two)));
        Api.lat = 30.251;
        Api.lng = 120.175;
        a.findViewById(R.id.tv_two).performClick();
        waitFor(() -> "8".equals(status("1005")));
        waitFor(() -> a.findViewById(R.id.ll_order_status).getVisibility() == View.GONE);
        assertEquals("完成配送", ShadowToast.getTextOfLatestToast());
    }
}
