/*
 * Collects throwables from several threads by delegating to RxJava's ExceptionHelper, which
 * accumulates them in this reference until terminate hands back what was gathered.
 */
package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 进行并发操作的Throwable
 * <p>
 * 注释:  继承AtomicReference
 */
public final class AtomicThrowable extends AtomicReference<Throwable> {
    private static final long serialVersionUID = 3949248817947090603L;

    public boolean addThrowable(Throwable ex) {
        return ExceptionHelper.addThrowable(this, ex);
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }


}
