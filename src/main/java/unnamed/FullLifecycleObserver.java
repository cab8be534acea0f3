/*
 * Lifecycle observer with one callback per event from create to destroy, with no wildcard
 * callback; FullLifecycleObserverAdapter calls these as events arrive.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 每个生命周期事件一个回调的观察者 (androidx.lifecycle 的 FullLifecycleObserver, 只对其包开放)。
 */
public interface FullLifecycleObserver extends LifecycleObserver {

    void onCreate(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
