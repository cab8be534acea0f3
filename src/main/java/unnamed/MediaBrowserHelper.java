/*
 * Wraps a platform MediaBrowserService so that callers work through ServiceCallbacks and plain
 * Parcels. create builds the service around a Context and the callbacks, and createService and
 * bindService cast the returned Object back to run its onCreate and onBind. The service forwards
 * root requests with a copied hints Bundle. It wraps each children request in a ResultAdapter,
 * which turns Parcels back into MediaItems before sending.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.List;

public class MediaBrowserHelper {
    public static class ResultAdapter<T> {
        public MediaBrowserService.Result result;

        public ResultAdapter(MediaBrowserService.Result result) {
            this.result = result;
        }

        public List<MediaBrowser.MediaItem> toMediaItems(List<Parcel> parcels) {
            if (parcels == null) {
                return null;
            }

            List<MediaBrowser.MediaItem> mediaItems = new ArrayList<MediaBrowser.MediaItem>();
            for (Parcel parcel : parcels) {
                // A freshly written Parcel sits at its end, so the read position is reset first.
                // Each Parcel is recycled after reading and must not be used by the caller again.
                parcel.setDataPosition(0);
                mediaItems.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            return mediaItems;
        }

        /**
         * A List must hold Parcels or the cast fails; a single Parcel yields one item; any other
         * value, null included, sends null.
         */
        public void sendResult(T result) {
            if (result instanceof List) {
                this.result.sendResult(toMediaItems((List<Parcel>) result));
            } else if (result instanceof Parcel) {
                Parcel parcel = (Parcel) result;
                parcel.setDataPosition(0);
                this.result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            } else {
                this.result.sendResult(null);
            }
        }
    }

    public static class BrowserRootInfo {
        public String rootId;
        public Bundle extras;
    }

    public interface ServiceCallbacks {
        BrowserRootInfo onGetRoot2(String clientPackageName, int clientUid, Bundle rootHints);

        void onLoadChildren2(String parentId, ResultAdapter<List<Parcel>> result);
    }

    public static class MediaBrowserServiceImpl extends MediaBrowserService {
        public final ServiceCallbacks callbacks;

        public MediaBrowserServiceImpl(Context context, ServiceCallbacks callbacks) {
            attachBaseContext(context);
            this.callbacks = callbacks;
        }

        @Override
        public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
            // The class loader is set on the incoming hints before copying, and the callback
            // receives a copy rather than the platform's Bundle. A null root from the callback
            // becomes a null BrowserRoot, which refuses the client.
            MediaSessionCompat.ensureClassLoader(rootHints);
            BrowserRootInfo rootInfo = callbacks.onGetRoot2(clientPackageName, clientUid, rootHints == null ? null : new Bundle(rootHints));
            return rootInfo == null ? null : new BrowserRoot(rootInfo.rootId, rootInfo.extras);
        }

        @Override
        public void onLoadChildren(String id, Result<List<MediaBrowser.MediaItem>> result) {
            callbacks.onLoadChildren2(id, new ResultAdapter<List<Parcel>>(result));
        }
    }

    public static Object create(Context context, ServiceCallbacks callbacks) {
        return new MediaBrowserServiceImpl(context, callbacks);
    }

    public static IBinder bindService(Object instance, Intent intent) {
        return ((MediaBrowserService) instance).onBind(intent);
    }

    public static void createService(Object instance) {
        ((MediaBrowserService) instance).onCreate();
    }
}
