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
        return (int) ((start - end) / DAY);
    }

    // 毫秒时长 → "mm:ss"（视频帧的时间）
    public static String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(new Date(millis));
    }

    // 当前时间（毫秒）
    public static long now() {
        return System.currentTimeMillis();
    }
}
