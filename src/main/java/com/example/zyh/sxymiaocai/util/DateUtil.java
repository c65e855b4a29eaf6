/*
 * Turns a number of seconds into a zero-padded clock string.
 */
package com.example.zyh.sxymiaocai.util;

public class DateUtil {

    /** 观看时长（秒）转为 时:分:秒 */
    public static String format(long seconds) {
        // For example, 3725 gives 01:02:05. Hours do not wrap, so 90000 gives 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
