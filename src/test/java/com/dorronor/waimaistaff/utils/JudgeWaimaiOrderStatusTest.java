/*
 * Checks JudgeWaimaiOrderStatus.result, which picks a take-out row's action from three strings. A
 * first value of "0" gives STATUS_GRAB. With "1", the order status chooses the step: "1" to shop,
 * "2" send, "3" delivered, and "8" or "-1" finished.
 */
package com.dorronor.waimaistaff.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JudgeWaimaiOrderStatusTest {

    @Test
    public void mapsRiderStatusAndTransferToTheActionCode() {
        assertEquals(JudgeWaimaiOrderStatus.STATUS_GRAB, JudgeWaimaiOrderStatus.result("0", "0", "0"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_GRAB, JudgeWaimaiOrderStatus.result("", "0", "0"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_TO_SHOP, JudgeWaimaiOrderStatus.result("1", "1", "0"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_SEND, JudgeWaimaiOrderStatus.result("1", "2", "0"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_DELIVERED, JudgeWaimaiOrderStatus.result("1", "3", "0"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_FINISHED, JudgeWaimaiOrderStatus.result("1", "8", "0"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_FINISHED, JudgeWaimaiOrderStatus.result("1", "-1", "0"));
        // A third value of "2" turns statuses "1" and "2" into STATUS_IN_TRANSFER, but status "3"
        // stays STATUS_DELIVERED.
        assertEquals(JudgeWaimaiOrderStatus.STATUS_IN_TRANSFER, JudgeWaimaiOrderStatus.result("1", "1", "2"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_IN_TRANSFER, JudgeWaimaiOrderStatus.result("1", "2", "2"));
        assertEquals(JudgeWaimaiOrderStatus.STATUS_DELIVERED, JudgeWaimaiOrderStatus.result("1", "3", "2"));
    }
}
