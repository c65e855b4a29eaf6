package com.example.zyh.sxylibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Converts server timestamps to epoch milliseconds and formats durations as day, hour, minute and
 * second counts.
 */
public class TimeUtils {
    /** Server time "yyyy-MM-dd HH:mm:ss" as epoch ms; 0 when it does not parse. */
    public static long getTimeZhiDing(String time) {
        try {
            // A new formatter per call because SimpleDateFormat is not thread-safe; it uses the
            // device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "d 天 h 小时 m 分 s 秒": callers read tokens 0, 2, 4, 6. */
    public static String formatDuring(long ms) {
        long s = ms / 1000;
        // Whole seconds only: 90061000 ms is 90061 s, shown as "1 天 1 小时 1 分 1 秒".
        return s / 86400 + " 天 " + s % 86400 / 3600 + " 小时 " + s % 3600 / 60 + " 分 " + s % 60 + " 秒";
    }
}
