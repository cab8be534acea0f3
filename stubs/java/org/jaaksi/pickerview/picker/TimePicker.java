/* Stand-in for jaaksi PickerView (org.jaaksi.pickerview, not served): the time picker. The type's bits
   choose the wheels (year, month, day or one mixed date wheel, hour, minute); confirm hands the date the
   wheels show, kept within the range, to the OnTimeSelectListener. */
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePicker extends BasePicker {
    public static final int TYPE_YEAR = 0x01;
    public static final int TYPE_MONTH = 0x02;
    public static final int TYPE_DAY = 0x04;
    public static final int TYPE_HOUR = 0x08;
    public static final int TYPE_MINUTE = 0x10;
    public static final int TYPE_MIXED_DATE = 0x20;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final int type;
    private final OnTimeSelectListener listener;
    private long start, end;
    private int minuteOffset = 1;
    private PickerView<Integer> dateWheel, yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
    }

    public boolean hasType(int t) {
        return (type & t) == t;
    }

    private static List<Integer> numbers(int from, int to, int step) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i += step) list.add(i);
        return list;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static Calendar day(long millis) {
        Calendar c = calendar(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private void initPicker() {
        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        if (hasType(TYPE_MIXED_DATE)) {
            dateWheel = createPickerView(TYPE_MIXED_DATE, 2.5f);
            int days = (int) Math.round((day(end).getTimeInMillis() - day(start).getTimeInMillis()) / 86400000.0);
            dateWheel.setItems(numbers(0, days, 1));
            dateWheel.setFormatter(new PickerView.Formatter<Integer>() {
                @Override
                public CharSequence format(PickerView<?> view, int position, Integer item) {
                    Calendar c = day(start);
                    c.add(Calendar.DAY_OF_YEAR, item);
                    return dayFormat.format(c.getTime());
                }
            });
        } else {
            // Only the year wheel follows the range here: the month, day, hour and minute wheels
            // always hold their full spans, while the library narrows them at the range's first
            // and last year, month, day and hour. A date outside the range is pulled back only
            // when it is read, by getSelectedDate.
            if (hasType(TYPE_YEAR)) {
                yearWheel = wheel(TYPE_YEAR, numbers(calendar(start).get(Calendar.YEAR), calendar(end).get(Calendar.YEAR), 1), "年");
            }
            if (hasType(TYPE_MONTH)) monthWheel = wheel(TYPE_MONTH, numbers(1, 12, 1), "月");
            if (hasType(TYPE_DAY)) dayWheel = wheel(TYPE_DAY, numbers(1, 31, 1), "日");
        }
        if (hasType(TYPE_HOUR)) hourWheel = wheel(TYPE_HOUR, numbers(0, 23, 1), "时");
        if (hasType(TYPE_MINUTE)) minuteWheel = wheel(TYPE_MINUTE, numbers(0, 59, Math.max(1, minuteOffset)), "分");
    }

    private PickerView<Integer> wheel(int tag, List<Integer> items, final String unit) {
        PickerView<Integer> wheel = createPickerView(tag, 1);
        wheel.setItems(items);
        wheel.setFormatter(new PickerView.Formatter<Integer>() {
            @Override
            public CharSequence format(PickerView<?> view, int position, Integer item) {
                return String.format(Locale.CHINA, "%02d", item) + unit;
            }
        });
        if (tag == TYPE_YEAR || tag == TYPE_MONTH) {
            // 年月变了，日的个数跟着变
            wheel.setOnSelectedListener(new PickerView.OnSelectedListener() {
                @Override
                public void onSelected(PickerView<?> pickerView, int position) {
                    resetDays();
                }
            });
        }
        return wheel;
    }

    private void resetDays() {
        if (dayWheel == null) return;
        Calendar c = calendar(start);
        if (yearWheel != null) c.set(Calendar.YEAR, yearWheel.getSelectedItem());
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (monthWheel != null) c.set(Calendar.MONTH, monthWheel.getSelectedItem() - 1);
        dayWheel.setItems(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 1));
    }

    private static void select(PickerView<Integer> wheel, int value) {
        if (wheel == null) return;
        int position = 0;
        for (int i = 0; i < wheel.getItems().size(); i++) {
            if (wheel.getItems().get(i) <= value) position = i;
        }
        wheel.setSelectedPosition(position, false);
    }

    /** shows millis (kept within the range) on the wheels */
    public void setSelectedDate(long millis) {
        Calendar c = calendar(Math.max(start, Math.min(end, millis)));
        if (dateWheel != null) {
            select(dateWheel, (int) Math.round((day(c.getTimeInMillis()).getTimeInMillis() - day(start).getTimeInMillis()) / 86400000.0));
        }
        select(yearWheel, c.get(Calendar.YEAR));
        select(monthWheel, c.get(Calendar.MONTH) + 1);
        resetDays();
        select(dayWheel, c.get(Calendar.DAY_OF_MONTH));
        select(hourWheel, c.get(Calendar.HOUR_OF_DAY));
        select(minuteWheel, c.get(Calendar.MINUTE));
    }

    /** the date the wheels show, within the range */
    public Date getSelectedDate() {
        Calendar c = calendar(start);
        if (dateWheel != null) {
            c.add(Calendar.DAY_OF_YEAR, dateWheel.getSelectedItem());
        }
        if (yearWheel != null) c.set(Calendar.YEAR, yearWheel.getSelectedItem());
        if (monthWheel != null || dayWheel != null) c.set(Calendar.DAY_OF_MONTH, 1);
        if (monthWheel != null) c.set(Calendar.MONTH, monthWheel.getSelectedItem() - 1);
        if (dayWheel != null) c.set(Calendar.DAY_OF_MONTH, dayWheel.getSelectedItem());
        if (hourWheel != null) c.set(Calendar.HOUR_OF_DAY, hourWheel.getSelectedItem());
        if (minuteWheel != null) c.set(Calendar.MINUTE, minuteWheel.getSelectedItem());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new Date(Math.max(start, Math.min(end, c.getTimeInMillis())));
    }

    @Override
    public void onConfirm() {
        if (listener != null) {
            listener.onTimeSelect(this, getSelectedDate());
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long start = 0, end = 4133865600000L, selected = -1;
        private int minuteOffset = 1;
        private Interceptor interceptor;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setRangDate(long startDate, long endDate) {
            start = Math.min(startDate, endDate);
            end = endDate;
            return this;
        }

        public Builder setSelectedDate(long millis) {
            selected = millis;
            return this;
        }

        public Builder setTimeMinuteOffset(int offset) {
            minuteOffset = offset;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public TimePicker create() {
            TimePicker picker = new TimePicker(context, type, listener);
            picker.setInterceptor(interceptor);
            picker.start = start;
            picker.end = end;
            picker.minuteOffset = minuteOffset;
            picker.initPicker();
            picker.setSelectedDate(selected < 0 ? start : selected);
            return picker;
        }
    }
}
