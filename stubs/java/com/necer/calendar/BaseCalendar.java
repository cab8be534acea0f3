/* Stand-in for NCalendar 4.x (com.necer, not served): a calendar showing one month page (BaseCalendarView)
   drawn by its painter (InnerPainter unless set). A tap chooses a day; a sideways fling, toNextPager or
   toLastPager turns the month. Listeners hear the chosen day and the month shown, also once when the
   calendar is first attached (isClick false), as the library's first page does. */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.necer.entity.NDate;
import com.necer.listener.OnMonthSelectListener;
import com.necer.listener.OnYearMonthChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;
import com.necer.utils.Attrs;
import com.necer.utils.Util;
import com.necer.view.BaseCalendarView;

import org.joda.time.LocalDate;

/**
 * Unlike NCalendar, whose calendar is a ViewPager that pages through BaseCalendarAdapter's pages,
 * this stub is a FrameLayout holding a single page. showPage rebuilds that page whenever the month
 * changes, so turning a month here has no sliding animation.
 */
public class BaseCalendar extends FrameLayout {

    protected final Attrs mAttrs = new Attrs();
    protected LocalDate mStartDate = new LocalDate("1901-01-01");
    protected LocalDate mEndDate = new LocalDate("2099-12-31");
    protected LocalDate mSelectDate = new LocalDate();
    protected CalendarPainter mCalendarPainter;
    protected BaseCalendarView mCurrentView;
    protected OnMonthSelectListener onMonthSelectListener;
    protected OnYearMonthChangedListener onYearMonthChangedListener;
    protected final GestureDetector mFlingDetector;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendarPainter = new InnerPainter(this);
        mFlingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                if (velocityX < 0) toNextPager();
                else toLastPager();
                return true;
            }
        });
        showPage();
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    public LocalDate getSelectDate() {
        return mSelectDate;
    }

    // 日期在 setDateInterval 的范围内
    public boolean isAvailable(LocalDate date) {
        return !date.isBefore(mStartDate) && !date.isAfter(mEndDate);
    }

    // 可选日期的范围，yyyy-MM-dd（月、日可为一位）
    public void setDateInterval(String startFormatDate, String endFormatDate) {
        mStartDate = new LocalDate(startFormatDate);
        mEndDate = new LocalDate(endFormatDate);
        if (mSelectDate.isBefore(mStartDate)) mSelectDate = mStartDate;
        if (mSelectDate.isAfter(mEndDate)) mSelectDate = mEndDate;
        showPage();
    }

    // 重画当前页（画笔的数据变了之后）
    public void notifyCalendar() {
        if (mCurrentView != null) mCurrentView.invalidate();
    }

    public void jumpDate(String formatDate) {
        LocalDate date = new LocalDate(formatDate);
        if (isAvailable(date)) selectDate(date, false);
    }

    public void toNextPager() {
        LocalDate first = mCurrentView.mInitialDate.plusMonths(1).withDayOfMonth(1);
        if (isAvailable(first)) selectDate(first, false);
    }

    public void toLastPager() {
        LocalDate last = mCurrentView.mInitialDate.withDayOfMonth(1).minusDays(1);
        if (isAvailable(last)) selectDate(isAvailable(last.withDayOfMonth(1)) ? last.withDayOfMonth(1) : mStartDate, false);
    }

    public void setOnMonthSelectListener(OnMonthSelectListener listener) {
        onMonthSelectListener = listener;
    }

    public void setOnYearMonthChangedListener(OnYearMonthChangedListener listener) {
        onYearMonthChangedListener = listener;
    }

    // 页上的一格被点
    public void onClickDate(LocalDate date) {
        if (isAvailable(date)) selectDate(date, true);
    }

    protected void selectDate(LocalDate date, boolean isClick) {
        boolean monthChanged = date.getYear() != mCurrentView.mInitialDate.getYear()
                || date.getMonthOfYear() != mCurrentView.mInitialDate.getMonthOfYear();
        mSelectDate = date;
        if (monthChanged) showPage();
        else notifyCalendar();
        onDateChanged(isClick, monthChanged);
    }

    protected void onDateChanged(boolean isClick, boolean monthChanged) {
        if (onMonthSelectListener != null) onMonthSelectListener.onMonthSelect(new NDate(mSelectDate), isClick);
        if (monthChanged && onYearMonthChangedListener != null) {
            onYearMonthChangedListener.onYearMonthChanged(this, mSelectDate.getYear(), mSelectDate.getMonthOfYear(), isClick);
        }
    }

    protected void showPage() {
        removeAllViews();
        mCurrentView = new BaseCalendarView(getContext(), mSelectDate, Util.getMonthCalendar(mSelectDate, mAttrs.firstDayOfWeek), mAttrs);
        mCurrentView.setCalendar(this);
        addView(mCurrentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                onDateChanged(false, true);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mFlingDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
