package unnamed;

/**
 * Wraps a source and subscribes observers to it directly.
 * @param <T> the value type
 */
public final class SourceAdapter<T> extends v92<T> {

    public final w92<T> source;
    public SourceAdapter(w92<T> source) {
        this.source = source;
    }

    /**
     * Subscriptions go straight to the wrapped source with no extra wrapping.
     */
    @Override
    public void u(y92<? super T> s) {
        source.b(s);
    }
}
