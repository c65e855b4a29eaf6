/*
 * Formats byte counts: below 1 MiB as whole kilobytes, truncated, so 1536 gives "1k"; otherwise as
 * megabytes with two decimals.
 */
package com.example.zyh.sxymiaocai.util;

public class ByteSizeFormatter {

    public static String format(long bytes) {
        if (bytes < 1024 * 1024) {
            return bytes / 1024 + "k";
        }
        return String.format("%.2fM", bytes / 1024f / 1024f);
    }
}
