package unnamed;

/**
 * BaseView 的使用方监听。
 */
public interface ViewListener {
}
