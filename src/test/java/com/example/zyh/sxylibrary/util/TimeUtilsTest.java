/*
 * Checks the library's duration formatting and its parsing of server times.
 */
package com.example.zyh.sxylibrary.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class TimeUtilsTest {
    @Test
    public void formatDuringGivesDaysHoursMinutesSecondsAtEvenTokens() {
        // (26·60+3)·60+4 = 93,784 s, which is 1 day, 2 h, 3 min and 4 s. The extra 999 ms are
        // dropped, so the seconds stay 4. The numbers sit at even tokens.
        String[] t = TimeUtils.formatDuring(((26 * 60 + 3) * 60 + 4) * 1000L + 999).split(" ");
        assertEquals("1", t[0]);
        assertEquals("2", t[2]);
        assertEquals("3", t[4]);
        assertEquals("4", t[6]);
    }

    @Test
    public void getTimeZhiDingReadsServerTimeInLocalZone() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds, which the string has none of. The Calendar uses the
        // default zone, so the string must be read as local time to match.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 14, 7, 9);
        assertEquals(c.getTimeInMillis(), TimeUtils.getTimeZhiDing("2024-03-05 14:07:09"));
        assertEquals(c.getTimeInMillis(), DateUtil.getTimeZhiDing("2024-03-05 14:07:09"));
    }
}
