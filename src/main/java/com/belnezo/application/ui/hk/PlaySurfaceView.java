/*
 * SurfaceView that can be forced to a fixed pixel size and that exposes its SurfaceHolder for
 * video preview. setViewSize stores the size and requests layout, and onMeasure then applies it.
 * surfaceCreated refreshes the holder, and release detaches the callback and clears the holder.
 */
package com.belnezo.application.ui.hk;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 海康预览画面：surfaceHolder 交给 NET_DVR_PREVIEWINFO.hHwnd，大小由 setViewSize 指定
 */
public class PlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder surfaceHolder;
    public int viewWidth;
    public int viewHeight;

    public PlaySurfaceView(Activity activity) {
        super(activity);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero or negative width or height keeps the size the parent measured; for example,
        // setViewSize(0, 480) has no effect.
        if (viewWidth > 0 && viewHeight > 0) {
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    // 释放画面，之后不再接收 surface 回调
    public void release() {
        surfaceHolder.removeCallback(this);
        surfaceHolder = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // After release the callback is removed, so this can no longer set the holder again.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
