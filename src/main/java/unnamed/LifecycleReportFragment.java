/*
 * Attaches a headless platform fragment to an activity and relays the fragment's lifecycle
 * callbacks to two receivers: Lifecycle events to the host activity's lifecycle, and an optional
 * set of callbacks. addReportFragment adds at most one instance under a fixed tag, and
 * findReportFragment looks it up by that same tag. Each fragment lifecycle method calls super
 * first. For create, start and resume, the held callbacks run before the Lifecycle event is
 * dispatched, while pause, stop and destroy dispatch only the event. onDestroy drops the callbacks
 * after ON_DESTROY has been sent.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleReportFragment extends Fragment {


    /**
     * Callbacks invoked when the fragment is created, started and resumed.
     */
    public interface LifecycleCallbacks {
        void onCreate();

        void onResume();

        void onStart();
    }

    /**
     * Fixed tag that identifies the single instance per activity; both the lookup and the add rely
     * on it.
     */
    private static final String REPORT_FRAGMENT_TAG =
            "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";


    /**
     * Returns null when nothing has been added under the tag; the cast throws if a fragment of
     * another type holds that tag.
     */
    public static LifecycleReportFragment findReportFragment(Activity activity) {
        return (LifecycleReportFragment) activity.getFragmentManager().findFragmentByTag(
                REPORT_FRAGMENT_TAG);
    }


    public static void addReportFragment(Activity activity) {
        android.app.FragmentManager manager = activity.getFragmentManager();
        // The tag check keeps repeated calls from adding a second fragment and dispatching every
        // event twice.
        if (manager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            manager.beginTransaction()
                    .add(new LifecycleReportFragment(), REPORT_FRAGMENT_TAG)
                    .commit();
            // Runs the commit synchronously so that a findReportFragment call right afterwards
            // already sees the fragment.
            manager.executePendingTransactions();
        }
    }

    public final void dispatchLifecycleEvent(Lifecycle.Event event) {
        Activity activity = getActivity();
        // A LifecycleRegistryOwner takes precedence, a LifecycleOwner comes next, and any other
        // activity gets no event.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            // Only a host whose lifecycle is a LifecycleRegistry receives the event.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Null callbacks are skipped, which is the state before setCallbacks is called and after
     * onDestroy.
     */
    public final void dispatchOnCreate(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onCreate();
        }
    }

    public final void dispatchOnResume(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onResume();
        }
    }

    public final void dispatchOnStart(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onStart();
        }
    }

    /**
     * Held until onDestroy clears it; only create, start and resume are relayed to it.
     */
    public LifecycleCallbacks callbacks;
    public void setCallbacks(LifecycleCallbacks callbacks) {
        //注释:  Fragment内部持有callbacks
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fires from onActivityCreated, so the host activity's onCreate has already returned when
        // the callback runs.
        dispatchOnCreate(callbacks);
        dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Cleared only after ON_DESTROY is dispatched, so the fragment no longer keeps the
        // callbacks reachable.
        callbacks = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchOnResume(callbacks);
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchOnStart(callbacks);
        dispatchLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycleEvent(Lifecycle.Event.ON_STOP);
    }
}
