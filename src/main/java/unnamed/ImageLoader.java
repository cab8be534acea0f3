/*
 * Declares four ways to load an image from a Uri into an ImageView with a corner radius, differing
 * in whether a placeholder or an error image is given, as a resource id or as a Drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, int cornerRadius, int placeholderDrawableResId, ImageView imageView, Uri uri);

    void loadImageWithError(Context context, int cornerRadius, int errorDrawableResId, ImageView imageView, Uri uri);

    void loadImageDrawable(Context context, int cornerRadius, Drawable placeholderDrawable, ImageView imageView, Uri uri);

    void loadImageDrawableWithError(Context context, int cornerRadius, Drawable errorDrawable, ImageView imageView, Uri uri);

}
