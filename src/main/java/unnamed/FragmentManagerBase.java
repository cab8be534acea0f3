package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

/**
 * Base for managing fragments and their back stack.
 */
public abstract class FragmentManagerBase {

    /**
     * Interface to watch for changes to the back stack.
     */
    public interface OnBackStackChangedListener {
        /**
         * Called whenever the contents of the back stack change.
         */
        public void onBackStackChanged();
    }

    /**
     * Start a series of edit operations on the Fragments associated with
     * this FragmentManagerBase.
     */
    public abstract FragmentTransaction beginTransaction();

    /**
     * Runs pending transactions right away.
     *
     * @return Returns true if there were any pending transactions to be
     * executed.
     */
    public abstract boolean executePendingTransactions();

    /**
     * Finds a fragment by its id.
     * @return The fragment if found or null otherwise.
     */
    public abstract Fragment findFragmentById(int id);

    /**
     * Finds a fragment by its tag.
     * @return The fragment if found or null otherwise.
     */
    public abstract Fragment findFragmentByTag(String tag);

    /**
     * Pops the back stack by entry id and flags.
     */
    public abstract void popBackStack(int id, int flags);

    /**
     * Pop the last fragment transition from the manager's fragment
     * back stack.
     */
    public abstract boolean popBackStackImmediate();


    /**
     * Saves the current instance state of the given Fragment.
     *
     * @param fragment The Fragment to be saved
     *
     * @return The saved state as a {@link Fragment.SavedState} object.
     */
    public abstract Fragment.SavedState saveFragmentInstanceState(Fragment fragment);

    /**
     * Stores a reference to the given Fragment in the bundle under the key.
     */
    public abstract void putFragment(Bundle bundle, String key, Fragment fragment);

    /**
     * Returns the Fragment stored in the bundle under the given key.
     *
     * @param bundle The bundle holding the reference
     * @param key The key of the reference
     */
    public abstract Fragment getFragment(Bundle bundle, String key);

    /**
     * Returns the fragments currently held by this manager.
     */
    public abstract List<Fragment> getFragments();

    /**
     * Add a {@link OnBackStackChangedListener}.
     *
     * @param listener {@link OnBackStackChangedListener} to add
     */
    public abstract void addOnBackStackChangedListener(OnBackStackChangedListener listener);

    /**
     * Remove a {@link FragmentManagerBase.OnBackStackChangedListener}.
     */
    public abstract void removeOnBackStackChangedListener(OnBackStackChangedListener listener);


    /**
     * Check whether the state has been saved.
     */
    public abstract boolean isStateSaved();

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);


    /**
     * One shared instance serves every manager that has no factory of its own.
     */
    public static final FragmentFactory defaultFactory = new FragmentFactory();

    /**
     * Null means no factory was chosen; getFragmentFactory resolves it on first read.
     */
    public FragmentFactory mFragmentFactory = null;

    /**
     * Returns the factory in use, falling back to the shared default.
     */
    public FragmentFactory getFragmentFactory() {
        // Fills the field lazily, so after the first call it holds the shared default and stops
        // being null.
        if (mFragmentFactory == null) {
            mFragmentFactory = defaultFactory;
        }
        return mFragmentFactory;
    }

    /**
     * Sets the factory to use.
     *
     * @see #getFragmentFactory
     */
    public void setFragmentFactory(FragmentFactory factory) {
        // Passing null makes the next getFragmentFactory call fall back to the shared default
        // again.
        mFragmentFactory = factory;
    }

    public abstract static class DefaultHolder {
    }
}
