/*
 * Lazily creates one bold condensed sans-serif typeface and hands the same instance to every
 * caller; synchronized stops concurrent first calls from creating two.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 进度条百分比数字用的字体 (GradientRoundProgress 的 useCustomFont): 窄体粗体, 只建一次。
 */
public final class FontLoader {
    public static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return typeface;
    }
}
