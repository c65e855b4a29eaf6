/*
 * Forwards to TimeUtils.getTimeZhiDing, giving epoch milliseconds, or 0 when the text does not
 * parse.
 */
package com.example.zyh.sxylibrary.util;

public class DateUtil {
    public static long getTimeZhiDing(String time) {
        return TimeUtils.getTimeZhiDing(time);
    }
}
