package unnamed;

/**
 * 音频属性的实现 (androidx.media 的 AudioAttributesImpl); AudioAttributesWrapper 以 API 21 的 AudioAttributes 实现它。
 */
public interface AudioAttributesImpl {
}
