/*
 * Checks the report web screens. After SignatureWzActivityTest.logIn stores a Token and the
 * service hosts, the pour and concrete trend activities must both load the same mix-host page,
 * with that token and type=1, and lock to sensor landscape. The page is then fetched directly to
 * confirm its title and content. A received title is pushed through the pour screen's
 * WebChromeClient into the title bar. The last three screens are only checked to build.
 */
package com.belnezo.application.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;

import com.belnezo.application.R;
import com.belnezo.application.base.VideoPlayerWebView;
import com.belnezo.application.ui.wz.SignatureWzActivityTest;
import com.belnezo.application.widget.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class ReportPagesTest {

    /**
     * Reads the last URL loaded by the platform WebView behind the X5WebView; the cast throws
     * ClassCastException if getView() returns any other view.
     */
    static String loaded(X5WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void theTrendPagesLoadTheMixReportInLandscape() throws Exception {
        String token = SpHelper.getString(SignatureWzActivityTest.logIn(), "Token");
        String url = "https://mix.api.example/h5/main.html?token=" + token + "&type=1";
        JiaoZhuZouShiWebViewActivity pour = Robolectric.buildActivity(JiaoZhuZouShiWebViewActivity.class).setup().get();
        TongZouShiWebViewActivity concrete = Robolectric.buildActivity(TongZouShiWebViewActivity.class).setup().get();
        assertEquals(url, loaded(pour.webView));
        assertEquals(url, loaded(concrete.webView));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, pour.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, concrete.getRequestedOrientation());

        // 这个地址是服务器按浇筑数据做的报表；页面标题进标题栏
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole page as UTF-8; it must contain the trend title and the figure 1260.
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("<title>混凝土浇筑走势</title>") && page.contains("1260"));
        }
        // Calls onReceivedTitle directly instead of waiting on the WebView, so only the client's
        // copying of the title into the title bar is tested.
        pour.webView.getWebChromeClient().onReceivedTitle(pour.webView, "混凝土浇筑走势");
        assertEquals("混凝土浇筑走势", pour.titleBar.getCenterTextView().getText().toString());

        // 另两张报表和视频页只有空的页面
        assertNotNull(Robolectric.buildActivity(YearCountShiWebViewActivity.class).setup().get().findViewById(R.id.jiaozhu_webview));
        assertNotNull(Robolectric.buildActivity(YunShuZouShiWebViewActivity.class).setup().get().findViewById(R.id.jiaozhu_webview));
        // isShown on the decor view confirms that the video screen's window is attached and
        // visible after setup.
        assertTrue(Robolectric.buildActivity(VideoPlayerWebView.class).setup().get().getWindow().getDecorView().isShown());
    }
}
