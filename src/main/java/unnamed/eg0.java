package unnamed;

/**
 * 混淆名: ProviderEntry 所属层的类型。
 */
public interface eg0 {
}
