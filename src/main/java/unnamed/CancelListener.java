/*
 * Callback that runs once a prompt dialog is cancelled.
 */
package unnamed;

/**
 * 提示框取消
 */
public interface CancelListener {
    void onCancel();
}
