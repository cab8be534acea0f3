/*
 * Emits the elements of an Iterable to an Observer, one per iterator step, then completes.
 * subscribeActual gets the iterator and checks it for a first element before subscribing. A
 * failure there ends as an immediate error, and an empty source completes at once with the shared
 * empty disposable. Otherwise an IterableSubscription goes to the Observer. The Observer may ask
 * for synchronous fusion and pull values through poll; without fusion, drain pushes every value in
 * a loop. Cancellation is a volatile flag checked between steps.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.Iterator;

public final class IterableObservable<T> extends Observable<T> {
    public final Iterable<? extends T> source;

    public IterableObservable(Iterable<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        Iterator<? extends T> it;

        try {
            it = source.iterator();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, s);
            return;
        }

        boolean b;

        try {
            b = it.hasNext();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, s);
            return;
        }

        if (!b) {
            EmptyDisposable.complete(s);
            return;
        }

        IterableSubscription<T> parent = new IterableSubscription<T>(s, it);
        s.onSubscribe(parent);

        // onSubscribe is where the Observer may call requestFusion. If it chose fusion, it pulls
        // values through poll itself, so draining here as well would deliver them twice.
        if (!parent.fused) {
            parent.drain();
        }
    }

    public static final class IterableSubscription<T> extends BasicFusedQueue<T> {
        public final Observer<? super T> downstream;

        public final Iterator<? extends T> iterator;

        public volatile boolean cancelled;

        public boolean fused;

        public boolean completed;
        public boolean started;

        public IterableSubscription(Observer<? super T> actual, Iterator<? extends T> it) {
            this.downstream = actual;
            this.iterator = it;
        }

        @Override
        public T poll() {
            if (completed) {
                return null;
            }

            // The first poll skips hasNext because subscribeActual already saw a next element.
            // Later polls check it and return null at the end, which signals completion to a fused
            // consumer.
            if (started) {
                if (!iterator.hasNext()) {
                    completed = true;
                    return null;
                }
            } else {
                started = true;
            }

            T v = ObjectHelper.requireNonNull(iterator.next(), "The iterator returned a null value");
            return v;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void clear() {
            completed = true;
        }

        /**
         * Each round takes one element and only then asks hasNext, so the first next relies on the
         * check made in subscribeActual. A failure from next or hasNext ends the stream with
         * onError, and cancellation is checked before taking and after emitting.
         */
        public void drain() {
            for (;;) {
                if (isCancelled()) {
                    return;
                }
                T v;

                try {
                    v = ObjectHelper.requireNonNull(iterator.next(), "The iterator returned a null value");
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    downstream.onError(e);
                    return;
                }

                downstream.onNext(v);

                if (isCancelled()) {
                    return;
                }

                boolean b;

                try {
                    b = iterator.hasNext();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    downstream.onError(e);
                    return;
                }

                if (!b) {
                    if (!isCancelled()) {
                        downstream.onComplete();
                    }
                    return;
                }
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        // mode bit 1 requests synchronous fusion; 0 means no fusion
        @Override
        public int requestFusion(int mode) {
            // Only synchronous fusion (bit 1) is accepted and answered with 1. Any other mode gets
            // 0, and values are then pushed by drain.
            if ((mode & 1) != 0) {
                fused = true;
                return 1;
            }
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return completed;
        }
    }
}
