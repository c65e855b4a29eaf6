/*
 * Checks three text helpers with plain JUnit and no Android runner. Versions are compared part by
 * part as numbers: 10 beats 9 although "10" sorts before "9" as text, and 1.2 equals 1.2.0. Counts
 * from 10000 up become 万 with one decimal, so 12345 gives 1.2万. Phones need 11 digits starting
 * with 1.
 */
package com.example.zyh.sxymiaocai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextRulesTest {

    @Test
    public void newerServerVersionComparesNumericallyPerPart() {
        assertEquals(1, VersionUtil.compareVersion("1.10.0", "1.9.9"));
        assertEquals(-1, VersionUtil.compareVersion("1.9", "1.10"));
        assertEquals(0, VersionUtil.compareVersion("1.2", "1.2.0"));
    }

    @Test
    public void countsFromTenThousandAreShownInWan() {
        assertEquals("9999次播放", CountFormatter.wanji(9999));
        assertEquals("1.2万次播放", CountFormatter.wanji(12345));
        assertEquals("2.5万人观看", CountFormatter.wanjiLive(25000));
    }

    @Test
    public void phoneAndEmailChecks() {
        assertTrue(PhoneValidator.isPhoneNum("13800138000"));
        assertFalse(PhoneValidator.isPhoneNum("1380013800"));
        assertFalse(PhoneValidator.isPhoneNum("23800138000"));
        assertTrue(PhoneValidator.checkEmail("zhang.san@example.com"));
        // An email domain without a dotted ending is rejected.
        assertFalse(PhoneValidator.checkEmail("zhang.san@example"));
    }
}
