package unnamed;

/**
 * 标记接口, DerivedMarker 的父接口。
 */
public interface BaseMarker {
}
