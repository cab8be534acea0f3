/*
 * Declares one callback per camera-screen event: surface lifecycle, capture, file saved, zoom,
 * focus result and confirm. The machine's current state receives them.
 */
package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * 相机状态机的一个状态 (JCameraView 的 State): 相机界面的每个事件交给当前状态处理。
 */
public interface CameraState {
    void onSurfaceCreated(SurfaceHolder holder, float zoom);

    void onTakePicture();

    void onFileSaved(String path);

    void onTouchZoom(float distance, float oldDist, CameraManager.FocusPoint focusPoint);

    void onSurfaceAvailable(Surface surface, float zoom);

    void applySurface(SurfaceHolder holder, float zoom);

    void confirm();

    void onZoom(float scaleFactor, int saveZoom);

    void onSurfaceDestroyed(SurfaceHolder holder, float zoom);

    void onFocusResult(boolean success, long cosTime);
}
