/*
 * Draws its drawable as a circle filling the top-left square of the view. onDraw converts the
 * drawable through toBitmap, caches a BitmapShader for that bitmap, scales it into a min(width,
 * height) square and paints a circle with it. Drawables that are neither bitmaps nor solid colors
 * fall back to normal ImageView drawing.
 */
package com.belnezo.application.widget.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    /**
     * The shader and the bitmap it was built from; onDraw rebuilds them only when it gets a
     * different bitmap.
     */
    public BitmapShader shader;
    public Paint paint;
    public Bitmap bitmap;
    public Matrix matrix;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
    }

    /**
     * Returns the drawable's own bitmap, or a new bitmap of the drawable's bounds filled with its
     * color, or null for any other drawable type.
     */
    public final Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof ColorDrawable) {
            Rect rect = drawable.getBounds();
            //通过颜色的透明度、红色、绿色、蓝色值生成新的颜色
            int color = ((ColorDrawable) drawable).getColor();
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;

            // A new bitmap is made on every call for a color, so onDraw rebuilds the shader on
            // each draw for such drawables.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            return bitmap;
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());

        if (null != bitmap) {
            //拿到 imageview 的宽和高,选 小的做正方形边长
            float min = Math.min(getWidth(), getHeight());
            //获取 bitmap 的一个 shader 对象
            if (null == shader || !bitmap.equals(this.bitmap)) {
                this.bitmap = bitmap;
                shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }

            // Each axis is scaled separately, so the bitmap is stretched, not cropped: a 400×100
            // bitmap in a 200×300 view is scaled by 0.5 and 2 to fill 200×200.
            if (shader != null) {
                //如果咱没有素材的话,就不去搞矩阵的 scale 了
                matrix.setScale(
                        min / bitmap.getWidth(), min / bitmap.getHeight()
                );
                shader.setLocalMatrix(matrix);
            }

            //设置画笔的 shade
            paint.setShader(shader);
            //画圆,开始画
            float r = min / 2f;
            // Centered at (r, r), so the circle sits in the top-left square, not in the center of
            // the view.
            canvas.drawCircle(r, r, r, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
