/*
 * Hosts a WebView page whose start URL comes from the "url" intent extra and bridges it to native
 * features. Page scripts reach native code through this activity registered as "android" (closing,
 * opening a link, toasts, and a render-finished signal that screenshots the WebView and opens a
 * share dialog) and through prompt("getAppToken"), which is answered only for pages on the start
 * URL's host. A file input opens an image picker; onActivityResult compresses the chosen image and
 * hands it back through the stored fileCallback. initViews must run before initData, because
 * initData uses the webView that initViews finds.
 */
package com.belnezo.application.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.bean.ImageItem;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import unnamed.ClickFilter;
import com.lzy.imagepicker.ImagePicker;
import unnamed.ScreenUtils;
import unnamed.ScreenshotCallback;
import unnamed.ScreenshotHelper;
import unnamed.ScreenshotResult;
import unnamed.ShareDialogFragment;
import unnamed.SpHelper;
import org.apache.commons.lang3.StringUtils;
import unnamed.ToastUtils;

public class BaseSystemWebViewActivity extends BaseActivity implements View.OnClickListener {
    //启用WebView整页绘制
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * Pending callback of the page's file input: set in onShowFileChooser and set back to null
     * after each answer, so onActivityResult ignores results when no input is waiting.
     */
    public ValueCallback<Uri[]> fileCallback;
    public WebView webView;
    public ScreenshotHelper screenshotHelper;


    @Override
    public int getLayoutId() {

        return R.layout.activity_base_new_web_view2;
    }

    public ConstraintLayout optionLayout1;
    public ConstraintLayout optionLayout2;
    public TextView shareText;
    public TextView cancelText;
    /**
     * Start URL, read from the intent in initData; isSameHost compares each page URL's host
     * against this one's.
     */
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public class FileChooserChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String s1) {
            super.onReceivedTitle(view, s1);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String loadingUrl = view.getUrl();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept so onActivityResult can answer it; returning true tells WebView
            // that the app will deliver the result.
            fileCallback = filePathCallback;
            // Set up the intent to get an existing image
            ImagePicker options = ImagePicker.getInstance();
            options.setSelectLimit(1);
            options.setCrop(false);
            options.setShowCamera(true);
            Intent intent = new Intent(BaseSystemWebViewActivity.this, ImageGridActivity.class);
            // Request code 100 is the one onActivityResult checks for.
            startActivityForResult(intent, 100);
            return true;
        }

        /**
         * 页面通过 prompt("getAppToken") 获取本地保存的 Token
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (message.equals("getAppToken")) {
                // The stored token is handed over only when the prompting page shares the start
                // URL's host, otherwise the prompt is cancelled; returning true in both cases
                // suppresses WebView's default prompt dialog.
                if (isSameHost(url)) {
                    result.confirm(SpHelper.getString(BaseSystemWebViewActivity.this, "Token"));
                } else {
                    result.cancel();
                }
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http, https and itest links are left to the WebView (return false); any other
            // scheme returns true, so WebView does not load it.
            if (url.startsWith("http:") ||
                    url.startsWith("https:") ||
                    url.startsWith("itest")) {
                WebView.HitTestResult hit = view.getHitTestResult();
                // Only when getHitTestResult returns null and the link is on the start host is the
                // URL loaded again with a token; returning false still lets the original load go
                // on.
                if (!TextUtils.isEmpty(url) && hit == null && isSameHost(url)) {
                    // A URL that already has a query gets "&token=", otherwise "?token=": a path
                    // ending in "?a=1" becomes "?a=1&token=T", a bare path becomes "?token=T",
                    // with T from getToken2.
                    if (url.contains("?")) {
                        view.loadUrl(StringUtils.join(new String[]{url, "&token=", getToken2()}));
                    } else {
                        view.loadUrl(StringUtils.join(new String[]{url, "?token=", getToken2()}));
                    }
                }
                return false;
            }
            return true;
        }
    };

    /**
     * Host comparison against the start URL, ignoring letter case; an empty page URL, a start URL
     * not yet set, or a start URL without a host all give false.
     */
    private boolean isSameHost(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    @Override
    public void initViews() {
        hideTitleBar();
        webView = findViewById(R.id.base_new_webview);
        // Exposes this activity's @JavascriptInterface methods to page scripts as window.android.
        webView.addJavascriptInterface(this, "android");
        int screenWidth = ScreenUtils.getScreenWidth(BaseSystemWebViewActivity.this);
        // The user agent gets "appHeade/" plus the screen width minus 20, e.g. 1080 gives
        // appHeade/1060; a screen narrower than 20 gets appHeade/30 instead of a negative number.
        int webWidth = screenWidth - 20;
        String s = webView.getSettings().getUserAgentString();
        if (screenWidth < 20) {
            webView.getSettings().setUserAgentString(s + " appHeade/" + 30);
        } else {
            webView.getSettings().setUserAgentString(s + " appHeade/" + webWidth);
        }
        shareText = findViewById(R.id.tv_text_share);
        shareText.setOnClickListener(this);
        optionLayout1 = findViewById(R.id.cl1);
        optionLayout1.setOnClickListener(this);
        optionLayout2 = findViewById(R.id.cl2);
        optionLayout2.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Clients are installed before loadUrl so the first load already goes through them, and
        // url is set before loading so isSameHost has a host to compare.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new FileChooserChromeClient());
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        screenshotHelper = ScreenshotHelper.Companion.getInstance();
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void backIndex(String status) {
        // Empty or "0" just closes; "1" sets result code 1 first; any other value leaves the
        // activity open.
        if (TextUtils.isEmpty(status) || "0".equals(status)) {
            finish();
        } else if (status.equals("1")) {
            setResult(1);
            finish();
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void downLoadScript(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            // JavaScript interface calls arrive off the main thread, so WebView access runs in a
            // posted Runnable; desc opens with ACTION_VIEW only if the current page is on the
            // start host.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (isSameHost(webView.getUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(desc));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void showMessage(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            ToastUtils.show(BaseSystemWebViewActivity.this, desc);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void cassStyleRenderFinish() {
        // The catch covers posting the Runnable; the capture itself runs later on the UI thread.
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    screenshotHelper.capture(BaseSystemWebViewActivity.this, webView, new ScreenshotCallback() {
                        @Override
                        public void onResult(ScreenshotResult result) {
                            String filePath = result.getPath();
                            // An empty path means no screenshot file, so no dialog is shown;
                            // otherwise the file path and start URL go to ShareDialogFragment as
                            // the "bitmap" and "url" arguments.
                            if (!TextUtils.isEmpty(filePath)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("bitmap", filePath);
                                bundle.putString("url", url);
                                ShareDialogFragment dialogFragment = new ShareDialogFragment();
                                dialogFragment.setArguments(bundle);
                                dialogFragment.show(getSupportFragmentManager(), "DialogFragment");
                            }
                        }

                    });
                }
            });
        } catch (Exception e) {
            ToastUtils.show(BaseSystemWebViewActivity.this, "截图失败");
        }
    }

    /**
     * 选图返回：压缩选中的图片后回传给网页的文件选择；取消时回传空
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or arriving while no file input is waiting, are
        // ignored.
        if (requestCode != 100 || fileCallback == null) {
            return;
        }
        ArrayList<ImageItem> images = data == null ? null : (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // 1004 is the result code this path treats as a successful pick; anything else, or no
        // images, answers the page with an empty array, since WebView's file callback must be
        // answered once per request.
        if (resultCode != 1004 || images == null || images.isEmpty()) {
            fileCallback.onReceiveValue(new Uri[0]);
            fileCallback = null;
            return;
        }
        // Only the first picked image is used, matching the picker's limit of 1; ignoreBy(80)
        // leaves files under 80 KB uncompressed.
        Luban.with(this).load(images.get(0).path).ignoreBy(80).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The compressed file is handed over as a content URI from the FileProvider
                // authority, then the callback is cleared.
                fileCallback.onReceiveValue(new Uri[]{FileProvider.getUriForFile(BaseSystemWebViewActivity.this, "com.belnezo.application.fileProvider", file)});
                fileCallback = null;
            }

            @Override
            public void onError(Throwable e) {
                // A compression failure still answers the page, with an empty array, so the input
                // is not left waiting.
                ToastUtils.show(BaseSystemWebViewActivity.this, "图片压缩失败");
                fileCallback.onReceiveValue(new Uri[0]);
                fileCallback = null;
            }
        }).launch();
    }

    @Override
    public void onClick(View view) {
        // Share runs the page's startScreenTool only when ClickFilter.isIntervalElapsed returns
        // true; taps on the two option layouts land in default and do nothing.
        switch (view.getId()) {
            case R.id.tv_text_share:
                if (ClickFilter.isIntervalElapsed()) {
                    webView.loadUrl("javascript:startScreenTool()");
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
        }
    }

}
