/*
 * Draws a circular progress ring. It draws a full circle in the ring color, then an arc covering
 * progress/max of a turn in a three-color sweep gradient, then optionally a label and a percentage
 * in the middle. Settings come from styled attributes read in the constructor and are kept in
 * public fields. One Paint is reused for every part, so onDraw sets what each part needs just
 * before drawing it. getProgress, setMax and setProgress share the instance lock.
 */
package com.belnezo.application.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FontLoader;
import com.belnezo.application.R;

public class GradientRoundProgress extends View {

	// 畫筆
	public Paint paint = new Paint();
	// 圓環顏色
	public int roundColor;
	// 圓環寬度
	public float roundWidth;
	// 進度條顏色
	public int progressColor;
	// 進度條寬度
	public float progressWidth;
	// 中間顯示的文字
	public String text;
	// 中間文字的顏色
	public int textColor;
	// 中間文字的字體大小
	public float textSize;
	// 進度百分比的字體大小
	public float percentTextSize;

	// 最大進度
	public int max;
	// 當前進度
	public int progress;

	// 是否顯示中間的進度
	public boolean textDisplayable;
	// 進度百分比是否使用自定義字體
	public boolean customFont;

	public int startAngle;// 圓弧起始角度
	public int firstColor, secondColor, thirdColor;// 圓弧漸變顏色

	public GradientRoundProgress(Context context) {
		this(context, null);
	}

	public GradientRoundProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GradientRoundProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 獲取自定義屬性
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientRoundProgress);

		// Attributes are read by index into R.styleable.GradientRoundProgress, so each index must
		// match that attribute's position in the styleable array. Dimension defaults are raw
		// pixels, and the progress width falls back to the ring width.
		roundColor = mTypedArray.getColor(6, Color.RED);
		roundWidth = mTypedArray.getDimension(7, 5);
		progressColor = mTypedArray.getColor(4, Color.GREEN);
		progressWidth = mTypedArray.getDimension(5, roundWidth);
		text = mTypedArray.getString(10);
		textColor = mTypedArray.getColor(11, Color.GREEN);
		textSize = mTypedArray.getDimension(13, 11);
		percentTextSize = mTypedArray.getDimension(3, 14);

		max = mTypedArray.getInteger(1, 100);
		startAngle = mTypedArray.getInt(8, 90);
		textDisplayable = mTypedArray.getBoolean(12, true);
		customFont = mTypedArray.getBoolean(14, false);

		firstColor = mTypedArray.getColor(9, Color.GREEN);
		secondColor = mTypedArray.getColor(2, Color.GREEN);
		thirdColor = mTypedArray.getColor(0, Color.GREEN);

		mTypedArray.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int mCenter = getWidth() / 2; // 拿到畫布中央坐標
		// Both x and y of the center use width/2, so the ring is placed as if the view were
		// square. Subtracting half the stroke keeps it inside: width 200 and ring width 10 give
		// center 100 and radius 95.
		int mRadius = (int) (mCenter - roundWidth / 2); // 半徑

		paint.setStrokeWidth(roundWidth); // 設置圓環的寬度
		paint.setColor(roundColor); // 設置圓環的顏色
		paint.setAntiAlias(true); // 消除鋸齒
		paint.setStyle(Paint.Style.STROKE); // 設置空心

		canvas.drawCircle(mCenter, mCenter, mRadius, paint); // 畫出圓環

		canvas.save();//saves the current matrix 和 clip
		// Angle 0 in the drawArc below is now startAngle degrees clockwise from three o'clock, so
		// the default 90 starts the arc at six o'clock, and the gradient turns with it.
		canvas.rotate(startAngle, mCenter, mCenter);

		paint.setStrokeWidth(progressWidth); // 設置進度的寬度
		paint.setColor(progressColor); // 設置進度的顏色
		RectF oval = new RectF(mCenter - mRadius, mCenter - mRadius, mCenter + mRadius, mCenter + mRadius); // 用於定義的圓弧的形狀和大小的界限

		// Integer math: progress 50, max 100 gives 180 degrees. A max of 0, which setMax allows,
		// draws no arc.
		int sweep = max == 0 ? 0 : progress * 360 / max;//弧形掃過的角度

		// With null positions the three colors spread evenly over the whole circle, not over the
		// sweep, so a half-filled arc shows only the first half of the gradient.
		paint.setShader(new SweepGradient(mCenter, mCenter, new int[] { firstColor, secondColor, thirdColor }, null));
		canvas.drawArc(oval, 0, sweep, false, paint); // 根據進度畫圓弧
		//要取消的话，调用setShader恢复就行了
		paint.setShader(null);

		canvas.rotate(-startAngle, mCenter, mCenter);
		canvas.restore();//restores the current matrix 和 clip

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);

		// Example: progress 30 and max 120 give 0.25, so 25.
		int percent = (int) (((float) progress / (float) max) * 100);  // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth;

		if (textDisplayable) {
			// 没有文字或进度为负时不绘制
			if (TextUtils.isEmpty(text) || text.length() <= 0 || percent < 0) {
				return; //返回，不进行绘制操作
			}

			paint.setTypeface(Typeface.DEFAULT);
			textWidth = paint.measureText(text); // 測量字体宽度，我们需要根据字体的宽度设置在圆环中间
			// The label's baseline is textSize plus 5 px below the center, while the percentage's
			// baseline sits on the center, so the percentage appears above the label.
			canvas.drawText(text, mCenter - textWidth / 2, textSize + mCenter + 5, paint); // 文字绘制在圆心下方
			paint.setTextSize(percentTextSize);

			// 显示进度,字体样式
			if (customFont) {
				paint.setTypeface(FontLoader.getTypeface(getContext()));
			} else {
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			}
			textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			canvas.drawText(percent + "%", mCenter - textWidth / 2, mCenter, paint); // 画出进度百分比
		}
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Only stores the value; nothing is redrawn and the current progress is not re-clamped until
	 * the next setProgress.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * Values above max are clamped, so 150 with max 100 stores 100; postInvalidate lets this be
	 * called off the UI thread.
	 */
	public synchronized void setProgress(int progress) {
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
