/*
 * Formats counts for play and viewer labels, switching to units of 万 from 10000 upward.
 */
package com.example.zyh.sxymiaocai.util;

public class CountFormatter {

    /** 播放次数，满一万以“万”为单位 */
    public static String wanji(long count) {
        return wan(count) + "次播放";
    }

    /** 直播观看人数 */
    public static String wanjiLive(long count) {
        return wan(count) + "人观看";
    }

    private static String wan(long count) {
        // Values below 10000 print as they are, so 9999 gives "9999"; 12345 becomes 1.2345 and
        // prints "1.2万".
        return count < 10000 ? String.valueOf(count) : String.format("%.1f万", count / 10000f);
    }
}
