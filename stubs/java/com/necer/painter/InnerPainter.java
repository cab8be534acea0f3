/* Stand-in for NCalendar 4.x (com.necer, not served): the built-in painter. Draws the day number and,
   under it, the text that replaces the lunar date (setReplaceLunarStrMap) in its colour
   (setReplaceLunarColorMap); the chosen day gets a ring, today a bold number. */
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.necer.calendar.BaseCalendar;
import com.necer.entity.NDate;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.Map;

public class InnerPainter implements CalendarPainter {

    protected final BaseCalendar mCalendar;
    protected final Map<LocalDate, String> mReplaceLunarStrMap = new HashMap<>();
    protected final Map<LocalDate, Integer> mReplaceLunarColorMap = new HashMap<>();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InnerPainter(BaseCalendar calendar) {
        mCalendar = calendar;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(3);
        // The colours, sizes and stroke are fixed in this stub. NCalendar's painter takes them
        // from the calendar's XML attributes.
        mCirclePaint.setColor(Color.parseColor("#1E88E5"));
    }

    // 日期为 yyyy-MM-dd
    public void setReplaceLunarStrMap(Map<String, String> replaceLunarStrMap) {
        mReplaceLunarStrMap.clear();
        for (Map.Entry<String, String> e : replaceLunarStrMap.entrySet()) {
            mReplaceLunarStrMap.put(new LocalDate(e.getKey()), e.getValue());
        }
        mCalendar.notifyCalendar();
    }

    public void setReplaceLunarColorMap(Map<String, Integer> replaceLunarColorMap) {
        mReplaceLunarColorMap.clear();
        for (Map.Entry<String, Integer> e : replaceLunarColorMap.entrySet()) {
            mReplaceLunarColorMap.put(new LocalDate(e.getKey()), e.getValue());
        }
        mCalendar.notifyCalendar();
    }

    @Override
    public void onDrawToday(Canvas canvas, Rect rect, NDate nDate, boolean isSelect) {
        drawDay(canvas, rect, nDate.localDate, isSelect, Color.parseColor("#1E88E5"), true);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate nDate, boolean isSelect) {
        drawDay(canvas, rect, nDate.localDate, isSelect, Color.BLACK, false);
    }

    @Override
    public void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate nDate) {
        drawDay(canvas, rect, nDate.localDate, false, Color.LTGRAY, false);
    }

    @Override
    public void onDrawDisableDate(Canvas canvas, Rect rect, NDate nDate) {
        drawDay(canvas, rect, nDate.localDate, false, Color.parseColor("#DDDDDD"), false);
    }

    protected void drawDay(Canvas canvas, Rect rect, LocalDate date, boolean isSelect, int numberColor, boolean bold) {
        float size = rect.height() / 3f;
        if (isSelect) {
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), Math.min(rect.width(), rect.height()) / 2f - 4, mCirclePaint);
        }
        mTextPaint.setFakeBoldText(bold);
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(numberColor);
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.exactCenterX(), rect.exactCenterY(), mTextPaint);
        // With no replacement text, this stub draws nothing under the number. NCalendar's painter
        // shows the lunar date there.
        String text = mReplaceLunarStrMap.get(date);
        if (text != null) {
            Integer color = mReplaceLunarColorMap.get(date);
            mTextPaint.setFakeBoldText(false);
            mTextPaint.setTextSize(size * 0.7f);
            mTextPaint.setColor(color == null ? Color.GRAY : color);
            canvas.drawText(text, rect.exactCenterX(), rect.exactCenterY() + size, mTextPaint);
        }
    }
}
