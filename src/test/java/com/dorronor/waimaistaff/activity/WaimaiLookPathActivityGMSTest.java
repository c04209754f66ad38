/*
 * Drives the Google-map route screen from the take-out order detail page, with the static map
 * setting forced to Google before each open. Each test builds the screen from the exact intent the
 * detail page started and waits for the map to arrive asynchronously. It then presses the bottom
 * action button and checks three things: the fake server's order record, the activity result, and
 * the EventBus tags posted so order lists reload. The Lists subscriber must be registered before
 * the click whose broadcast it should hear.
 */
package com.dorronor.waimaistaff.activity;

import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.confirm;
import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.text;
import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.widget.BaseApplication;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class WaimaiLookPathActivityGMSTest extends AppTest {

    /** Hears the list reload tags the screen posts. */
    static class Lists {
        /**
         * Tags are appended in arrival order and never cleared, so a test that opens several
         * screens sees every broadcast since registration.
         */
        final List<String> heard = new ArrayList<>();

        /**
         * Only the tag matters; the String payload is ignored, so any post with this tag counts.
         */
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
        // Set before the detail page is opened, because its route button uses this static to pick
        // which screen to start; the class-name assertion below checks that the Google screen was
        // picked.
        BaseApplication.MAP = Api.GOOGLE;
        TakeOutFoodOrderDetailActivity d = TakeOutFoodOrderDetailActivityTest.open(orderId);
        d.findViewById(R.id.tv_one).performClick();
        // Robolectric records the started intent instead of launching it, so the screen is built
        // by hand from that intent, keeping the detail page's extras.
        Intent it = shadowOf(d).getNextStartedActivity();
        assertEquals(WaimaiLookPathActivityGMS.class.getName(), it.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the map fragment exists by the time
        // map() looks it up.
        return Robolectric.buildActivity(WaimaiLookPathActivityGMS.class, it).setup().get();
    }

    private static GoogleMap map(WaimaiLookPathActivityGMS a) throws Exception {
        // A one-element array lets the lambda hand out the map, since a captured local must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.google_map)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers on a later looper turn, so poll until the callback has run.
        waitFor(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void showsTheRouteAndStartsDelivery() throws Exception {
        WaimaiLookPathActivityGMS a = openFromDetail("1006");
        GoogleMap map = map(a);
        // The route is drawn some time after the map is ready, so wait for exactly one polyline
        // before reading its points.
        waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        // A tolerance of 1e-5 degrees absorbs rounding in the stored points: the route must start
        // at latitude 30.262 and end at longitude 120.164.
        assertEquals(30.262, line.get(0).latitude, 1e-5);
        assertEquals(120.164, line.get(line.size() - 1).longitude, 1e-5);
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(30.2588, 120.164), map.getCamera().getTarget());
        View root = a.getWindow().getDecorView();
        assertEquals("开始配送", text(root, R.id.receiving));
        Lists lists = new Lists();
        // Registered before the click so the reload broadcast posted on success is captured.
        EventBus.getDefault().register(lists);
        click(a, R.id.receiving);
        assertEquals("确定开始配送了吗", confirm());
        // The screen finishes only after the server has answered the confirmed request, hence the
        // wait rather than an immediate check.
        waitFor(a::isFinishing);
        assertEquals("3", server.order("1006").get("order_status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("开始配送", shadowOf(a).getResultIntent().getStringExtra("type"));
        assertTrue(lists.heard.contains("pending_changed"));
    }

    @Test
    public void grabOrDeliverByStatusRefusalsShowAndTransferOpens() throws Exception {
        // Registered once before all three screens; the final assertion depends on the delivery
        // broadcast landing in this same list.
        Lists lists = new Lists();
        EventBus.getDefault().register(lists);
        WaimaiLookPathActivityGMS grab = openFromDetail("1002");
        assertEquals("接单", text(grab.getWindow().getDecorView(), R.id.receiving));
        // For order 1002 the transfer button stays hidden and the action runs without a confirm
        // dialog.
        assertEquals(View.GONE, grab.findViewById(R.id.title_right).getVisibility());
        click(grab, R.id.receiving);
        waitFor(grab::isFinishing);
        // A successful grab assigns the order to the logged-in staff, whom the fake server records
        // as staff id 1.
        assertEquals("1", server.order("1002").get("staff_id").getAsString());
        assertEquals("接单成功", shadowOf(grab).getResultIntent().getStringExtra("type"));

        WaimaiLookPathActivityGMS taken = openFromDetail("1001");
        // Grabbing the same order through the API while this screen is open turns the screen's own
        // grab into a refusal, shown as a snackbar.
        call("staff/waimai/order/qiang", "{\"order_id\":\"1001\"}", login());
        click(taken, R.id.receiving);
        waitFor(() -> "该订单已被抢或已取消".equals(snack(taken)));
        // A 500 reply gives a generic toast instead, and the screen stays open; the status is
        // reset before the back click so later requests succeed.
        server.status = 500;
        click(taken, R.id.receiving);
        waitFor(() -> "出现异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        server.status = 200;
        click(taken, R.id.title_back);
        // Back finishes synchronously, so no wait is needed.
        assertTrue(taken.isFinishing());

        WaimaiLookPathActivityGMS deliver = openFromDetail("1009");
        assertEquals("已送达", text(deliver.getWindow().getDecorView(), R.id.receiving));
        // The right title button starts the transfer screen with the order id under the extra
        // shippingId.
        click(deliver, R.id.title_right);
        assertEquals("1009", shadowOf(deliver).getNextStartedActivity().getStringExtra("shippingId"));
        click(deliver, R.id.receiving);
        assertEquals("确定已经送达了吗", confirm());
        waitFor(deliver::isFinishing);
        assertEquals("8", server.order("1009").get("order_status").getAsString());
        assertTrue(lists.heard.contains("complete_changed"));
    }

    /**
     * Returns null while no snackbar is attached to the decor view, so a waitFor on it keeps
     * polling until one appears.
     */
    private static String snack(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }
}
