/*
 * Cuts at the first NUL, then trims, e.g. " ab \0zz" becomes "ab". Null gives an empty string.
 */
package unnamed;

/**
 * 设备返回的定长字符串：去掉结尾补的 \0 和首尾空白
 */
public class StringFormatUtils {
    public static String format(String str) {
        if (str == null) {
            return "";
        }
        int end = str.indexOf('\0');
        return (end < 0 ? str : str.substring(0, end)).trim();
    }
}
