/* Stand-in for NCalendar 4.x (com.necer, not served): draws one day cell of a calendar page. */
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.necer.entity.NDate;

public interface CalendarPainter {

    void onDrawToday(Canvas canvas, Rect rect, NDate nDate, boolean isSelect);

    void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate nDate, boolean isSelect);

    void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate nDate);

    // 不在 setDateInterval 范围内的日期
    void onDrawDisableDate(Canvas canvas, Rect rect, NDate nDate);
}
