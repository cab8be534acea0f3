/* Stand-in for NCalendar 4.x (com.necer, not served): the date chosen on a Miui10Calendar. */
package com.necer.listener;

import com.necer.entity.NDate;

public interface OnCalendarChangedListener {
    void onCalendarDateChanged(NDate date, boolean isClick);

    void onCalendarStateChanged(boolean isMonthSate);
}
