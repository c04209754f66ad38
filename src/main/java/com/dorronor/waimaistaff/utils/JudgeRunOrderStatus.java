/*
 * Maps a run-order status string to one of five int codes that callers compare against these
 * constants.
 */
package com.dorronor.waimaistaff.utils;

public class JudgeRunOrderStatus {
    public static final int STATUS_RECEIVE = 105;
    public static final int STATUS_TO_DO = 106;
    public static final int STATUS_DONE = 107;
    public static final int STATUS_COMPLETE = 110;
    public static final int STATUS_OTHER = 111 ;

    // Maps the order status code: "0" receive, "1"/"2" to do, "3" done, "8" complete
    public static int result(String status, String type) {
        // The type argument is never read. A null or unknown status such as "5" falls through to
        // STATUS_OTHER (111).
        if ("0".equals(status)) {
            return STATUS_RECEIVE;
        } else if ("1".equals(status) || "2".equals(status)) {
            return STATUS_TO_DO;
        } else if ("3".equals(status)) {
            return STATUS_DONE;
        } else if ("8".equals(status)) {
            return STATUS_COMPLETE;
        } else {
            return STATUS_OTHER;
        }

    }

}
