/* Stand-in for NCalendar 4.x (com.necer, not served): one page of a calendar, a grid of day cells
   drawn by the calendar's painter; a tap on a cell chooses that day. */
package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.calendar.BaseCalendar;
import com.necer.entity.NDate;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Attrs;

import org.joda.time.LocalDate;

import java.util.List;

public class BaseCalendarView extends View {

    // 本页的月（月页）或周里的一天（周页）
    public final LocalDate mInitialDate;
    public final List<LocalDate> mDateList;
    protected final Attrs mAttrs;
    protected BaseCalendar mCalendar;
    protected final GestureDetector mGestureDetector;

    public BaseCalendarView(Context context, LocalDate initialDate, List<LocalDate> dateList, Attrs attrs) {
        super(context);
        mInitialDate = initialDate;
        mDateList = dateList;
        mAttrs = attrs;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = getDate(e.getX(), e.getY());
                if (date != null && mCalendar != null) mCalendar.onClickDate(date);
                return true;
            }
        });
    }

    public void setCalendar(BaseCalendar calendar) {
        mCalendar = calendar;
    }

    public int getLineCount() {
        return mDateList.size() / 7;
    }

    // 该点所在格子的日期
    public LocalDate getDate(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) return null;
        int column = (int) (x * 7 / getWidth());
        int line = (int) (y * getLineCount() / getHeight());
        int index = line * 7 + column;
        return index >= 0 && index < mDateList.size() ? mDateList.get(index) : null;
    }

    public Rect getRect(int index) {
        int w = getWidth() / 7;
        int h = getHeight() / getLineCount();
        int left = (index % 7) * w;
        int top = (index / 7) * h;
        return new Rect(left, top, left + w, top + h);
    }

    // 是否与本页同月（周页的日期都算本页）
    protected boolean isCurrentPage(LocalDate date) {
        return getLineCount() == 1 || date.getMonthOfYear() == mInitialDate.getMonthOfYear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mAttrs.dayHeight * getResources().getDisplayMetrics().density) * getLineCount();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCalendar == null) return;
        CalendarPainter painter = mCalendar.getCalendarPainter();
        LocalDate today = new LocalDate();
        for (int i = 0; i < mDateList.size(); i++) {
            LocalDate date = mDateList.get(i);
            Rect rect = getRect(i);
            NDate nDate = new NDate(date);
            boolean selected = date.equals(mCalendar.getSelectDate());
            if (!mCalendar.isAvailable(date)) {
                painter.onDrawDisableDate(canvas, rect, nDate);
            } else if (!isCurrentPage(date)) {
                painter.onDrawNotCurrentMonth(canvas, rect, nDate);
            } else if (date.equals(today)) {
                painter.onDrawToday(canvas, rect, nDate, selected);
            } else {
                painter.onDrawCurrentMonthOrWeek(canvas, rect, nDate, selected);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
