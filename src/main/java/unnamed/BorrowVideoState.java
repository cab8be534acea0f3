/*
 * Camera state that ignores most callbacks; only applySurface, confirm and onSurfaceDestroyed act,
 * and each of them ends by switching the state machine to its preview state. confirm() sets the
 * camera manager's mode to 2 and onSurfaceDestroyed() calls resetMode(2), so those two calls
 * bracket the time spent in this state. Zoom requests are only logged.
 */
package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

public class BorrowVideoState implements CameraState {
    public final String tag = "BorrowVideoState";
    public CameraStateMachine cameraStateMachine;

    public BorrowVideoState(CameraStateMachine cameraStateMachine) {
        this.cameraStateMachine = cameraStateMachine;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder, float zoom) {
    }

    @Override
    public void onTakePicture() {
    }

    @Override
    public void onFileSaved(String path) {
    }

    @Override
    public void onTouchZoom(float distance, float oldDist, CameraManager.FocusPoint focusPoint) {
    }

    @Override
    public void onSurfaceAvailable(Surface surface, float zoom) {
    }

    @Override
    public void applySurface(SurfaceHolder holder, float zoom) {
        // Uses the CameraManager singleton here, while confirm() and onSurfaceDestroyed() use the
        // manager held by the state machine.
        CameraManager.getInstance().setSurface(holder, zoom);
        this.cameraStateMachine.updateState(this.cameraStateMachine.getPreviewState());
    }

    @Override
    public void confirm() {
        CameraManager mInstance = this.cameraStateMachine.getCameraManager();
        // The mode is changed before the state switch, so the preview state is entered with mode 2
        // already set.
        mInstance.setMode(2);
        this.cameraStateMachine.updateState(this.cameraStateMachine.getPreviewState());
    }

    @Override
    public void onZoom(float scaleFactor, int saveZoom) {
        Logger.d("BorrowVideoState", "zoom");
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder, float zoom) {
        CameraManager mInstance = this.cameraStateMachine.getCameraManager();
        // Mode 2 is reset before the switch, so the preview state never sees it still set.
        mInstance.resetMode(2);
        this.cameraStateMachine.updateState(this.cameraStateMachine.getPreviewState());
    }

    @Override
    public void onFocusResult(boolean success, long cosTime) {
    }
}
