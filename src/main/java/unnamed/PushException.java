/*
 * Checked exception that carries only a message, for a failed push send.
 */
package unnamed;

/**
 * 推送服务发送失败。
 */
public class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }
}
