/*
 * Title bar colours for the media picker: a black bar with white text by default.
 */
package unnamed;

import android.graphics.Color;

/**
 * 媒体选择页的样式（标题栏颜色）
 */
public class MediaSelectorStyle {
    public int titleBarColor = Color.BLACK;
    public int titleTextColor = Color.WHITE;
}
