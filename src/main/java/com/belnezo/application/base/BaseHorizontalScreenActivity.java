/*
 * Fullscreen landscape web screen that loads the "url" extra in an X5WebView and exposes itself to
 * page scripts as "android". Navigating to an http, https or itest link closes the screen unless
 * the link asks to stay landscape, and the back key closes it the same way. In both cases a URL
 * containing "weigh" closes with no result, while any other returns result code 1. Scripts can
 * show toasts, close the screen or open other screens, and request the stored token through a
 * prompt that is only answered for the launch URL's origin.
 */
package com.belnezo.application.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.belnezo.application.R;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.wz.SurveyEvaluationActivity;
import com.belnezo.application.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class BaseHorizontalScreenActivity extends BaseActivity {

    public X5WebView webView;
    public String reloadFlag;//重新加载标识

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void initViews() {
        // While reloadFlag stays "1", onStart does not call the page's reload() function.
        reloadFlag = "1";
        hideTitleBar();
        webView = findViewById(R.id.webview_horizontal_screen);
        // 设置横屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new HorizontalChromeClient());
        // Exposes the @JavascriptInterface methods below to page scripts under the name "android".
        webView.addJavascriptInterface(this, "android");

        webView.loadUrl(url);
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http/https/itest 开头的链接
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("itest")) {
                // 解析地址
                Uri uri = Uri.parse(url);
                String isScreen = uri.getQueryParameter("isScreen");
                // 如果有横屏参数
                if (!TextUtils.isEmpty(isScreen) && !isScreen.equals("0")) {
                    return false;
                }
                // A link containing "weigh" closes with no result set; any other sets result code
                // 1 before finishing.
                if (url.contains("weigh")) {
                    finish();
                } else {
                    setResult(1);
                    finish();
                }
                // 否则直接拦截
                return true;
            }
            // Links with any other scheme are left to the web view to load.
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    };

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showMessage(String toast) {
        // Empty messages are ignored.
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.show(this, toast);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void backIndex(String status) {
        // Status empty or "0" closes, "1" closes with result 1, "2" opens HomeActivity and "3"
        // opens the survey screen, both without finishing this one; other values do nothing.
        if (TextUtils.isEmpty(status) || "0".equals(status)) {
            finish();
        } else if (status.equals("1")) {
            setResult(1);
            finish();
        } else if (status.equals("2")) {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
        } else if (status.equals("3")) {
            // Posts the plain string "sign" to EventBus subscribers before opening the survey
            // screen.
            EventBus.getDefault().post("sign");
            startActivity(new Intent(this, SurveyEvaluationActivity.class));
            overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void refreshSignList(String path) {
        // Prefixes the path with the stored "permission" value; commons-lang join treats a null
        // element as empty, so a missing value yields just the path.
        String url = StringUtils.join(new String[]{getPermission(), path});

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivityWithBundle(BaseNewWebViewActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page is blanked, its history cleared and the view detached from its parent
            // before destroy, all ahead of super.onDestroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // getUrl is null before any page has loaded, and that case takes the result-1 path.
            if (webView.getUrl() != null && webView.getUrl().contains("weigh")) {
                finish();
            } else {
                setResult(1);
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not run as
            // well.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calls the page's reload() function when the screen starts again; an exception from the
        // call is swallowed.
        if (!reloadFlag.equals("1")) {
            try {
                webView.loadUrl("javascript:reload()");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_horizontal_screen;
    }

    public class HorizontalChromeClient extends WebChromeClient {

        public HorizontalChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            if (message.equals("getAppToken")) {
                // The token is only given when BaseWebViewActivity.isSameOrigin accepts the
                // prompting page's URL against the URL this screen was launched with; otherwise
                // the prompt is cancelled.
                if (!BaseWebViewActivity.isSameOrigin(url, getIntent().getStringExtra("url"))) {
                    jsPromptResult.cancel();
                    return true;
                }
                // Returns the stored "Token" value to the page as the prompt's answer.
                jsPromptResult.confirm(SpHelper.getString(BaseHorizontalScreenActivity.this, "Token"));
                return true;
            }
            // Prompts with any other message get the default handling.
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }
    }
}
