package unnamed;

/**
 * 承载子视图的宿主 (BaseView 的父级)。
 */
public interface ParentCallback {
}
