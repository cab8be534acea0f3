/*
 * Holds a CallRequest together with an untyped payload in two final public fields.
 */
package unnamed;

public final class CallPair {
    public final CallRequest request;
    public final Object payload;

    public CallPair(CallRequest request, Object payload) {
        this.request = request;
        this.payload = payload;
    }
}
