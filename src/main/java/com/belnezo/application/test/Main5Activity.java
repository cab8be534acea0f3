/*
 * Hosts a web view and a close button from the activity_web_view layout. The button posts the
 * string "sign" on the default EventBus and finishes. backIndex, callable from page JavaScript,
 * also finishes the screen, setting result code 30 only for the input "1". onDestroy dismantles
 * the web view.
 */
package com.belnezo.application.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.belnezo.application.R;

import org.greenrobot.eventbus.EventBus;

public class Main5Activity extends AppCompatActivity implements View.OnClickListener {

    public WebView webView;
    public boolean flag = false;
    public String pageTag = "maIn";
    public Button button;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initButton();
        initWebView();
    }

    public final void initWebView() {
        webView = findViewById(R.id.webview_detail);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void backIndex(String jsonData) {
        // Null or empty input finishes without setting a result; any value other than "1" is
        // ignored and the screen stays open.
        if (TextUtils.isEmpty(jsonData)) {
            finish();
        } else {
            if (jsonData.equals("1")) {
                setResult(30);
                finish();
            }
        }
    }

    public final void initButton() {
        button=findViewById(R.id.but);
        button.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.but){
            EventBus.getDefault().post("sign");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁掉webview
        if(webView!=null){
            // Detaching both clients first means the blank load below reports to no callbacks
            // before the view is destroyed.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            webView.clearHistory();
            webView.destroy();
            webView=null;
        }
    }
}
