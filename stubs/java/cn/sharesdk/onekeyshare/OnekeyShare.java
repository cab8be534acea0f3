/* Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served): no platform SDKs here, so show() hands the image
   (a local file through the app's FileProvider, or a web address as text) to Android's share chooser, titled with the
   platform asked for, and reports onComplete once the chooser is up, onError when there is nothing to share. */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private String platform;
    private String imagePath;
    private String imageUrl;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** no client SDKs to sign in with here: the chooser's app does the sharing */
    public void disableSSOWhenAuthorize() {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform target = new Platform(platform == null ? "" : platform);
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (imagePath != null && new File(imagePath).isFile()) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(imagePath)));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (imageUrl != null && imageUrl.startsWith("http")) {
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, imageUrl);
            } else {
                throw new IllegalStateException("image not found: " + imagePath);
            }
            Intent chooser = Intent.createChooser(send, platform == null ? "分享" : "分享到" + platform);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
            if (callback != null) {
                callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(target, Platform.ACTION_SHARE, e);
            }
        }
    }
}
