/* Stand-in for NCalendar 4.x (com.necer, not served): date arithmetic of the month and week pages. */
package com.necer.utils;

import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;

import java.util.ArrayList;
import java.util.List;

public class Util {

    // 日期所在周的第一天；type 为 Attrs.SUNDAY 或 Attrs.MONDAY
    public static LocalDate getFirstDayOfWeek(LocalDate date, int type) {
        return type == Attrs.MONDAY ? date.minusDays(date.getDayOfWeek() - 1) : date.minusDays(date.getDayOfWeek() % 7);
    }

    // 周页的七天
    public static List<LocalDate> getWeekCalendar(LocalDate date, int type) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate first = getFirstDayOfWeek(date, type);
        for (int i = 0; i < 7; i++) days.add(first.plusDays(i));
        return days;
    }

    // 月页：含该月的六周
    public static List<LocalDate> getMonthCalendar(LocalDate date, int type) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate first = getFirstDayOfWeek(date.withDayOfMonth(1), type);
        for (int i = 0; i < 42; i++) days.add(first.plusDays(i));
        return days;
    }

    // 两个日期所在周相隔几周
    public static int getIntervalWeek(LocalDate startDate, LocalDate endDate, int type) {
        return Weeks.weeksBetween(getFirstDayOfWeek(startDate, type), getFirstDayOfWeek(endDate, type)).getWeeks();
    }

    // 两个日期所在月相隔几月
    public static int getIntervalMonths(LocalDate startDate, LocalDate endDate) {
        return Months.monthsBetween(startDate.withDayOfMonth(1), endDate.withDayOfMonth(1)).getMonths();
    }
}
