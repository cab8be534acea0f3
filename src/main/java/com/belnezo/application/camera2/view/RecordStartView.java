/*
 * Draws a round recording-progress ring: a full background circle with a clockwise arc on top
 * whose sweep is progress divided by maxRecordTime. The constructor takes colours, stroke width
 * and the limit from XML attributes. onMeasure makes the view square, onLayout derives the centre
 * and radius, and onDraw uses those values, so drawing needs a layout pass to have run first.
 */
package com.belnezo.application.camera2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belnezo.application.R;


public class RecordStartView extends View {

    public final int idleState = 100;
    public final int recordingState = 101;
    public Paint bgPaint;
    public Paint progressPaint;
    public int radius;
    public int centerX, centerY;
    public int viewHeight;
    public int viewWidth;
    // 绘制外圈线条的宽度
    public int strokeWidth;
    public int progress;
    public float ringScale = 0.8f;
    // 录制最大时长
    public int maxRecordTime = 120 * 1000;
    public int bgColor;
    public int progressColor;
    public long progressInterval = 1000;
    public Context context;


    public RecordStartView(Context context) {
        this(context, null);
        this.context = context;
    }

    public RecordStartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public RecordStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The TypedArray is read by position within the RecordStartView styleable, so indices 1 to
        // 4 follow the attribute order declared there; the defaults are a colour resource, white,
        // 20 px and 120000.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecordStartView);
        bgColor = ta.getColor(1, getResources().getColor(R.color.record_progress_bg));
        progressColor = ta.getColor(3, Color.WHITE);
        strokeWidth = ta.getDimensionPixelOffset(4, 20);
        maxRecordTime = ta.getInt(2, 120 * 1000);
        ta.recycle();

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public int dpToPx(int dpVal) {
        // Adding 0.5 before the cast rounds to the nearest pixel: density 2.625 and 100 dp give
        // 262.5 + 0.5, so 263.
        return (int) (getContext().getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }

    // 画背景圆形
    public final void drawBgCircle(Canvas canvas) {
        int currentViewWidth = viewWidth / 2;
        int currentViewHeight = viewHeight / 2;
        int currentRadius = radius;
        canvas.drawCircle(currentViewWidth, currentViewHeight, currentRadius, bgPaint);
    }

    // 画进度圆形
    public final void drawProgressArc(Canvas canvas) {
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float d = 1.0f * progress / maxRecordTime;
        // A start of -90 is the top of the circle and the sweep runs clockwise; the 1.0f forces
        // float division. Example: 30000 of 120000 gives d 0.25, a 90 degree arc.
        canvas.drawArc(rectF, -90, 360 * d, false, progressPaint);
    }

    public void resetProgress() {
        progress = 0;
        // postInvalidate may be called off the UI thread, unlike invalidate.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgCircle(canvas);
        drawProgressArc(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 或View的大小
        viewWidth = getWidth();
        viewHeight = getHeight();
        // 圆心坐标
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // 半径
        radius = centerX - strokeWidth / 2 - 10;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = dpToPx(100);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = dpToPx(100);
        }

        // AT_MOST sizes fall back to 100 dp, then the smaller side is used for both dimensions,
        // keeping the view square.
        setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
    }

    public void setMaxTime(int maxTime) {
        // No redraw is requested here; the new limit shows at the next draw.
        this.maxRecordTime = maxTime;
    }

    public void setProgress(int progress) {
        // The test reads the stored value, not the argument: once progress has reached
        // maxRecordTime, the next call resets it to 0 and drops the passed value.
        if(this.progress < maxRecordTime) {
            this.progress = progress;
            postInvalidate();
        }else {
            resetProgress();
        }
    }
}
