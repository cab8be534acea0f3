package unnamed;

/**
 * Lifecycle receiver: onSubscribe first, then results, then onError or onComplete.
 */
public interface ResultCallback<T> {
    void onSubscribe(SubscriptionHandle s);

    void onResult(T t);

    void onError(Throwable t);

    void onComplete();
}
