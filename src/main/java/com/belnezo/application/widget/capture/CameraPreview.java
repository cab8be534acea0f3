/*
 * SurfaceView that opens a camera in its constructor, preferring the first front-facing one, and
 * previews into its own surface. Preview starts when the surface is created and stops when the
 * surface is destroyed. capture asks for one preview frame, converts it from NV21 to an ARGB
 * bitmap and passes it to the CaptureCallback. After release, startPreview and capture return
 * without doing anything.
 */
package com.belnezo.application.widget.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览（优先前置摄像头）；capture() 取下一帧预览交给 CaptureCallback
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public Camera camera;
    public Camera.Size previewSize;
    public CaptureCallback captureCallback;

    public interface CaptureCallback {
        void onCapture(Bitmap bitmap);
    }

    public CameraPreview(Context context, CaptureCallback captureCallback) {
        super(context);
        this.captureCallback = captureCallback;
        camera = openFrontCamera();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is read once here, and capture converts frames with this size, so it
        // must match the size the camera actually delivers.
        previewSize = parameters.getPreviewSize();
        getHolder().addCallback(this);
    }

    public static Camera openFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first front camera found; if there is none, Camera.open() opens the first
        // back-facing camera.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return Camera.open(i);
            }
        }
        return Camera.open();
    }

    public Camera.Size getCameraSize() {
        return previewSize;
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    // 下一帧预览转成图片
    public void capture() {
        if (camera == null) {
            return;
        }
        // One-shot: the callback fires for a single frame, and the camera then clears it.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                if (data != null && captureCallback != null) {
                    captureCallback.onCapture(nv21ToBitmap(data, previewSize.width, previewSize.height));
                }
            }
        });
    }

    public void release() {
        if (camera != null) {
            // Callbacks are cleared and the preview stopped before release, and the field is set
            // to null so later calls return early.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    // 预览帧 (NV21) 转 ARGB 图片
    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        // Example for 640x480: the Y plane takes the first 307200 bytes, followed by 153600
        // interleaved V and U bytes.
        int[] argb = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (nv21[j * width + i] & 0xff) - 16;
                // Each V/U pair covers a 2x2 pixel block, at chroma row j>>1 and even column i&~1;
                // for example, pixel (5,3) reads from width*height + 1*width + 4.
                int uv = width * height + (j >> 1) * width + (i & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                // The coefficients are scaled by 1024 and >>10 scales back; for y=235 and v=u=0,
                // c=1192*219=261048, and >>10 gives 254.
                int c = 1192 * Math.max(y, 0);
                // The results are clamped to 0..255 because the chroma terms can push the sum
                // outside a byte.
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                // Alpha is forced to fully opaque.
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    public static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the preview; the camera stays open until release, and a new surfaceCreated
        // starts the preview again.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
