/*
 * Callback contract for delivering a loaded bitmap and for storing or dropping bitmaps keyed by
 * URL.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {

    void onBitmapLoaded(Bitmap bitmap);

    void putBitmap(String url, Bitmap bitmap);

    void removeBitmap(String url);

}
