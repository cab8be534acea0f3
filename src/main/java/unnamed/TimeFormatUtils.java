package unnamed;

import android.os.Build;

import androidx.core.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date or month-day string by comparing the times' years with the current year; below
 * Android N the Compat getters of DateFormats are used.
 */
public class TimeFormatUtils {
    /**
     * 带日期范围的时间格式化
     *
     * @param startTimeMillis 开始时间
     * @param endTimeMillis   结束时间
     * @return 格式化后的开始时间和结束时间
     */
    public static Pair<String, String> formatRange(Long startTimeMillis, Long endTimeMillis) {
        // A null format selects the year-relative rules.
        return formatRange(startTimeMillis, endTimeMillis, null);
    }

    /**
     * 带日期范围的时间格式化
     *
     * @param startTimeMillis  开始时间
     * @param endTimeMillis    结束时间
     * @param simpleDateFormat 时间格式化，不为空时两端都用它格式化
     * @return 格式化后的开始时间和结束时间
     */
    public static Pair<String, String> formatRange(Long startTimeMillis, Long endTimeMillis, SimpleDateFormat simpleDateFormat) {

        // Null ends stay null. A single present end goes through formatTime, so it is compared
        // with the current year, not with the missing end.
        if (startTimeMillis == null && endTimeMillis == null) {
            return Pair.create(null, null);
        }
        if (startTimeMillis == null) {
            return Pair.create(null, formatTime(endTimeMillis, simpleDateFormat));
        }
        if (endTimeMillis == null) {
            return Pair.create(formatTime(startTimeMillis, simpleDateFormat), null);
        }

        //当前时间的日历
        Calendar nowCalendar = DateFormats.getTodayCalendar();

        Calendar startCalendar = DateFormats.newCalendar();
        startCalendar.setTimeInMillis(startTimeMillis);

        Calendar endCalendar = DateFormats.newCalendar();
        endCalendar.setTimeInMillis(endTimeMillis);

        // A supplied format wins over every year rule below and formats both ends the same way.
        if (simpleDateFormat != null) {
            Date startDate = new Date(startTimeMillis);
            Date endDate = new Date(endTimeMillis);
            return Pair.create(simpleDateFormat.format(startDate), simpleDateFormat.format(endDate));
        }

        // A span inside the current year shows month-day on both ends. A span inside another
        // single year adds the year only to the end. A span across years shows full dates on both
        // ends.
        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
            //同年
            if (startCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                //且为当年，两端都格式化为月日
                return Pair.create(formatMonthDay(startTimeMillis, Locale.getDefault()), formatMonthDay(endTimeMillis, Locale.getDefault()));
            } else {
                //不是当年，结束时间带上年份
                return Pair.create(formatMonthDay(startTimeMillis, Locale.getDefault()), formatDate(endTimeMillis, Locale.getDefault()));
            }
        } else {
            //不同年
            return Pair.create(formatDate(startTimeMillis, Locale.getDefault()), formatDate(endTimeMillis, Locale.getDefault()));
        }
    }

    /**
     * 根据当前时间（自适应）进行相应格式化
     *
     * @param timeMillis 待格式化的时间
     * @return 返回格式化后日期
     */
    public static String formatTime(long timeMillis) {
        return formatTime(timeMillis, null);
    }

    /**
     * 根据当前时间（自适应）进行相应格式化
     *
     * @param timeMillis       待格式化的时间
     * @param simpleDateFormat 时间格式化
     * @return 返回格式化后日期
     */
    public static String formatTime(long timeMillis, SimpleDateFormat simpleDateFormat) {
        //当前时间的日历
        Calendar nowCalendar = DateFormats.getTodayCalendar();

        Calendar timeCalendar = DateFormats.newCalendar();
        timeCalendar.setTimeInMillis(timeMillis);

        if (simpleDateFormat != null) {
            Date date = new Date(timeMillis);
            return simpleDateFormat.format(date);
        }

        // Only the year is compared, so any time in the current year drops the year, whether it is
        // past or future.
        if (nowCalendar.get(Calendar.YEAR) == timeCalendar.get(Calendar.YEAR)) {
            //当年，格式化为月日
            return formatMonthDay(timeMillis);

        } else {
            //不是当年
            return formatDate(timeMillis);
        }
    }

    /**
     * 月日格式化
     *
     * @param timeMillis 待格式化的时间 单位：毫秒
     * @return 返回格式化后日期
     */
    public static String formatMonthDay(long timeMillis) {
        return formatMonthDay(timeMillis, Locale.getDefault());
    }

    /**
     * 月日格式化
     *
     * @param timeMillis 待格式化的时间 单位：毫秒
     * @param locale     语言环境
     * @return 返回格式化后日期
     */
    public static String formatMonthDay(long timeMillis, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android N 及以上
            return DateFormats.getMonthDayFormat(locale).format(new Date(timeMillis));
        } else {
            //低版本
            return DateFormats.getMonthDayFormatCompat(locale)
                    .format(new Date(timeMillis));
        }
    }

    /**
     * 日期时间格式化
     *
     * @param timeMillis 待格式化的时间
     * @return 返回格式化后日期
     */
    public static String formatDateTime(long timeMillis) {
        return formatDateTime(timeMillis, Locale.getDefault());
    }

    /**
     * 日期时间格式化
     *
     * @param timeMillis 待格式化的时间
     * @param locale     语言环境
     * @return 返回格式化后日期
     */
    public static String formatDateTime(long timeMillis, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android N 及以上
            return DateFormats.getDateTimeFormat(locale)
                    .format(new Date(timeMillis));
        } else {
            //低版本
            return DateFormats.getDateTimeFormatCompat(locale)
                    .format(new Date(timeMillis));
        }
    }

    /**
     * 年月日格式化
     * 年月日
     *
     * @param timeMillis 待格式化的时间
     * @return 返回格式化后日期
     */
    public static String formatDate(long timeMillis) {
        return formatDate(timeMillis, Locale.getDefault());
    }

    /**
     * 年月日格式化
     *
     * @param timeMillis 待格式化的时间
     * @param locale     语言环境
     * @return 返回格式化后日期
     */
    public static String formatDate(long timeMillis, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android N 及以上
            return DateFormats.getDateFormat(locale).format(new Date(timeMillis));
        } else {
            //低版本
            return DateFormats.getDateFormatCompat(locale).format(new Date(timeMillis));
        }

    }

    /**
     * 年月格式化
     *
     * @param timeMillis 待格式化的时间
     * @return 返回格式化后日期
     */
    public static String formatYearMonth(long timeMillis) {
        return formatYearMonth(timeMillis, Locale.getDefault());
    }

    /**
     * 年月格式化
     *
     * @param timeMillis 待格式化的时间
     * @param locale     语言环境
     * @return 返回格式化后日期
     */
    public static String formatYearMonth(long timeMillis, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android N 及以上
            return DateFormats.getYearMonthFormat(locale).format(new Date(timeMillis));
        } else {
            //低版本，与日期时间格式化共用格式
            return DateFormats.getDateTimeFormatCompat(locale).format(new Date(timeMillis));
        }

    }

}
