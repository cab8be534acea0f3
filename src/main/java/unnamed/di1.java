package unnamed;

/**
 * 混淆名: PreviewLibrary 的 IZoomMediaLoader (大图预览的图片加载器), ZoomMediaLoaderProvider 持有它。
 */
public interface di1 {
}
