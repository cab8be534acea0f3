/*
 * Bridges a LifecycleEventObserver registration to a FullLifecycleObserver. Each event first goes
 * to the matching per-event callback and then, if one was supplied, to the plain event observer,
 * so the full observer always sees an event before the other one does.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 把事件转给 FullLifecycleObserver 对应的回调, 再转给 (可为空的) LifecycleEventObserver。
 */
public class FullLifecycleObserverAdapter implements LifecycleEventObserver {
    public final FullLifecycleObserver fullObserver;
    /**
     * May be null; then only the full observer is called.
     */
    public final LifecycleEventObserver eventObserver;

    public FullLifecycleObserverAdapter(FullLifecycleObserver fullObserver, LifecycleEventObserver eventObserver) {
        this.fullObserver = fullObserver;
        this.eventObserver = eventObserver;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                fullObserver.onCreate(source);
                break;
            case ON_START:
                fullObserver.onStart(source);
                break;
            case ON_RESUME:
                fullObserver.onResume(source);
                break;
            case ON_PAUSE:
                fullObserver.onPause(source);
                break;
            case ON_STOP:
                fullObserver.onStop(source);
                break;
            case ON_DESTROY:
                fullObserver.onDestroy(source);
                break;
            case ON_ANY:
                // ON_ANY only matches any event for annotated observers and is never dispatched as
                // a real event, so receiving it is treated as an error, and the second observer is
                // not reached.
                throw new IllegalArgumentException("ON_ANY must not been send by anybody");
        }
        if (eventObserver != null) {
            eventObserver.onStateChanged(source, event);
        }
    }
}
