// Replacement for AMap search SDK's RidePath: one riding route, its points, length and time.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RidePath {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;

    RidePath(List<LatLonPoint> polyline, float distance, long duration) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    /** The route's points from start to end. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
