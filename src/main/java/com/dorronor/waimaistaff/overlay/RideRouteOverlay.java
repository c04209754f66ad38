/*
 * Takes a start point, an optional RidePath and a target, and turns them into one ordered LatLng
 * list: start, every path point, then target. addToMap draws the two end markers and a line
 * through the list, and removeFromMap takes them off again. zoomToSpan moves the camera so that
 * every point fits.
 */
package com.dorronor.waimaistaff.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a riding route on the map: start (pickup) and end (customer) markers and the path line.
 */
public class RideRouteOverlay {
    private final AMap aMap;
    private final List<LatLng> points = new ArrayList<>();
    private Marker startMarker;
    private Marker endMarker;
    private Polyline polyline;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        points.add(AMapUtil.convertToLatLng(start));
        // A null path or polyline still leaves start and target, so the line is then a single
        // straight segment.
        if (path != null && path.getPolyline() != null) {
            for (LatLonPoint p : path.getPolyline()) {
                points.add(AMapUtil.convertToLatLng(p));
            }
        }
        points.add(AMapUtil.convertToLatLng(target));
    }

    public void addToMap() {
        startMarker = aMap.addMarker(new MarkerOptions().position(points.get(0)).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_shop)));
        endMarker = aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
        // Width 18 in screen pixels; the line follows the list order, which is why the start point
        // must stay first.
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(18).color(Color.parseColor("#537edc")));
    }

    public void removeFromMap() {
        // The null checks let this run before addToMap without failing.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (polyline != null) {
            polyline.remove();
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        // 100 px of padding keeps the end markers off the edge; the builder always has at least
        // the two end points.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
