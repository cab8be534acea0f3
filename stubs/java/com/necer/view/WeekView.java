/* Stand-in for NCalendar 4.x (com.necer, not served): a week page. */
package com.necer.view;

import android.content.Context;

import com.necer.utils.Attrs;
import com.necer.utils.Util;

import org.joda.time.LocalDate;

public class WeekView extends BaseCalendarView {

    public final int mPosition;

    public WeekView(Context context, LocalDate date, int position, Attrs attrs) {
        super(context, date, Util.getWeekCalendar(date, attrs.firstDayOfWeek), attrs);
        mPosition = position;
    }
}
