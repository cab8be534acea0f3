package unnamed;

import android.content.Context;

import com.necer.view.BaseCalendarView;
import com.necer.view.WeekView;

public class WeekCalendarFactory extends ah1 {
    public jh1 attributes;

    public WeekCalendarFactory(Context context, qh1 viewPagerHelper, gi2 date, jh1 attributes) {
        super(context, viewPagerHelper, date);
        this.attributes = attributes;
    }

    @Override
    public int w(gi2 localDate, gi2 time, int initPosition) {
        return vh1.d(localDate, time, initPosition);
    }

    @Override
    public BaseCalendarView x(Context context, int position, gi2 initdate, int mSaveRangeMiuns, int mSaveRangeAdd) {
        // Passes seven times the range difference to initdate.D; a difference of 3 gives 21.
        int i = mSaveRangeAdd - mSaveRangeMiuns;
        gi2 date = initdate.D(i * 7);
        return new WeekView(context, date, position, attributes);
    }
}
