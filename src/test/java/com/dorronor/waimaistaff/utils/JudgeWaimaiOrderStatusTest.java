package com.dorronor.waimaistaff.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JudgeWaimaiOrderStatusTest {

    @Test
    public void mapsRiderStatusAndTransferToTheActionCode() {
        assertEquals(105, JudgeWaimaiOrderStatus.result("0", "0", "0"));
        assertEquals(105, JudgeWaimaiOrderStatus.result("", "0", "0"));
        assertEquals(109, JudgeWaimaiOrderStatus.result("1", "1", "0"));
        assertEquals(106, JudgeWaimaiOrderStatus.result("1", "2", "0"));
        assertEquals(107, JudgeWaimaiOrderStatus.result("1", "3", "0"));
        assertEquals(108, JudgeWaimaiOrderStatus.result("1", "8", "0"));
        assertEquals(108, JudgeWaimaiOrderStatus.result("1", "-1", "0"));
        assertEquals(110, JudgeWaimaiOrderStatus.result("1", "1", "2"));
        assertEquals(110, JudgeWaimaiOrderStatus.result("1", "2", "2"));
        assertEquals(107, JudgeWaimaiOrderStatus.result("1", "3", "2"));
    }
}
