/*
 * Two-value dialog kind, declared in the order SUCCESS, then WARNING.
 */
package unnamed;

/**
 * 提示框类型：成功或警告
 */
public enum DialogType {
    SUCCESS,
    WARNING
}
