/* Stand-in for NCalendar 4.x (com.necer, not served): the MIUI-10 style calendar, here only its month
   page; OnCalendarChangedListener hears the chosen day. */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;

public class Miui10Calendar extends BaseCalendar {

    protected OnCalendarChangedListener onCalendarChangedListener;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onCalendarStateChanged is never called here; this stub never folds.
     */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    @Override
    protected void onDateChanged(boolean isClick, boolean monthChanged) {
        super.onDateChanged(isClick, monthChanged);
        if (onCalendarChangedListener != null) onCalendarChangedListener.onCalendarDateChanged(new NDate(mSelectDate), isClick);
    }
}
