/*
 * Converts server time strings to epoch milliseconds and back.
 */
package com.example.zyh.sxymiaocai.util;

import com.example.zyh.sxylibrary.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 服务器时间 "yyyy-MM-dd HH:mm:ss" 转为毫秒 */
    public static long parseTime(String time) {
        return TimeUtils.getTimeZhiDing(time);
    }

    public static String formatMillis(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
