/* Stand-in for NCalendar 4.x (com.necer, not served): the pager adapter of a calendar's pages, one page
   per month or week from the calendar's first to its last date, the initial date's page at mCurr. */
package com.necer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.necer.calendar.BaseCalendar;
import com.necer.view.BaseCalendarView;

import org.joda.time.LocalDate;

public abstract class BaseCalendarAdapter extends PagerAdapter {

    protected final Context mContext;
    protected final BaseCalendar mCalendar;
    protected final LocalDate mInitializeDate;
    protected final int mCount;
    protected final int mCurr;

    public BaseCalendarAdapter(Context context, BaseCalendar calendar, LocalDate initializeDate) {
        mContext = context;
        mCalendar = calendar;
        mInitializeDate = initializeDate;
        LocalDate start = new LocalDate("1901-01-01");
        mCount = getIntervalCount(start, new LocalDate("2099-12-31"), 0) + 1;
        mCurr = getIntervalCount(start, initializeDate, 0);
    }

    // 两个日期之间隔几页
    protected abstract int getIntervalCount(LocalDate startDate, LocalDate endDate, int weekFirstDayType);

    // 第 position 页；initializeDate 在第 curr 页
    protected abstract BaseCalendarView getCalendarView(Context context, int position, LocalDate initializeDate, int curr, int pagePosition);

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseCalendarView view = getCalendarView(mContext, position, mInitializeDate, mCurr, position);
        view.setCalendar(mCalendar);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
