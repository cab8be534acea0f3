/*
 * Turns on cookie acceptance in the smtt SDK's shared CookieManager for web content loaded
 * afterward.
 */
package unnamed;

import android.app.Activity;

import com.tencent.smtt.sdk.CookieManager;

/**
 * 启动页的初始化：网页容器共用的 cookie 设置
 */
public class AppInitializer {

    public static void init(Activity activity) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }
}
