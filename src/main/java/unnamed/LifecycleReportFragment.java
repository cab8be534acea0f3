package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Headless fragment placed in an activity to forward that activity's lifecycle to its lifecycle
 * object and to optional callbacks.
 */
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
     * The lookup key; the guard in addReportFragment keeps at most one such fragment per activity.
     */
    private static final String REPORT_FRAGMENT_TAG =
            "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";


    public static LifecycleReportFragment findReportFragment(Activity activity) {
        return (LifecycleReportFragment) activity.getFragmentManager().findFragmentByTag(
                REPORT_FRAGMENT_TAG);
    }


    public static void addReportFragment(Activity activity) {
        android.app.FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            manager.beginTransaction()
                    .add(new LifecycleReportFragment(), REPORT_FRAGMENT_TAG)
                    .commit();
            // Runs the commit at once, so findReportFragment finds the fragment right after this
            // call.
            manager.executePendingTransactions();
        }
    }

    public final void dispatchLifecycleEvent(Dispatcher.LifecycleEvent event) {
        Activity activity = getActivity();
        // A LifecycleOwner takes precedence. ActivityHost is tried only otherwise, and any other
        // activity gets no event.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof ActivityHost) {
            Dispatcher lifecycle = ((ActivityHost) activity).getLifecycle();
            // Only a host whose dispatcher is a Lifecycle receives the event.
            if (lifecycle instanceof Lifecycle) {
                ((Lifecycle) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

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

    public LifecycleCallbacks callbacks;
    public void setCallbacks(LifecycleCallbacks callbacks) {
        //注释:  Fragment内部持有callbacks
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In create, start and resume the callbacks run before the lifecycle event. Pause, stop
        // and destroy have no callback.
        dispatchOnCreate(callbacks);
        dispatchLifecycleEvent(Dispatcher.LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchLifecycleEvent(Dispatcher.LifecycleEvent.ON_DESTROY);
        // Dropped after destroy so the fragment stops referencing the callbacks.
        callbacks = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycleEvent(Dispatcher.LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchOnResume(callbacks);
        dispatchLifecycleEvent(Dispatcher.LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchOnStart(callbacks);
        dispatchLifecycleEvent(Dispatcher.LifecycleEvent.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycleEvent(Dispatcher.LifecycleEvent.ON_STOP);
    }
}
