package unnamed;

/**
 * 时间工具
 */
public class DateTimeUtils {

    public static final long DAY = 24 * 60 * 60 * 1000L;

    // start 到 end 相隔的天数，start 在 end 之后为正
    public static int daysBetween(long start, long end) {
        return (int) ((start - end) / DAY);
    }
}
