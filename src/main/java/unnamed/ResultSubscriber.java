/*
 * Callbacks for a Reactive Streams subscription: results, errors and completion.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface ResultSubscriber<T> {
    void onSubscribe(Subscription s);

    void onResult(T t);

    void onError(Throwable t);

    void onComplete();
}
