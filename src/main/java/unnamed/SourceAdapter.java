package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;

/**
 * Wraps a source and subscribes observers to it directly.
 * @param <T> the value type
 */
public final class SourceAdapter<T> extends Flowable<T> {

    public final Publisher<T> source;
    public SourceAdapter(Publisher<T> source) {
        this.source = source;
    }

    /**
     * Subscriptions go straight to the wrapped source with no extra wrapping.
     */
    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
    }
}
