/*
 * One route of LoadResponse; only its overview polyline string is kept.
 */
package com.dorronor.waimaistaff.model;

public class RouteInfos {

    public Polyline overview_polyline;

    public static class Polyline {

        /** Encoded polyline. */
        public String points;
    }
}
