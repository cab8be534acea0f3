/*
 * Draws a stroked ring in a fixed color, which CircleCameraLayout uses as the border over its
 * circular preview. setCircleSize stores the stroke width and sizes the view circleWidth wide and
 * two borders taller, centered in a RelativeLayout. onDraw then draws a full arc inside the square
 * of the view's width, centered vertically.
 */
package com.belnezo.application.widget.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belnezo.application.R;

public class CircleView extends View {

    public Paint paint;
    /**
     * Built on the first draw and reused, so later size changes do not move the ring.
     */
    public RectF rect;
    public int strokeWidth;

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initPaint();
    }

    public final void initPaint() {
        setBackgroundColor(Color.TRANSPARENT);

        int color = getResources().getColor(R.color.color_ff292e3a);

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void setCircleSize(int circleWidth, int borderWidth) {
        // A stroke width of 0, including before this is called, makes onDraw draw nothing.
        this.strokeWidth = borderWidth;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(circleWidth,
                borderWidth * 2 + circleWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(params);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (strokeWidth == 0) {
            return;
        }

        paint.setStrokeWidth(strokeWidth);

        // Edges are inset by half the stroke so the stroke, drawn centered on the path, stays
        // inside the square: at width 600, height 610 and stroke 5 the rect is 2, 7, 598, 603.
        int left = strokeWidth / 2;
        int top = (this.getHeight() - this.getWidth()) / 2 + strokeWidth / 2;
        int right = this.getWidth() - strokeWidth / 2;
        int buttom = (this.getHeight() - this.getWidth()) / 2 + this.getWidth() - strokeWidth / 2;

        if (rect == null) {
            rect = new RectF(left, top, right, buttom);
        }

        canvas.drawArc(rect, 0, 360, false, paint);
    }
}
