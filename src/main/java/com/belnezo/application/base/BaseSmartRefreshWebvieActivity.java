/*
 * Shows the page at the "url" extra in the framed base layout, with a fixed privacy-policy title.
 */
package com.belnezo.application.base;

import com.belnezo.application.R;
import com.belnezo.application.widget.X5WebView;

public class BaseSmartRefreshWebvieActivity extends BaseActivity {

    public X5WebView webView;

    @Override
    public void initViews() {
        // Requires the framed page mode, because setCenterText does not check for a null title
        // bar.
        setCenterText("隐私政策声明");
        webView = findViewById(R.id.fragment_smart_fresh_webview);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");

        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_smart_refresh_webview;
    }
}
