/*
 * Static settings shared at runtime; RequestOrderService vibrates on new orders only while
 * vibrator is true.
 */
package com.dorronor.waimaistaff.model;

public class Global {

    public static String intro;
    public static String from;
    public static boolean vibrator;
    public static boolean speech;
}
