/*
 * Kinds of push message; Notification is the only one defined.
 */
package unnamed;

/**
 * 推送消息的类型。
 */
public enum MessageType {
    Notification
}
