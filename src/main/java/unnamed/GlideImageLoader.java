/*
 * Loads images from a Uri into an ImageView with Glide, resizing each request to the given size.
 * The first two methods load at high priority, and the second also forces a bitmap decode. The
 * last two use one size for both sides, a placeholder and center cropping, and build the same
 * request.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements  ImageLoader {

    @Override
    public void loadImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        // autoClone makes any later change to these options act on a copy, leaving this object
        // unchanged.
        RequestOptions options = new RequestOptions()
                 .override(width, height)
                .priority(Priority.HIGH).autoClone();

        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadImageWithError(Context context,int width, int height, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                 .override(width, height)
                .priority(Priority.HIGH).autoClone();

        // asBitmap decodes to a Bitmap, so an animated image shows as a single frame here.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);

    }
    
    @Override
    public void loadImageDrawable(Context context, int resSize, Drawable placeh, ImageView imgView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .override(resSize, resSize)
                .placeholder(placeh).centerCrop();

        Glide.with(context)
                .asDrawable()
                .load(uri)
                .apply(options)
                .into(imgView);
    }

    @Override
    public void loadImageDrawableWithError(Context context, int resSize, Drawable placeh, ImageView imgView, Uri uri) {
        // Builds the same request as loadImageDrawable, so the placeholder shows until the load
        // ends.
        RequestOptions options = new RequestOptions()
                .override(resSize, resSize)
                .placeholder(placeh).centerCrop();

        Glide.with(context)
                .asDrawable()
                .load(uri)
                .apply(options)
                .into(imgView);

    }

}
