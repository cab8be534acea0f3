package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

public class MediaBrowserApi {

  /**
   * Callbacks for event from media browser.
   */
  public interface BrowserItemLoader extends MediaBrowserHelper.ServiceCallbacks {

    /**
     * Called to load the media item identified by {@code parentId}.
     *
     * @param parentId the id of the requested media item.
     * @param result   the result through which the loaded item is delivered.
     */
    void loadChildren(String parentId, MediaBrowserHelper.ResultAdapter<Parcel> result);
  }

  /**
   * Creates a new {@link MediaBrowserServiceImpl} instance based on framework {@link
   * MediaBrowserService}.
   *
   * @return {@link MediaBrowserServiceImpl} instance.
   */
  public static Object createBrowserImpl(Context context, BrowserItemLoader itemLoader) {
    // Returned as Object so callers need not reference the framework service type.
    return new MediaBrowserServiceImpl(context, itemLoader);
  }

  public static class MediaBrowserServiceImpl extends MediaBrowserHelper.MediaBrowserServiceImpl {
    public MediaBrowserServiceImpl(Context context, BrowserItemLoader itemLoader) {
      super(context, itemLoader);
    }

    /**
     * Item loads reuse loadChildren with the item id as parentId; the cast relies on mServiceProxy
     * being the itemLoader passed to the constructor.
     */
    @Override
    public void onLoadItem(String itemId, MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
      ((BrowserItemLoader) callbacks)
          .loadChildren(itemId, new MediaBrowserHelper.ResultAdapter<>(result));
    }
  }
}
