/*
 * Turns three status strings of a take-out order into one action code. The checks run in a fixed
 * order, so an earlier match wins, and any unmatched order_status falls through to
 * STATUS_FINISHED.
 */
package com.dorronor.waimaistaff.utils;

/**
 * Maps a take-out order's staff_id, order_status and aide_order_status to the action codes
 * 105–110 the detail screen and RunOrderAdapter switch on.
 */
public class JudgeWaimaiOrderStatus {
    public static final int STATUS_GRAB = 105;
    public static final int STATUS_SEND = 106;
    public static final int STATUS_DELIVERED = 107;
    public static final int STATUS_FINISHED = 108;
    public static final int STATUS_TO_SHOP = 109;
    public static final int STATUS_IN_TRANSFER = 110;

    // No rider ("0" or empty) or status "0": grab. "1" taken, going to the shop: arrived at
    // shop. "2" at the shop: start delivery, or transfer in progress when aide_order_status is
    // "2". "3" on the way: delivered. Anything else: finished, the label only.
    public static int result(String staff_id, String order_status, String aide_order_status) {
        // A null, empty or "0" staff_id wins over every status: ("0", "3", "") gives 105, not 107.
        if (staff_id == null || "".equals(staff_id) || "0".equals(staff_id) || "0".equals(order_status)) {
            return STATUS_GRAB;
        } else if ("2".equals(aide_order_status) && ("1".equals(order_status) || "2".equals(order_status))) {
            return STATUS_IN_TRANSFER;
        } else if ("1".equals(order_status)) {
            return STATUS_TO_SHOP;
        } else if ("2".equals(order_status)) {
            return STATUS_SEND;
        } else if ("3".equals(order_status)) {
            return STATUS_DELIVERED;
        } else {
            return STATUS_FINISHED;
        }
    }
}
