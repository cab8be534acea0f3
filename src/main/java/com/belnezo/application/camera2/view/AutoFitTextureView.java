/*
 * A TextureView that, once given a ratio, measures itself to the largest size with that ratio that
 * fits inside the space its parent offers; until then, or after a zero is passed, it takes the
 * full offered size.
 */
package com.belnezo.application.camera2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

        public int ratioWidth = 0;
        public int ratioHeight = 0;

        public AutoFitTextureView(Context context) {
            this(context, null);
        }

        public AutoFitTextureView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * A zero in either argument switches ratio fitting off; requestLayout makes onMeasure run
         * again with the new values.
         */
        public void setAspectRatio(int width, int height) {
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Size cannot be negative.");
            }
            ratioWidth = width;
            ratioHeight = height;
            requestLayout();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (0 == ratioWidth || 0 == ratioHeight) {
                setMeasuredDimension(width, height);
            } else {
                // Integer math. Example: offered 1080x1920 with ratio 3:4, 1920*3/4 is 1440; 1080
                // is smaller, so width binds and the result is 1080x1920*... no, 1080x1440.
                if (width < height * ratioWidth / ratioHeight) {
                    setMeasuredDimension(width, width * ratioHeight / ratioWidth);
                } else {
                    setMeasuredDimension(height * ratioWidth / ratioHeight, height);
                }
            }
        }

}
