/*
 * An observer of lifecycles that declares one handle call taking the owner and the lifecycle
 * event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface RequestHandler extends LifecycleObserver {

    void  handle(LifecycleOwner activityHost, Lifecycle.Event lifecycleEvent);

}
