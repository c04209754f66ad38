// Replacement for AMap search SDK's BusRouteResult: named by the route listener, never produced here.
package com.amap.api.services.route;

public class BusRouteResult {
}
