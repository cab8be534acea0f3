/*
 * Serves web page resources from the app's assets: a URL's host and path are mapped to the asset
 * <mode>/<host><path>. When that asset exists, a response with a MIME type guessed from the
 * extension is returned; otherwise the result is null.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * 网页的本地资源：assets/<mode>/<域名>/<路径> 有这个文件就用本地的，没有返回 null（走网络）
 */
public class ResourceLoader {

    public final AssetManager assets;
    public final String mode;

    public ResourceLoader(Activity activity, String mode) {
        this.assets = activity.getApplicationContext().getAssets();
        this.mode = mode;
    }

    public WebResourceResponse loadResource(String url) {
        Uri uri = Uri.parse(url);
        // A URL without host or path cannot map to an asset, so the result is null at once.
        if (uri.getHost() == null || uri.getPath() == null) {
            return null;
        }
        // With mode m, host h and path /js/app.js, the asset read is m/h/js/app.js.
        String path = mode + "/" + uri.getHost() + uri.getPath();
        try {
            InputStream in = assets.open(path);
            // An extension with no known type falls back to text/plain, and the encoding is always
            // UTF-8. The open stream is handed to the response.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            return new WebResourceResponse(mime == null ? "text/plain" : mime, "UTF-8", in);
        } catch (IOException e) {
            // A missing asset throws an IOException from open(), which gives null.
            return null;
        }
    }
}
