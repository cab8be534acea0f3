package unnamed;

/**
 * 混淆名: 图片加载请求 (BitmapDisplay.setResource 的参数类型)。
 */
public interface im0 {
}
