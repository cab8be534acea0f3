/*
 * Runs several generated lifecycle adapters as one observer. Each event is passed to all adapters
 * twice: first for handlers of that event, then for ON_ANY handlers.
 */
package unnamed;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * 依次调用各个生成的适配器: 先是该事件的方法, 再是 ON_ANY 的方法; 同一方法一次事件只调一次。
 */
public class CompositeGeneratedAdaptersObserver implements LifecycleEventObserver {
    public final GeneratedAdapter[] adapters;

    public CompositeGeneratedAdaptersObserver(GeneratedAdapter[] adapters) {
        this.adapters = adapters;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // A new logger is made for each event and passed to every call, so a handler already
        // called by one adapter is not called again by another.
        MethodCallsLogger logger = new MethodCallsLogger();
        for (GeneratedAdapter adapter : adapters) {
            adapter.callMethods(source, event, false, logger);
        }
        // The second pass, with the ON_ANY flag set, starts only after every adapter has handled
        // the event itself.
        for (GeneratedAdapter adapter : adapters) {
            adapter.callMethods(source, event, true, logger);
        }
    }
}
