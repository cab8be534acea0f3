/*
 * Holds the current camera state and a preview state, and lets callers swap the current state. The
 * camera manager comes from the shared singleton.
 */
package unnamed;

/**
 * 相机状态机 (JCameraView 的 CameraMachine): 当前状态, 预览状态, 以及相机。
 */
public class CameraStateMachine {
    public CameraState state;
    public CameraState previewState;

    public void updateState(CameraState state) {
        this.state = state;
    }

    public CameraState getPreviewState() {
        return previewState;
    }

    public CameraManager getCameraManager() {
        return CameraManager.getInstance();
    }
}
