/* Stand-in for ZoomPreviewPicture's SmoothImageView (com.previewlibrary, not served): an ImageView that fits the
   picture in the screen (the real one animates in and out). */
package com.previewlibrary.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmoothImageView extends ImageView {
    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
