/* Stand-in for NCalendar 4.x (com.necer, not served): the row of weekday names over a calendar. */
package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WeekBar extends View {

    /**
     * Always Sunday first here; NCalendar's WeekBar starts on Monday when the calendar does.
     */
    public String[] days = {"日", "一", "二", "三", "四", "五", "六"};
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f;
        mTextPaint.setTextSize(getHeight() / 2.5f);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(days[i], w * i + w / 2, getHeight() * 0.65f, mTextPaint);
        }
    }
}
