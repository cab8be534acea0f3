/*
 * Shows a camera preview cropped to a circle, with a stroked ring drawn over it. Construction
 * reads the circle and border sizes, then starts a 50 ms timer. The timer hops to the main thread
 * and reschedules itself until setCameraPreview has supplied a preview. layoutPreview then wraps
 * that preview in a container clipped by outlineProvider and stacks a CircleView ring on top, all
 * inside a centered child layout. startPreview and release forward to the preview, and release
 * first stops any pending timer through cancelTasks.
 */
package com.belnezo.application.widget.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import com.belnezo.application.R;

public class CircleCameraLayout extends RelativeLayout implements Camera.PreviewCallback {

    /**
     * Null until setCameraPreview is called; polling keeps retrying while it is null, and
     * layoutPreview reads its camera size.
     */
    public CameraPreview cameraPreview;
    public Context context;
    public int circleWidth = 0;
    public int borderWidth = 0;

    /**
     * Current polling task and its timer; startPolling replaces both on each retry, and
     * cancelTasks cancels and clears them.
     */
    public TimerTask timerTask;
    public Timer timer;


    public ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void getOutline(View view, Outline outline) {
            // Clips to a circle whose diameter is the view width, centered vertically: for a
            // 600×1066 view the oval spans y 233 to 833.
            outline.setOval(0, (view.getHeight() - view.getWidth()) / 2,
                    view.getWidth(),
                    (view.getHeight() - view.getWidth()) / 2 + view.getWidth());
        }
    };

    public CircleCameraLayout(Context context) {
        super(context);
        readAttributes(context, null, -1, -1);
    }

    public CircleCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, -1 ,-1);
    }

    public void setCameraPreview(CameraPreview cameraPreview) {
        this.cameraPreview = cameraPreview;
    }

    public CircleCameraLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle, -1);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this.context = context;

        // Attributes are read only when an attribute set is given and both style arguments are -1,
        // so the two-argument constructor loads them while the three-argument one, passing its
        // defStyle, keeps the field defaults.
        if (attrs != null && defStyle == -1 && defStyleRes == -1) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleCameraLayout, defStyle,
                    defStyleRes);
            // getDimension falls back to -2 for the circle and 5 for the border when the attribute
            // is absent.
            circleWidth = (int) a.getDimension(2, -2);
            borderWidth = (int) a.getDimension(0, 5);

            a.recycle();
        }

        // Polling starts from every constructor, before any preview can have been set.
        startPolling();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        String a = "onPreviewFrame:" + camera;
    }

    // waits until a camera preview is set, then lays it out
    public void startPolling() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only hands off; the null check and the layout run on the main
                // thread because they touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 关闭当前计时器
                        timerTask.cancel();
                        timerTask = null;

                        if (cameraPreview != null) {
                            layoutPreview();
                        } else {
                            // No preview yet, so another 50 ms check is scheduled on a fresh
                            // Timer.
                            startPolling();
                        }
                    }
                });
            }
        } ;

        timer.schedule(timerTask, 50);
    }

    public void startPreview() {
        if (cameraPreview != null) {
            cameraPreview.startPreview();
        }
    }

    public void release() {
        // Stops polling first so a pending check cannot lay out a preview that is being released.
        cancelTasks();
        if (cameraPreview != null) {
            cameraPreview.release();
        }
    }

    public void cancelTasks() {
        // 中止计时器
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void layoutPreview() {
        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        parentParams.addRule(CENTER_IN_PARENT, CircleCameraLayout.TRUE);
        parent.setBackgroundColor(Color.TRANSPARENT);
        parent.setClipChildren(false);

        FrameLayout previewContainer = new FrameLayout(context);
        Camera.Size previewSize = cameraPreview.getCameraSize();
        // preview height scaled to the circle width by the camera's aspect ratio
        int height = (int) ((float) previewSize.width / previewSize.height * circleWidth);
        {
            // For example, a 1280×720 camera size with circleWidth 600 gives a 600×1066 container,
            // with the clip oval over its middle.
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(circleWidth, height);
            containerParams.addRule(CENTER_IN_PARENT, CircleCameraLayout.TRUE);
            previewContainer.setLayoutParams(containerParams);

            previewContainer.addView(cameraPreview);
            previewContainer.setOutlineProvider(outlineProvider);
            previewContainer.setClipToOutline(true);
        }

        CircleView circleView = new CircleView(context);
        circleView.setCircleSize(circleWidth, borderWidth);

        {
            // negative margins trim the taller preview down to the circle and its border
            int margin = -((height - circleWidth) / 2 - borderWidth / 2);
            // With height 1066, circleWidth 600 and borderWidth 5, the margin is -(233 - 2) = -231
            // top and bottom, leaving 604 px of the parent in view.
            parentParams.setMargins(0, margin, 0, margin);
            parent.setLayoutParams(parentParams);

            parent.addView(previewContainer);
            parent.addView(circleView);

            this.addView(parent);
        }
    }
}
