/*
 * Callback that runs once a prompt dialog is confirmed.
 */
package unnamed;

/**
 * 提示框确认
 */
public interface ConfirmListener {
    void onConfirm();
}
