/*
 * Checks that JudgeRunOrderStatus.result maps errand status "0" to STATUS_RECEIVE, "1" and "2" to
 * STATUS_TO_DO, "3" to STATUS_DONE, "8" to STATUS_COMPLETE, and an unlisted "5" to STATUS_OTHER.
 */
package com.dorronor.waimaistaff.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JudgeRunOrderStatusTest {

    @Test
    public void mapsEachOrderStatusToItsCode() {
        assertEquals(JudgeRunOrderStatus.STATUS_RECEIVE, JudgeRunOrderStatus.result("0", "song"));
        assertEquals(JudgeRunOrderStatus.STATUS_TO_DO, JudgeRunOrderStatus.result("1", "song"));
        assertEquals(JudgeRunOrderStatus.STATUS_TO_DO, JudgeRunOrderStatus.result("2", "mai"));
        assertEquals(JudgeRunOrderStatus.STATUS_DONE, JudgeRunOrderStatus.result("3", "song"));
        assertEquals(JudgeRunOrderStatus.STATUS_COMPLETE, JudgeRunOrderStatus.result("8", "song"));
        assertEquals(JudgeRunOrderStatus.STATUS_OTHER, JudgeRunOrderStatus.result("5", "song"));
    }
}
