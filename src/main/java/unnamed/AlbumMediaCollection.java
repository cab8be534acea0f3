/*
 * Runs a single album media query through the activity's LoaderManager and passes the resulting
 * Cursor to a Callbacks listener. attach must come first: it stores the activity weakly and takes
 * its loader manager and the listener. loadAlbum then starts loader 2 with the album and capture
 * flag packed in a Bundle, and onCreateLoader rebuilds the loader from that Bundle. onLoadFinished
 * and onLoaderReset forward to the listener, and detach destroys loader 2 and drops the listener.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zhihu.matisse.internal.entity.Album;

import java.lang.ref.WeakReference;

public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    public LoaderManager loaderManager;
    /**
     * Held weakly so this collection does not keep the activity alive; each callback returns early
     * once it has been collected.
     */
    public WeakReference<Context> contextRef;
    public AlbumMediaCollection.Callbacks callbacks;

    public AlbumMediaCollection() {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Context context = (Context) this.contextRef.get();
        if(context == null) {
            return;
        }
        this.callbacks.onAlbumLoad(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = (Context) this.contextRef.get();
        if(context == null) {
            return;
        }
        this.callbacks.onAlbumReset();
    }

    public void load(Album target) {
        this.loadAlbum(target, false);
    }

    public void loadAlbum(Album target, boolean enableCapture) {
        Bundle args = new Bundle();
        args.putParcelable("args_album", target);
        args.putBoolean("args_enable_capture", enableCapture);
        // initLoader reuses an existing loader with id 2 and ignores the new args, so a second
        // call with another album gets the earlier loader's data unless that loader is destroyed
        // first.
        this.loaderManager.initLoader(2, args, this);
    }

    public void attach(FragmentActivity context, AlbumMediaCollection.Callbacks callbacks) {
        this.contextRef = new WeakReference<>(context);
        this.loaderManager = context.getSupportLoaderManager();
        this.callbacks = callbacks;
    }

    public void detach() {
        if(this.loaderManager != null) {
            this.loaderManager.destroyLoader(2);
        }

        this.callbacks = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = (Context) this.contextRef.get();
        if(context == null) {
            // Returning null here means no loader is created once the activity is gone.
            return null;
        } else {
            Album album = (Album) args.getParcelable("args_album");
            // Capture is requested only when album.isAll() and the flag are both true.
            return album == null ? null : AlbumMediaLoader.newInstance(context, album, album.isAll() && args.getBoolean("args_enable_capture", false));
        }
    }

    public interface Callbacks {
        void onAlbumReset();

        void onAlbumLoad(Cursor cursor);
    }
}
