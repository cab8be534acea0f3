/*
 * Shows a month calendar limited to a fixed date range, keeps the year and month labels in step
 * with the month being shown, and marks four fixed days with a replacement colour and caption. All
 * setup happens in initViews, and initData does nothing. The markings reach the calendar only
 * through the two replacement maps set on the calendar's InnerPainter, and both maps are keyed by
 * date strings.
 */
package com.belnezo.application.ui.attendance;

import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.entity.NDate;
import com.necer.listener.OnMonthSelectListener;
import com.necer.listener.OnYearMonthChangedListener;
import com.necer.painter.InnerPainter;
import com.necer.view.WeekBar;

import java.util.HashMap;

import androidx.core.content.ContextCompat;

public class PatchAttendanceActivity  extends BaseActivity {

    public ImageView backImage;
    public TextView yearText ;
    public TextView monthText ;
    public MonthCalendar calendar;
    public WeekBar weekBar;


    @Override
    public int getLayoutId() {
        return R.layout.activity_patch_attendance;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        hideTitleBar();
        backImage = findViewById(R.id.iv_back);
        yearText =  findViewById(R.id.tv_year);
        monthText =  findViewById(R.id.tv_month);
        calendar = findViewById(R.id.monthCalendar);
        weekBar = findViewById(R.id.weekBar);

        // The cast only succeeds when the calendar's painter is an InnerPainter. Both replacement
        // maps below are set on this painter instance.
        InnerPainter calendarPainter = (InnerPainter) calendar.getCalendarPainter();
        // Bounds the calendar to this interval, which is given as year-month-day strings without
        // zero padding.
        calendar.setDateInterval("2019-1-1","2019-12-31");
        calendar.setOnMonthSelectListener(new OnMonthSelectListener() {
            @Override
            public void onMonthSelect(NDate date, boolean isClick) {

            }
        });

        // Runs on each month change, whether by swipe or by click, and rewrites both labels with a
        // unit suffix. For example, a change to month 10 of year Y shows "10月" and "Y年".
        calendar.setOnYearMonthChangedListener(new OnYearMonthChangedListener() {
            @Override
            public void onYearMonthChanged(BaseCalendar calendar, int selYear, int selMonth, boolean isClick) {
                monthText.setText(String.valueOf(selMonth)+"月");
                yearText.setText(String.valueOf(selYear)+"年");
            }
        });

        //设置日期颜色
        HashMap<String, Integer> selectColorMap = new HashMap<>();

        // This holds the colour value resolved through ContextCompat.getColor,
        // shared by the other three entries.
        int testRed = ContextCompat.getColor(this, R.color.test_red);
        selectColorMap.put("2019-10-11", ContextCompat.getColor(this,R.color.test_red));

        selectColorMap.put("2019-10-12", testRed);

        selectColorMap.put("2019-10-13", testRed);

        selectColorMap.put("2019-10-14", testRed);

        // The painter draws the keyed days in these colours instead of the normal lunar text
        // colour.
        calendarPainter.setReplaceLunarColorMap(selectColorMap);

        //设置日期文字
        HashMap<String, String> selectTextMap = new HashMap<>();
        selectTextMap.put("2019-10-11", "缺卡");

        selectTextMap.put("2019-10-12", "缺卡");

        selectTextMap.put("2019-10-13", "缺卡");

        selectTextMap.put("2019-10-14", "缺卡");

        // Uses the same four keys as the colour map, so each marked day gets both the caption and
        // the colour. A day that appears in only one map gets only that change.
        calendarPainter.setReplaceLunarStrMap(selectTextMap);
    }
}
