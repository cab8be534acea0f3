/*
 * Static date and time helpers built on SimpleDateFormat with Locale.CHINA. parse and convert
 * share one rule: 0 means the text couldn't be parsed.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具
 */
public class DateTimeUtils {

    public static final long DAY = 24 * 60 * 60 * 1000L;

    // start 到 end 相隔的天数，start 在 end 之后为正
    public static int daysBetween(long start, long end) {
        // Integer division truncates toward zero: 1.5 days gives 1, and -1.5 days gives -1.
        return (int) ((start - end) / DAY);
    }

    // 毫秒时长 → "mm:ss"（视频帧的时间）
    public static String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.CHINA);
        // GMT+0 makes the millis read as a duration instead of a local clock time. Example: 75,000
        // ms gives "01:15". The hour is dropped, so 3,661,000 ms also gives "01:01".
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(new Date(millis));
    }

    // 现在的时间，按 pattern 格式
    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is built on each call, and it uses the device's default time
        // zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    // 按 pattern 读出 date 的毫秒数；读不出时为 0
    public static long parse(String pattern, String date) {
        try {
            // Any failure, including a null or unparseable date, ends in the catch and gives 0.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // 按 pattern 读出 date 再按 pattern 写回（规整成两位的月、日、时、分）；读不出时原样返回
    public static String convert(String date, String pattern) {
        long millis = parse(pattern, date);
        // Example: with pattern "HH:mm", "9:5" parses and comes back as "09:05". Text that parses
        // to exactly 0 ms is treated like a parse failure and returned as given.
        return millis == 0 ? date : format(millis, pattern);
    }

    // 当前时间（毫秒）
    public static long now() {
        return System.currentTimeMillis();
    }
}
