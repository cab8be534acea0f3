/*
 * Lifecycle observer that passes each event, along with its source owner and the wrapped object,
 * to ClassInspector.helper.invokeCallbacks. It keeps no state beyond the wrapped object.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 没有生成的适配器时, 通过反射调用被观察对象里标了 @OnLifecycleEvent 的方法。
 */
public class ReflectiveGenericLifecycleObserver implements LifecycleEventObserver {
    public final Object wrapped;

    public ReflectiveGenericLifecycleObserver(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ClassInspector.helper.invokeCallbacks(wrapped, source, event);
    }
}
