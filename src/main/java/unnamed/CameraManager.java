/*
 * One shared instance holds the preview surface holder, its zoom and a bit set of mode flags.
 * setMode and resetMode change single bits without touching the other bits.
 */
package unnamed;

import android.view.SurfaceHolder;

/**
 * 相机 (JCameraView 的 CameraInterface, 单例): 预览的 Surface 与缩放, 以及按位设置的模式。
 */
public class CameraManager {
    public static final CameraManager instance = new CameraManager();

    public SurfaceHolder surfaceHolder;
    public float zoom;
    public int mode;

    public static CameraManager getInstance() {
        return instance;
    }

    public void setSurface(SurfaceHolder holder, float zoom) {
        this.surfaceHolder = holder;
        this.zoom = zoom;
    }

    public void setMode(int mode) {
        // ORs in the given bits. Example: mode 0b01 and setMode(0b10) give 0b11.
        this.mode |= mode;
    }

    public void resetMode(int mode) {
        // Clears only the given bits. Example: mode 0b11 and resetMode(0b01) give 0b10.
        this.mode &= ~mode;
    }

    /**
     * 对焦点。
     */
    public static class FocusPoint {
        public float x;
        public float y;
    }
}
