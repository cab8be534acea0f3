/*
 * Hosts a WebView page for the address passed in the intent's "url" extra, with the stored "Token"
 * value attached. initViews sets up the WebView and progress bar; initData then builds fullUrl,
 * loads it and installs the clients, so it depends on those views already being assigned. Every
 * navigation reloads fullUrl, and JavaScript prompts from fullUrl's origin are answered with the
 * token. Back key and finish both step back through the WebView's history before closing, and the
 * lifecycle methods pause, resume and tear down the WebView.
 */
package com.belnezo.application.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belnezo.application.R;

import unnamed.LoadingDialog;
import unnamed.SpHelper;
import androidx.core.content.ContextCompat;
import org.apache.commons.lang3.StringUtils;

/**
 * 详情网页的Activity
 */

public class BaseWebViewActivity extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public String token;
    /**
     * Set by buildFullUrl; the clients below read it on every redirect and prompt.
     */
    public String fullUrl;
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        // Kept in a field so the prompt handler can hand it to the page later.
        token = SpHelper.getString(this,"Token");

        setTitleBarBackground(ContextCompat.getColor(this,R.color.white));
        setCenterTextColor(ContextCompat.getColor(this,R.color.black_text));
        setLeftIcon(R.drawable.ic_back);

        // 根据url去加载不同的后端网页
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){

            setCenterText(title);
        }

        // The intent must carry "url", since a missing extra fails here. Addresses containing
        // "device" lock to portrait; all others follow the sensor in landscape.
        if (url.contains("device")){

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        fullUrl = buildFullUrl(url,getToken2());
        webView.loadUrl(fullUrl);
        // 任何跳转都重新加载完整的URL
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Any link or redirect is dropped and fullUrl is loaded again, so the page can
                // never leave its starting address.
                webView.loadUrl(fullUrl);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

                // Only a page with the same scheme, host and port as fullUrl gets the token as the
                // prompt's answer; other pages get the default prompt handling.
                if (isSameOrigin(url, fullUrl)) {

                    result.confirm(token);
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar is hidden once loading completes and shown with the current percentage
                // otherwise.
                if (newProgress == 100) {

                    progressBar.setVisibility(View.GONE);
                } else  {

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);

                // The page's own title replaces the one taken from the intent.
                setCenterText(title);
            }
        });
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initViews() {

        webView = findViewById(R.id.webview_detail);
        WebSettings webSettings = webView.getSettings();
        // 清除缓存
        webView.clearCache(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);//保存表格数据
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//启用内置缩放装置
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);//设置H5的缓存打开
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置WebView的缓存模式
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webView.setInitialScale(1);// 设置默认缩放

        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        // 根据cssui自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置是否支持多窗口。
        webSettings.setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Lets an https page load http resources, on versions that have this setting.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setTextZoom(100);
        progressBar = findViewById(R.id.pb_progress);
    }

    @Override
    public void finish() {

        // Closing goes back one history entry first, so the activity only finishes from the first
        // page.
        if (webView.canGoBack()) {

            webView.goBack();
        } else {

            super.finish();
        }
    }

    /**
     * 设置URL的参数，并得到完整的URL
     *
     * @param replaceContentList 需要插入的内容
     * @return 完整的URL
     */
    public String buildFullUrl(String... replaceContentList) {

        if (replaceContentList != null && replaceContentList.length != 0) {

            String since = "&";
            String needCensure = "token=";
            String[] strings = new String[]{replaceContentList[0], since, needCensure, replaceContentList[1]};


            // Stores the result in fullUrl as well as returning it.
            fullUrl = StringUtils.join(strings);

            return fullUrl;
        } else {

           throw new NullPointerException("设置参数不能为空");
        }
    }

    public static boolean isSameOrigin(String first, String second) {

        if (first == null || second == null) {

            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (loadingDialog != null) {

            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (webView != null) {

            // The WebView is removed from its parent and its clients cleared before destroy, so no
            // callback reaches this activity after it is gone.
            ViewGroup viewGroup = (ViewGroup) webView.getParent();

            if (viewGroup != null) {

                viewGroup.removeView(webView);
            }

            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first moves through the page history and only reaches the activity once there is
        // nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {

        super.onPause();

        webView.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        webView.onResume();
        // Restarts JavaScript timers, which are shared by all WebViews in the process.
        webView.resumeTimers();
    }

}
