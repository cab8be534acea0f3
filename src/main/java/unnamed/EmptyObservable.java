package unnamed;

/**
 * 空的Observable
 */
public final class EmptyObservable extends Observable<Object> implements Supplier<Object> {
    public static final Observable<Object> EMPTY = new EmptyObservable();

    /**
     * Each subscriber is completed at once and never gets an item.
     */
    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        Observers.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }
}
