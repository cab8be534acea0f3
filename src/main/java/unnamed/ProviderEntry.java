/*
 * Immutable triple that ties an eg0 value and an int index to a pe0 provider.
 */
package unnamed;

public final class ProviderEntry {

    public final eg0 layerType;
    public final int index;
    public final pe0<?> provider;

    public ProviderEntry(eg0 type, int index, pe0<?> provider) {
        this.layerType = type;
        this.index = index;
        this.provider = provider;
    }


}
