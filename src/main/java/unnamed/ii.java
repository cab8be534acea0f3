package unnamed;

/**
 * 混淆名的标记接口 (DrawableSource 合并 ii 与 ug)。
 */
public interface ii {
}
