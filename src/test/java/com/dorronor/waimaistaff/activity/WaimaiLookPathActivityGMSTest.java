package com.dorronor.waimaistaff.activity;

import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.confirm;
import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.text;
import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.widget.BaseApplication;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class WaimaiLookPathActivityGMSTest extends AppTest {

    /** Hears the list reload tags the screen posts. */
    static class Lists {
        final List<String> heard = new ArrayList<>();

        @Subscriber(tag = "pending_changed")
        private void pending(String s) {
            heard.add("pending_changed");
        }

        @Subscriber(tag = "complete_changed")
        private void complete(String s) {
            heard.add("complete_changed");
        }
    }

    /** The take-out detail's route button with the map setting "google", then the screen it starts. */
    private static WaimaiLookPathActivityGMS openFromDetail(String orderId) throws Exception {
        BaseApplication.MAP = Api.GOOGLE;
        TakeOutFoodOrderDetailActivity d = TakeOutFoodOrderDetailActivityTest.open(orderId);
        d.findViewById(R.id.tv_one).performClick();
        Intent it = shadowOf(d).getNextStartedActivity();
        assertEquals(WaimaiLookPathActivityGMS.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(WaimaiLookPathActivityGMS.class, it).setup().get();
    }

    private static GoogleMap map(WaimaiLookPathActivityGMS a) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.google_map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void showsTheRouteAndStartsDelivery() throws Exception {
        WaimaiLookPathActivityGMS a = openFromDetail("1006");
        GoogleMap map = map(a);
        waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(30.262, line.get(0).latitude, 1e-5);
        assertEquals(120.164, line.get(line.size() - 1).longitude, 1e-5);
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(30.2588, 120.164), map.getCamera().getTarget());
        View root = a.getWindow().getDecorView();
        assertEquals("开始配送", text(root, R.id.receiving));
        Lists lists = new Lists();
        EventBus.getDefault().register(lists);
        click(a, R.id.receiving);
        assertEquals("确定开始配送了吗", confirm());
        waitFor(a::isFinishing);
        assertEquals("3", server.order("1006").get("order_status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("开始配送", shadowOf(a).getResultIntent().getStringExtra("type"));
        assertTrue(lists.heard.contains("pending_changed"));
    }
}
