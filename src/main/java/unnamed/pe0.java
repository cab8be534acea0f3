package unnamed;

/**
 * 混淆名: ProviderEntry 持有的提供者。
 */
public interface pe0<T> {
}
