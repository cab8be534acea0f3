/* Stand-in for NCalendar 4.x (com.necer, not served): the date chosen on a month calendar. */
package com.necer.listener;

import com.necer.entity.NDate;

public interface OnMonthSelectListener {
    void onMonthSelect(NDate date, boolean isClick);
}
