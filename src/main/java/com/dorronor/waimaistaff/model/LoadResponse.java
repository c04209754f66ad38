/*
 * Holds the status and the route list; each route carries an encoded overview polyline.
 */
package com.dorronor.waimaistaff.model;

import java.util.List;

/** Google Directions reply. */
public class LoadResponse {

    public String status;
    public List<RouteInfos> routes;
}
