/*
 * Wraps either a bitmap or a drawable resource id in a Drawable and passes it to the subclass's
 * setDrawable. setBitmap passes animate through and marks the drawable as coming from a cache
 * bitmap. setResource uses resourceId and never sets that mark.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.util.Preconditions;

public abstract class BitmapDisplay {

    public int resourceId = 0;

    public abstract void setDrawable(Drawable drawable, boolean animate, boolean isPlaceholder, boolean isFromCacheBitmap);

    public final void setBitmap(Context context, Bitmap bitmap, boolean animate) {
        Preconditions.checkNotNull(bitmap);
        final Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        setDrawable(drawable, animate, false, true);
    }

    public final void setResource(Context context, im0 loadRequest, boolean fadeInOnSuccess) {
        final Drawable drawable;
        // A resourceId of zero means no resource is set, and setDrawable then receives null.
        if (resourceId != 0) {
            drawable = context.getResources().getDrawable(resourceId);
        } else {
            drawable = null;
        }
        setDrawable(drawable, fadeInOnSuccess, false, false);
    }


}
