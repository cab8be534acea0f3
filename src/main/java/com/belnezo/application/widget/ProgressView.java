/*
 * Draws a horizontal rounded progress bar with a centred label whose colour turns white where it
 * overlaps the filled part. setProgress stores a 0 to 100 value and an optional label, then
 * redraws. onDraw paints the track and fill, renders the label on an offscreen bitmap, tints it
 * with SRC_ATOP and copies it to the view.
 */
package com.belnezo.application.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belnezo.application.R;

public class ProgressView extends View{

    public Paint paint = new Paint();
    public int progress;//百分比数字
    public String text;//自定义内容
    public String displayText;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts sp to pixels with rounding, e.g. 18 sp at scaled density 3 gives 54.5, which is
     * truncated to 54.
     */
    public static int sp2px(Context context,float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public void setProgress(int progress, String text){
        // Out-of-range values are ignored entirely, keeping the previous progress and text.
        if (progress < 0 || progress > 100){
            return;
        }
        this.progress = progress;
        this.text = text;
        invalidate();//通知界面更新
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        //进度条背景
        paint.setColor(getResources().getColor(R.color.tv_efefef));
        canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), 60, 60, paint);

        //已完成的进度条
        paint.setColor(getResources().getColor(R.color.tv_66CFF1));
        // The filled width is a share of the view width, e.g. 40% of 300 px is 120 px; both
        // rectangles use a 60 px corner radius.
        canvas.drawRoundRect(new RectF(0, 0, viewWidth * ((float) progress / 100), viewHeight), 60, 60, paint);

        paint.setColor(getResources().getColor(R.color.tv_333333));
        paint.setTextSize(sp2px(getContext(), 18));
        paint.setTextAlign(Paint.Align.CENTER);//文字居中

        // A fresh bitmap each frame holds only the label, so the white overlay below can be
        // limited to the text pixels.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(bitmap);

        if (TextUtils.isEmpty(text)) {
            displayText = progress + "%";
        } else {
            displayText = text;
        }

        // Moves the baseline so the glyphs' vertical middle, halfway between ascent and descent,
        // lands on the view's middle.
        float y = viewHeight / 2f - (paint.getFontMetricsInt().descent / 2f + paint.getFontMetricsInt().ascent / 2f);
        textCanvas.drawText(displayText, viewWidth / 2f, y, paint);

        paint.setColor(Color.WHITE);
        // SRC_ATOP paints white only where the bitmap already has text, and only within the filled
        // width, so the label reads dark on the track and white on the fill.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        textCanvas.drawRoundRect(new RectF(0, 0, viewWidth * ((float) progress / 100), viewHeight), 60, 60, paint);

        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The transfer mode is cleared so the next frame's track and fill draw normally; the
        // per-frame bitmap is released once it has been copied.
        paint.setXfermode(null);
        bitmap.recycle();
    }
}
