// Replacement for AMap search SDK's RouteSearch: computes a riding route locally instead of asking AMap's server.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** Riding speed, metres per second (15 km/h). */
    private static final double RIDE_SPEED = 15000 / 3600.0;
    private static final double EARTH_RADIUS = 6371000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers through onRideRouteSearched on the main thread. */
    public void calculateRideRouteAsyn(RideRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        // An L-shaped path: along the start's latitude to the target's longitude, then to the target.
        List<LatLonPoint> points = new ArrayList<>();
        points.add(from);
        if (from.getLatitude() != to.getLatitude() && from.getLongitude() != to.getLongitude()) {
            points.add(new LatLonPoint(from.getLatitude(), to.getLongitude()));
        }
        points.add(to);
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += haversine(points.get(i - 1), points.get(i));
        }
        // The duration is the distance at a fixed 15 km/h, so 1500 m gives 360 s. AMap instead
        // times the route it finds on roads.
        RidePath path = new RidePath(points, (float) distance, Math.round(distance / RIDE_SPEED));
        final RideRouteResult result = new RideRouteResult(Collections.singletonList(path), from, to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always reports success here, unlike AMap, which can answer with an error
                    // code.
                    listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static double haversine(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.min(1, h)));
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
