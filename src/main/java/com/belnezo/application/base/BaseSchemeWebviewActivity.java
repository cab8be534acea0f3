/*
 * Web screen whose title bar follows the page title; it loads the "url" extra with the stored
 * token appended. Back navigation, through the key or through finish, steps back in web history
 * before closing. Links without "http" are read as device-check requests: two query parameters are
 * cut down to a device id and a belong value and sent to the device service. On success the device
 * content screen opens with these values and this screen finishes.
 */
package com.belnezo.application.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.belnezo.application.R;
import com.belnezo.application.bean.DeviceCheckContent;
import com.belnezo.application.ui.device.DevicesContentActivity;
import com.belnezo.application.widget.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import androidx.core.content.ContextCompat;
import unnamed.JsonCallback;
import org.apache.commons.lang3.StringUtils;

public class BaseSchemeWebviewActivity extends BaseActivity {

    public X5WebView webView;

    @Override
    public void initViews() {
        webView = findViewById(R.id.webview);
        webView.setWebChromeClient(new SchemeChromeClient());
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void initData() {
        String configUrl = getIntent().getStringExtra("url");
        // The extra must already carry a query string, since only "&token=" is appended: "p?a=1"
        // becomes "p?a=1&token=" followed by the token.
        String url = StringUtils.join(new String[] {configUrl, "&token=", getToken2()});
        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void finish() {
        // finish goes back in web history while there is any, and only closes the activity when
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing "http" is loaded in this same view.
            if (url.contains("http") || url.contains("https")) {
                view.loadUrl(url);
                return false;
            } else {
                if (!TextUtils.isEmpty(url)) {
                    String[] urlArr = url.split("\\?");
                    // A link with no query part is blocked and nothing else happens.
                    if (urlArr.length < 2) {
                        return true;
                    }
                    String[] ss = urlArr[1].split("&");
                    // The link needs at least two parameters, the first at least 9 characters long
                    // and the second at least 7, because those prefixes are cut off below.
                    if (ss.length < 2 || ss[0].length() < 9 || ss[1].length() < 7) {
                        return true;
                    }

                    // Example: a first parameter of 11 characters leaves its last 2 as deviceId,
                    // and a second of 8 leaves its last 1 as belong.
                    String deviceId = ss[0].substring(9, ss[0].length());
                    String belong = ss[1].substring(7, ss[1].length());

                    startDeviceCheck(BaseSchemeWebviewActivity.this, deviceId, belong);
                }
            }
            // Links without "http" are never loaded by the view, whether or not a device check
            // starts.
            return true;
        }
    };

    public final void fetchDeviceCheckContent(String deviceId, String belong) {
        HttpParams httpParams = new HttpParams();

        httpParams.put("Token", getToken2());
        httpParams.put("deviceId", deviceId);
        httpParams.put("belong", belong);

        // GET to the stored "device" base plus the patrol content path, with the token, deviceId
        // and belong as query parameters.
        String url = StringUtils.join(new String[] {getDevice(), "/device/patrol/patrolContent"});
        OkGo.<DeviceCheckContent>get(url).params(httpParams)
                .execute(new JsonCallback<DeviceCheckContent>(DeviceCheckContent.class, this) {
                    @Override
                    public void onSuccess(Response<DeviceCheckContent> response) {
                        DeviceCheckContent.DataBean data = response.body().getData();
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", deviceId);
                        bundle.putString("belong", belong);
                        // On success the content screen receives deviceId and belong in its
                        // bundle, and this screen then finishes.
                        BaseSchemeWebviewActivity.this.startActivityWithBundle(DevicesContentActivity.class, bundle);
                        BaseSchemeWebviewActivity.this.finish();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_scheme_webview;
    }

    public class SchemeChromeClient extends WebChromeClient {

        public SchemeChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each page title received becomes the title bar text.
            setCenterText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes back in web history while possible; otherwise the key gets the default
            // handling.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startDeviceCheck(BaseSchemeWebviewActivity activity, String deviceId, String belong) {
        activity.fetchDeviceCheckContent(deviceId, belong);
    }
}
