/*
 * Adapts a fusable queue disposable to cancel-style naming: dispose and isDisposed only forward to
 * the abstract cancel and isCancelled that subclasses implement.
 */
package unnamed;

import io.reactivex.internal.observers.BasicQueueDisposable;

/**
 * 可融合的队列订阅: RxJava 2 的 BasicQueueDisposable, 以 cancel/isCancelled 作 dispose/isDisposed。
 */
public abstract class BasicFusedQueue<T> extends BasicQueueDisposable<T> {

    public abstract void cancel();

    public abstract boolean isCancelled();

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean isDisposed() {
        return isCancelled();
    }
}
