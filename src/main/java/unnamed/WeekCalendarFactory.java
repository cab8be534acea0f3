/*
 * Calendar pager adapter that creates one WeekView per page from the stored Attrs.
 * getIntervalCount hands the page offset calculation to Util.getIntervalWeek. getCalendarView
 * moves the initial date forward by whole weeks.
 */
package unnamed;

import android.content.Context;

import com.necer.adapter.BaseCalendarAdapter;
import com.necer.calendar.BaseCalendar;
import com.necer.utils.Attrs;
import com.necer.utils.Util;

import com.necer.view.BaseCalendarView;
import com.necer.view.WeekView;

import org.joda.time.LocalDate;

public class WeekCalendarFactory extends BaseCalendarAdapter {
    public Attrs attributes;

    public WeekCalendarFactory(Context context, BaseCalendar viewPagerHelper, LocalDate date, Attrs attributes) {
        super(context, viewPagerHelper, date);
        this.attributes = attributes;
    }

    @Override
    public int getIntervalCount(LocalDate localDate, LocalDate time, int initPosition) {
        return Util.getIntervalWeek(localDate, time, initPosition);
    }

    @Override
    public BaseCalendarView getCalendarView(Context context, int position, LocalDate initdate, int mSaveRangeMiuns, int mSaveRangeAdd) {
        // The week offset is the difference between the two range arguments, and position does not
        // change the date. For example, mSaveRangeAdd 3 and mSaveRangeMiuns 1 give i = 2, so the
        // view starts 14 days after initdate.
        int i = mSaveRangeAdd - mSaveRangeMiuns;
        LocalDate date = initdate.plusDays(i * 7);
        return new WeekView(context, date, position, attributes);
    }
}
