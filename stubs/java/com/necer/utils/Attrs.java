/* Stand-in for NCalendar 4.x (com.necer, not served): the calendar's settings. */
package com.necer.utils;

public class Attrs {
    public static final int SUNDAY = 0;
    public static final int MONDAY = 1;

    // 一周的第一天
    public int firstDayOfWeek = SUNDAY;
    // 格子高度 (dp)
    public float dayHeight = 52;
}
