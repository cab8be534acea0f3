/* Stand-in for PhotoView (com.github.chrisbanes.photoview2, not served): an ImageView that fits the picture in
   the view (the real one also zooms and pans). */
package com.github.chrisbanes.photoview2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
