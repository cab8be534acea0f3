/*
 * Factory for UTC calendars and date formats. The icu methods build android.icu formats from
 * skeletons, and the Compat methods build java.text formats; both kinds are set to UTC before they
 * are returned.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * TimeFormatUtils 用的日期格式与日历 (Material 的 UtcDates): 日历都在 UTC, Android N 起用 ICU 的骨架格式。
 */
public final class DateFormats {

    public static Calendar newCalendar() {
        // The returned calendar is in UTC, whatever the device's time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() resets every field, so the calendar starts at the epoch instead of the current
        // time.
        calendar.clear();
        return calendar;
    }

    /**
     * 今天零点 (UTC)。
     */
    public static Calendar getTodayCalendar() {
        Calendar now = Calendar.getInstance();
        Calendar today = newCalendar();
        // The year, month and day come from the local calendar but are set on a UTC calendar.
        // Example: at 23:30 on a UTC+8 device, the result is that local day at 00:00 UTC, not the
        // UTC date.
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return today;
    }

    public static android.icu.text.DateFormat getMonthDayFormat(Locale locale) {
        return icu("MMMd", locale);
    }

    public static android.icu.text.DateFormat getDateTimeFormat(Locale locale) {
        // The skeleton asks for year, abbreviated month, day, hour and minute; ICU picks the order
        // and separators for the locale.
        return icu("yMMMdHm", locale);
    }

    public static android.icu.text.DateFormat getDateFormat(Locale locale) {
        return icu("yMMMd", locale);
    }

    public static android.icu.text.DateFormat getYearMonthFormat(Locale locale) {
        // Four M's ask for the full month name together with the year.
        return icu("yMMMM", locale);
    }

    public static java.text.DateFormat getMonthDayFormatCompat(Locale locale) {
        // A fixed "MMM d" pattern keeps month and day in the same order for every locale.
        return utc(new SimpleDateFormat("MMM d", locale));
    }

    public static java.text.DateFormat getDateTimeFormatCompat(Locale locale) {
        return utc(java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT, locale));
    }

    public static java.text.DateFormat getDateFormatCompat(Locale locale) {
        return utc(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale));
    }

    public static android.icu.text.DateFormat icu(String skeleton, Locale locale) {
        // Each call builds a new format object, because a DateFormat shouldn't be shared across
        // threads.
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
        // The format is set to UTC so it shows the same fields that the UTC calendars above hold.
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static java.text.DateFormat utc(java.text.DateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
