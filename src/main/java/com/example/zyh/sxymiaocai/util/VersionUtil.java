/*
 * Compares dotted numeric version strings part by part.
 */
package com.example.zyh.sxymiaocai.util;

public class VersionUtil {

    /** 按点分数字比较版本：first 较新返回 1，较旧返回 -1，相同返回 0 */
    public static int compareVersion(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int k = 0; k < Math.max(a.length, b.length); k++) {
            // A missing part counts as 0, so "1.0" equals "1". Parts compare as numbers, so "1.10"
            // beats "1.9" because 10 > 9. A non-numeric part throws NumberFormatException.
            int x = k < a.length ? Integer.parseInt(a[k]) : 0;
            int y = k < b.length ? Integer.parseInt(b[k]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
