/*
 * Custom view that draws a circular progress ring: a full background circle, a gradient arc whose
 * sweep is progress/max of 360 degrees starting at startAngle, and centred text. All settings come
 * from layout attributes read once in the constructor. setProgress and setMax change state at run
 * time, and setProgress requests a redraw that may be posted from any thread.
 */
package com.belnezo.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belnezo.application.R;

public class GradientRoundProgress2 extends View {
    public Paint paint = new Paint();

    public int roundColor;
    public int progressColor;
    public int textColor;
    public String text;
    public float textSize;
    public float textPadding;
    public float roundWidth;
    public float progressWidth;
    public int max;
    public int progress;
    public int startAngle;
    public boolean roundCap;

    public boolean isAnimated;

    public int gradientStart;
    public int gradientEnd;
    public int gradientMid;

    public GradientRoundProgress2(Context context) {
        this(context, null);
    }

    public GradientRoundProgress2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRoundProgress2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their index in the GradientRoundProgress styleable array, each
        // with a default used when the attribute is absent; the progress width falls back to the
        // round width read just before it.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientRoundProgress);

        roundColor = mTypedArray.getColor(6, 0xFFFF0000);
        roundWidth = mTypedArray.getDimension(7, 5);
        progressColor = mTypedArray.getColor(4, 0xFF00FF00);
        progressWidth = mTypedArray.getDimension(5, roundWidth);
        text = mTypedArray.getString(10);
        textColor = mTypedArray.getColor(11, 0xFF00FF00);
        textPadding = mTypedArray.getDimension(13, 11);
        textSize = mTypedArray.getDimension(3, 14);
        max = mTypedArray.getInteger(1, 100);
        startAngle = mTypedArray.getInt(8, 90);
        roundCap = mTypedArray.getBoolean(12, true);
        isAnimated = mTypedArray.getBoolean(14, false);

        gradientStart = mTypedArray.getColor(9, 0xFF00FF00);
        gradientMid = mTypedArray.getColor(2, 0xFF00FF00);
        gradientEnd = mTypedArray.getColor(0, 0xFF00FF00);

        // The TypedArray must be recycled once all its values are copied into fields.
        mTypedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre serves as both x and y, so the ring is sized from the width alone; for width
        // 200 and roundWidth 10 the radius is 95, which keeps the stroke's outer edge at the view
        // edge.
        int centre = getWidth() / 2; //获取圆心的x坐标
        int radius = (int) (centre - roundWidth / 2); //圆环的半径

        //画底环
        {
            paint.setStrokeWidth(roundWidth); //设置圆环的宽度
            paint.setColor(roundColor);  //设置圆环的颜色
            paint.setAntiAlias(true);  //消除锯齿
            paint.setStyle(Paint.Style.STROKE); //设置空心

            canvas.drawCircle(centre, centre, radius, paint); //画出圆环
        }

        //画进度环
        {
            canvas.save();
            // Rotating the canvas about the centre makes the arc and gradient start at startAngle
            // instead of at 3 o'clock; save and restore keep the rotation off the text.
            canvas.rotate(startAngle,centre,centre);
            paint.setStrokeWidth(progressWidth); //设置圆环的宽度
            paint.setColor(progressColor);  //设置圆环的颜色

            /**  *画圆弧 ，画圆环的进度  */
            RectF oval = new RectF(centre - radius, centre - radius, centre
                    + radius, centre + radius); //用于定义的圆弧的形状和大小的界限
            // Integer maths gives whole degrees, e.g. progress 25 of max 100 sweeps 90; a max of 0
            // draws no arc instead of dividing by zero.
            int realProgress = max == 0 ? 0 : progress * 360 / max;

            {
                //颜色渐变
                paint.setShader(new SweepGradient(centre, centre, new int[]{gradientStart, gradientMid, gradientEnd}, null));
            }
            // The sweep gradient runs start, mid, end around the full circle from the rotated
            // zero, so the arc shows only the part of the gradient its sweep covers.
            canvas.drawArc(oval, 0, realProgress, false, paint); //根据进度画圆弧
            {
                //清空颜色渐变
                paint.setShader(null);
            }
            canvas.rotate(-startAngle,centre,centre);
            canvas.restore();
        }

        {
            // The shader was cleared above, so the text uses plain textColor; fill style and zero
            // stroke width suit text drawing.
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);

            {
                float textWidth;
                // For progress 37 of max 100 this gives 37.
                int percent = (int) (((float) progress / (float) max) * 100);//中间的进度百分比，先转换成float在进行除法运算，不然都为0
                // Custom text, when set, replaces the percentage; without it, a value of 0% draws
                // no text at all.
                if (!TextUtils.isEmpty(text)) {
                    textWidth = paint.measureText(text);
                    // The text is centred horizontally on its measured width, and its baseline
                    // sits textPadding/2 below the centre.
                    canvas.drawText(text, centre - textWidth / 2, centre + textPadding / 2, paint);
                } else {
                    textWidth = paint.measureText(percent + "%");
                    if (percent != 0) {
                        canvas.drawText(percent + "%", centre - textWidth / 2, centre + textPadding / 2, paint); //画出进度百分比
                    }
                }
            }
        }

    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is allowed and makes the arc empty; the current progress is not re-clamped to the
        // new max.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Values above max are clamped, e.g. 130 with max 100 stores 100. postInvalidate lets this
        // be called from a non-UI thread, and synchronized guards progress against concurrent
        // setters and getProgress.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }
}
