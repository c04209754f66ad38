/*
 * Drives the AMap route screen, opened from the take-out detail page, with the rider's position
 * coming from a simulated GPS fix. The map SDK's own marker and line lists depend on its native
 * renderer. watch() therefore swaps the map's internal delegate for a dynamic proxy that records
 * every marker, polyline and camera call and then forwards it to the real delegate. Tests grant
 * location and enable GPS, build the screen, install the proxy, and only then feed a fix, so every
 * drawing call after the fix is recorded. They then check markers, lines and camera, and the
 * navigation dialog that hands off to other map apps.
 */
package com.dorronor.waimaistaff.activity;

import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class WaimaiLookPathActivityTest extends AppTest {

    /** Records what the screen draws on its AMap: the SDK's own lists need its native renderer. */
    static class Drawn implements InvocationHandler {
        /**
         * The wrapped delegate; every call is forwarded to it, so the map keeps working while
         * being recorded.
         */
        final Object real;
        final List<MarkerOptions> markers = new ArrayList<>();
        final List<PolylineOptions> lines = new ArrayList<>();
        CameraUpdate animated;
        CameraUpdate moved;

        Drawn(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            // Dispatch is by method name only, so all overloads sharing a name are recorded alike,
            // always taking args[0] as the options or update.
            switch (m.getName()) {
                // Mirrors the map wipe: a redraw after relocating leaves only the new drawing in
                // both lists, so stale markers cannot satisfy hasMarkerAt.
                case "clear":
                    markers.clear();
                    lines.clear();
                    break;
                case "addMarker":
                    markers.add((MarkerOptions) args[0]);
                    break;
                case "addPolyline":
                    lines.add((PolylineOptions) args[0]);
                    break;
                // Only the latest update of each kind is kept.
                case "animateCameraWithDurationAndCallback":
                    animated = (CameraUpdate) args[0];
                    break;
                case "moveCamera":
                    moved = (CameraUpdate) args[0];
                    break;
                default:
                    break;
            }
            try {
                // Reflection wraps anything the delegate throws in InvocationTargetException;
                // unwrapping rethrows the original so the screen sees the same exception it would
                // without the proxy.
                return m.invoke(real, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        boolean hasMarkerAt(double lat, double lng) {
            for (MarkerOptions o : markers) {
                // Exact double equality, so a marker placed at a computed or rounded position
                // would not match the expected literal.
                if (o.getPosition().latitude == lat && o.getPosition().longitude == lng) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Both tests call this before building the screen, so location permission and an enabled GPS
     * provider are already in place when it starts.
     */
    private static LocationManager gps() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private static Drawn watch(WaimaiLookPathActivity a) throws Exception {
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        // The field's current value is read and wrapped, and an IAMap proxy around it is written
        // back, so calls the map makes through this field pass through Drawn.
        Field f = AMap.class.getDeclaredField("a");
        f.setAccessible(true);
        Drawn drawn = new Drawn(f.get(map));
        // Anything drawn before this point goes unrecorded, which is why the location fix is
        // simulated only after watch() returns.
        f.set(map, Proxy.newProxyInstance(IAMap.class.getClassLoader(), new Class<?>[]{IAMap.class}, drawn));
        return drawn;
    }

    /** The take-out detail's route button (map setting "gaode"), then the screen it starts. */
    private static ActivityController<WaimaiLookPathActivity> openFromDetail(String orderId) throws Exception {
        TakeOutFoodOrderDetailActivity d = TakeOutFoodOrderDetailActivityTest.open(orderId);
        d.findViewById(R.id.tv_one).performClick();
        Intent it = shadowOf(d).getNextStartedActivity();
        assertEquals(WaimaiLookPathActivity.class.getName(), it.getComponent().getClassName());
        // Returns the controller after create through resume; both tests call get() on it straight
        // away.
        return Robolectric.buildActivity(WaimaiLookPathActivity.class, it).setup();
    }

    private static LatLng target(CameraUpdate u) {
        // Reads the target of an update built from a camera position; bounds-based updates are
        // read through bounds instead, as the route check does.
        return u.getCameraUpdateFactoryDelegate().cameraPosition.target;
    }

    @Test
    public void showsRiderOrdersAndThisOrdersRideRoute() throws Exception {
        LocationManager lm = gps();
        WaimaiLookPathActivity a = openFromDetail("1006").get();
        Drawn drawn = watch(a);
        shadowOf(lm).simulateLocation(fix(30.2741, 120.1551));
        // 6 orders on the way: 5 grey dotted lines and this order's riding route
        waitFor(() -> drawn.lines.size() == 6);
        // The rider's own position is marked at the simulated fix.
        assertTrue(drawn.hasMarkerAt(30.2741, 120.1551));
        // Both ends of this order's riding route.
        assertTrue(drawn.hasMarkerAt(30.2588, 120.164) && drawn.hasMarkerAt(30.262, 120.147));
        // The point the second test navigates to for order 1009.
        assertTrue(drawn.hasMarkerAt(30.265, 120.165));
        assertEquals(new LatLng(30.2588, 120.164), target(drawn.animated));
        // Dotted lines belong to the other orders on the way; the solid one is the riding route,
        // and if several were solid only the last would be kept.
        int dotted = 0;
        PolylineOptions route = null;
        for (PolylineOptions l : drawn.lines) {
            if (l.isDottedLine()) {
                dotted++;
            } else {
                route = l;
            }
        }
        assertEquals(5, dotted);
        assertEquals(new LatLng(30.2588, 120.164), route.getPoints().get(0));
        assertEquals(new LatLng(30.262, 120.147), route.getPoints().get(route.getPoints().size() - 1));
        // The camera is fitted to bounds whose northeast corner takes the larger latitude and
        // longitude of the route ends: 30.262 from one end and 120.164 from the other, so the
        // rider's fix at 30.2741 is not part of these bounds.
        assertEquals(new LatLng(30.262, 120.164), drawn.moved.getCameraUpdateFactoryDelegate().bounds.northeast);

        click(a, R.id.iv_go);
        // With that app not installed, the first choice shows a toast and starts its store listing
        // instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu).performClick();
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void relocateRedrawsAndGaodeNavigatesToTheCustomerWhenOnTheWay() throws Exception {
        LocationManager lm = gps();
        // Registering this package name makes the screen treat that navigation app as installed,
        // so choosing it starts navigation rather than a store page.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        WaimaiLookPathActivity a = openFromDetail("1009").get();
        Drawn drawn = watch(a);
        shadowOf(lm).simulateLocation(fix(30.2741, 120.1551));
        waitFor(() -> drawn.lines.size() == 6);
        // The relocate click picks up this position, not a new location update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.28, 120.16));
        click(a, R.id.iv_location);
        // The redraw clears first, so the count comes back to 6 rather than 12 and the old rider
        // marker is gone.
        waitFor(() -> drawn.hasMarkerAt(30.28, 120.16) && drawn.lines.size() == 6);
        assertFalse(drawn.hasMarkerAt(30.2741, 120.1551));

        click(a, R.id.iv_go);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // Navigation targets order 1009's point, passed as lat and lon query parameters.
        assertTrue(nav.getDataString().contains("lat=30.265&lon=120.165"));
    }
}
