/*
 * Draws a horizontal progress bar with a round knob at the current position and the percentage
 * written above it. Sizes are fixed in dp in the constructor, and initPaints configures the paints
 * once. onDraw recomputes all geometry from the measured size on every call, then draws the text,
 * the reached part, the unreached part and the knob's two circles in that order. currentProgress
 * is read as a percent.
 */
package com.belnezo.application.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belnezo.application.R;

public class NumberProgressBar extends View {

    // 未达到进度的颜色
    public int unreachedColor = 0xffe5e5e5;

    // 画笔
    public Paint reachedPaint = new Paint();
    public Paint unreachedPaint = new Paint();
    public Paint outerCirclePaint = new Paint();
    public Paint innerCirclePaint = new Paint();
    public Paint textPaint = new Paint();// 数字

    // 内圆半径
    public int innerRadius;
    // 外圆半径
    public int outerRadius;
    // 当前进度
    public int currentProgress;
    // 进度条所占(除去圆圈)
    public int barWidth;
    // 进度条高度的一半(圆角半径)
    public float barHalfHeight;

    // 外圆矩形
    public RectF outerCircleRect;
    // 内圆矩形
    public RectF innerCircleRect;
    // Y坐标
    public int barCenterY;

    // 两侧间距
    public int spacing;

    // 百分比字宽
    public int textWidth;
    // 百分比字高
    public float textHeight;

    public Context context;

    /**
     * Attributes are not read; every size is fixed in dp. At density 3 this gives inner radius 12
     * px, outer 24, half bar height 30/2 = 15 and spacing 18.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before initPaints, which uses this field for dp conversion and color
        // resources.
        this.context = context;
        // 内圆半径
        innerRadius = dp2px(context, 4);
        // 外圆半径
        outerRadius = dp2px(context, 8);
        // 进度条高度的一半
        barHalfHeight = dp2px(context, 10) / 2;
        // 两侧间距
        spacing = dp2px(context, 6);
        // 初始化画笔
        initPaints();
    }

    /**
     * 单位转换 dp -> px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 单位转换 sp -> px
     */
    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        // unreachedColor is read only here, so changing the field later has no effect until
        // initPaints runs again.
        unreachedPaint.setColor(unreachedColor);
        unreachedPaint.setStrokeWidth(dp2px(context, 1));
        unreachedPaint.setDither(true);
        unreachedPaint.setAntiAlias(true);
        unreachedPaint.setStyle(Paint.Style.FILL);

        reachedPaint.setColor(context.getResources().getColor(R.color.home_title_bg));
        reachedPaint.setStrokeWidth(dp2px(context, 1));
        reachedPaint.setAntiAlias(true);
        reachedPaint.setDither(true);
        reachedPaint.setStyle(Paint.Style.FILL);

        innerCirclePaint.setColor(Color.WHITE);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStyle(Paint.Style.FILL);

        outerCirclePaint.setColor(context.getResources().getColor(R.color.home_title_bg));
        outerCirclePaint.setAntiAlias(true);
        outerCirclePaint.setStyle(Paint.Style.FILL);

        int textSize = sp2px(context, 11);
        textPaint.setColor(context.getResources().getColor(R.color.home_title_bg));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = currentProgress / 100f;

        // 拿到控件的测量高度和宽度
        int mCenter = getMeasuredHeight();
        // The bar's center is placed one outer radius above the measured bottom, so the knob's
        // lower edge touches the view's bottom edge.
        int mCenterWidth = getMeasuredWidth();

        // 进度条所占(除去圆圈)
        barWidth = mCenterWidth - spacing * 4;
        // y坐标
        barCenterY = mCenter - outerRadius;

        // The bar runs from spacing*2 to width minus spacing*2. With width 1000 and spacing 18,
        // barWidth is 928, and 50% puts the knob at 464 + 36 = 500, the middle.
        float mx = barWidth * progress + spacing * 2;

        // 百分比文字
        String text = currentProgress + "%";
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        textWidth = rect.width();
        // The baseline below halves each radius with integer division. At density 3 with digits 24
        // px tall, it is barCenterY - 6 - 12 - 36 + 12 = barCenterY - 42.
        textHeight = rect.height();
        // 画出数字
        canvas.drawText(text, mx - textWidth / 2, barCenterY - innerRadius / 2 - outerRadius / 2 - (spacing * 2) + textHeight / 2, textPaint);

        // 画出已完成的进度条
        RectF reachedRect = new RectF(spacing * 2, barCenterY - barHalfHeight, mx, barCenterY + barHalfHeight);
        canvas.drawRoundRect(reachedRect, barHalfHeight, barHalfHeight, reachedPaint);
        // 画出未完成的进度条
        RectF unreachedRect = new RectF(mx, barCenterY - barHalfHeight, barWidth + spacing * 2, barCenterY + barHalfHeight);
        // Both halves meet at mx, and the knob drawn afterwards is centered there, covering the
        // join.
        canvas.drawRoundRect(unreachedRect, barHalfHeight, barHalfHeight, unreachedPaint);

        // 画出进度位置的圆点
        outerCircleRect = new RectF(mx - outerRadius, barCenterY - outerRadius, mx + outerRadius, barCenterY + outerRadius);
        innerCircleRect = new RectF(mx - innerRadius, barCenterY - innerRadius, mx + innerRadius, barCenterY + innerRadius);
        canvas.drawArc(outerCircleRect, 0, 360, true, outerCirclePaint);
        canvas.drawArc(innerCircleRect, 0, 360, true, innerCirclePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置进度条
     *
     * @param value 进度
     */
    public void setProgress(int value) {
        currentProgress = value;
        // No clamping is applied, and invalidate is meant to be called on the UI thread.
        invalidate();
    }
}
