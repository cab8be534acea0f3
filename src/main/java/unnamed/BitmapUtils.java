/*
 * Static bitmap helpers for drawing an off-screen view, capping a photo's size, saving JPEGs under
 * unique names and decoding files with down-sampling. The methods share no state and can be called
 * in any order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    // 把未显示的View按其自身大小画成图片
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED specs let the view report whatever size its own content asks for, because it
        // has no parent to constrain it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Bitmap.createBitmap rejects a zero width or height, so a view that measures as empty
        // still gets a 1x1 bitmap.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white before drawing, so transparent parts of the view come out
        // white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    // 缩到长边不超过 1920 像素（拍的照片加水印前）
    public static Bitmap transform(Bitmap bitmap) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= 1920) {
            return bitmap;
        }
        // Example: a 4000x3000 photo gives scale 1920/4000 = 0.48 and becomes 1920x1440. An image
        // whose long side is already 1920 or less is returned as the same object.
        float scale = 1920f / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    // 存到应用的图片目录，返回路径
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmapToDir(context, bitmap, context.getExternalFilesDir("Pictures").getAbsolutePath());
    }

    public static String saveBitmapToDir(Context context, Bitmap bitmap, String dir) {
        File folder = new File(dir);
        // The result of mkdirs is ignored; it also returns false when the folder already exists.
        folder.mkdirs();
        // 同一毫秒存的几张（如视频帧）不互相覆盖
        long time = System.currentTimeMillis();
        File file;
        while ((file = new File(folder, time++ + ".jpg")).exists()) ;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A write failure is only logged, and the path is returned either way.
            LogUtils.error("保存图片失败 " + e);
        }
        return file.getAbsolutePath();
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    // 读出图片文件，按屏幕宽度缩小采样
    public static Bitmap loadBitmap(String path, Context context) {
        // Decoding is done in two passes: this one reads only the image bounds into options, and
        // the second pass decodes the pixels with the chosen sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        // The sample size doubles while the halved width is still at least the screen width, so
        // the decoded width never drops below the screen. Example: width 4000 and screen 1080 give
        // 2, because 2000 >= 1080 but 1000 < 1080.
        while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
            options.inSampleSize *= 2;
        }
        // If the file can't be read, outWidth stays negative, the loop never runs and this decode
        // returns null.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
