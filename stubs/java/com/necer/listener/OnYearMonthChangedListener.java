/* Stand-in for NCalendar 4.x (com.necer, not served): the month shown changed. */
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

public interface OnYearMonthChangedListener {
    void onYearMonthChanged(BaseCalendar baseCalendar, int year, int month, boolean isClick);
}
