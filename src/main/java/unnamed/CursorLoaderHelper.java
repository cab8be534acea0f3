/*
 * Runs one cursor loader, with id 1, for a fragment activity and passes its results to a
 * CursorListener. attach must come before loadData, because it supplies the context, the loader
 * manager and the listener. detach destroys the loader and drops the listener. The loading flag
 * lets only the first result after each loader creation reach the listener. The current selection
 * survives recreation through saveState and restoreState.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

public class CursorLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {
    public int selection;
    public WeakReference<Context> context;
    public LoaderManager loaderManager;
    public CursorListener listener;
    /**
     * onCreateLoader resets this flag and the first onLoadFinished sets it; while it is true,
     * further results are ignored.
     */
    public boolean loading = false;

    public CursorLoaderHelper() {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // When the activity has been garbage-collected, this returns null and no loader is
        // created.
        Context context = this.context.get();
        if (context == null) {
            return null;
        } else {
            this.loading = false;
            Loader<Cursor> loader = CursorLoaders.createCursorLoader(context);
            return loader;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        Context context = this.context.get();
        if (context != null) {
            if (!this.loading) {
                this.loading = true;
                this.listener.onDataLoaded(cursor);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        Context context = this.context.get();
        if (context != null) {
            this.listener.onEmpty();
        }
    }

    public int getCurrentSelection() {
        return this.selection;
    }

    public void loadData() {
        this.loaderManager.initLoader(1, null, this);
    }

    public void attach(FragmentActivity activity, CursorListener listener) {
        this.context = new WeakReference<>(activity);
        this.loaderManager = activity.getSupportLoaderManager();
        this.listener = listener;
    }

    /**
     * A null bundle leaves the selection as it is, and a bundle without the key gives 0.
     */
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        this.selection = bundle.getInt("state_current_selection");
    }

    public void saveState(Bundle outState) {
        outState.putInt("state_current_selection", this.selection);
    }

    public void detach() {
        if (this.loaderManager != null) {
            this.loaderManager.destroyLoader(1);
        }

        this.listener = null;
    }

    public void setCurrentSelection(int current) {
        this.selection = current;
    }

    public interface CursorListener {
        void onEmpty();

        void onDataLoaded(Cursor item);
    }
}
