/*
 * Static helpers that interpolate between two ARGB colors channel by channel and convert
 * density-independent pixels to whole pixels using the display density of a Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

public class ColorUtils {

    public static int blend(int color1, int color2, float ratio) {
        // The ratio is clamped to 0..1, so 1.7 blends as 1 and returns color2, and -0.2 blends as
        // 0 and returns color1.
        if (ratio < 0) {
            ratio = 0;
        }
        if (ratio > 1) {
            ratio = 1;
        }
        final int da = Color.alpha(color2) - Color.alpha(color1);
        final int dr = Color.red(color2) - Color.red(color1);
        final int dg = Color.green(color2) - Color.green(color1);
        final int db = Color.blue(color2) - Color.blue(color1);

        // Each channel moves linearly from color1 toward color2 and is then rounded. For example,
        // alpha 0 to 255 at ratio 0.5 gives 127.5, which rounds to 128.
        int a = Math.round(Color.alpha(color1) + da * ratio);
        int r = Math.round(Color.red(color1) + dr * ratio);
        int g = Math.round(Color.green(color1) + dg * ratio);
        int b = Math.round(Color.blue(color1) + db * ratio);

        return Color.argb(a, r, g, b);
    }

    public static int dpToPx(Context context, float dp) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dp * metrics.density + 0.5f);
    }

}
