// Replacement for AMap search SDK's WalkRouteResult: named by the route listener, never produced here.
package com.amap.api.services.route;

public class WalkRouteResult {
}
