/*
 * Opens a token-bearing H5 page in an X5WebView, with the title bar in black text on white and a
 * back icon. initData switches to sensor landscape, joins getMix()'s base address with the page
 * path, and appends the token from getToken2() and a fixed type parameter. It then loads the
 * result and attaches two clients. One keeps web links in the view and sends other schemes to
 * outside apps. The other mirrors the page title into the title bar.
 */
package com.belnezo.application.ui.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import androidx.core.content.ContextCompat;
import org.apache.commons.lang3.StringUtils;

public class TongZouShiWebViewActivity extends BaseActivity {


    X5WebView webView;
    /**
     * tokenUrl is written by buildTokenUrl and read by initData; pageTitle is written by
     * onReceivedTitle and read on every progress update.
     */
    private String pageTitle, tokenUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jizo_zhu_zou_shi_web_view;
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.jiaozhu_webview);
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void initData() {
        // Set here rather than in initViews, so the orientation request comes after the views are
        // looked up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        String url = StringUtils.join(getMix(), "/h5/main.html");
        // The built address lands in tokenUrl, so the returned string is not needed here.
        buildTokenUrl(url, getToken2());
        if (webView != null) {
            webView.loadUrl(tokenUrl);
        }
        // initData dereferences webView without the null check used for loadUrl, so it depends on
        // initViews having found the view.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ProgressChromeClient());
    }


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //处理http和https开头的url
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // Loading the link here keeps http and https navigation inside this activity.
                view.loadUrl(url);
                return false;
            } else {
                // Non-web schemes are handed to the system. If no app can handle one, the
                // exception is swallowed and the page stays as it was.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该链接的应用
                }
                return true;
            }
        }
    };


    /**
     * 根据网页标题更新标题栏
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Each progress tick re-applies a title. The view's own title, when present, overrides
            // the one stored from onReceivedTitle.
            if (!TextUtils.isEmpty(pageTitle)) {
                setCenterText(pageTitle);
            }
            if (!TextUtils.isEmpty(webView.getTitle())) {
                setCenterText(webView.getTitle());
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // The title is cached so later progress callbacks can restore it.
            pageTitle = title;
            setCenterText(title);
        }
    }


    /**
     * 构建token链接
     */
    public String buildTokenUrl(String... params) {
        if (params == null || params.length == 0) {
            throw new NullPointerException("设置参数不能为空");
        }
        tokenUrl = StringUtils.join(params[0], "?token=", params[1], "&type=1");
        return tokenUrl;
    }

}
