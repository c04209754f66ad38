/*
 * Holds one permission name as a compile-time string constant.
 */
package com.dorronor.waimaistaff;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.liandong.waimaistaff.permission.JPUSH_MESSAGE";
    }
}
