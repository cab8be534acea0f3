package unnamed;

/**
 * 泛型标记接口
 */
public interface GenericMarker<T> {
}
