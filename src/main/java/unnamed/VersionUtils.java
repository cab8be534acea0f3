/*
 * Compares dotted versions numerically, part by part.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 版本比较
 */
public class VersionUtils {

    // latest 比 current 新（按 . 分段逐段比数字）时返回 true
    public static boolean needUpdate(String current, String latest) {
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(latest)) {
            return false;
        }
        String[] a = current.split("\\.");
        String[] b = latest.split("\\.");
        // Missing parts count as 0 and non-numeric parts parse as 0. Examples: "1.2" vs "1.10"
        // compares 2 with 10, giving true. "1.2" vs "1.2.0" is equal, giving false. "1.2a" reads
        // as 1.0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return y > x;
            }
        }
        return false;
    }

    public static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
