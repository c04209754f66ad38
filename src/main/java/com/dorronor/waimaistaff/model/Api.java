/*
 * Process-wide, mutable request settings; RequestOrderService writes lat and lng from each
 * successful location fix.
 */
package com.dorronor.waimaistaff.model;

public class Api {

    public static String TOKEN = "";
    public static String FROM = "";
    public static String CITY_ID = "";
    public static String registrationID = "";
    /** The rider's last position. */
    public static double lat;
    public static double lng;

    /**
     * Names for the two map providers, as plain strings.
     */
    public static final String GAODE = "gaode";
    public static final String GOOGLE = "google";

    /** The server address, set with -Dapi.host; it must end with '/'. */
    public static final String HOST = System.getProperty("api.host", "https://www.shop.example/");
}
