/*
 * Shows the shared web view layout and does nothing more. No page is loaded and no clients are
 * attached here.
 */
package com.belnezo.application.ui.webview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnezo.application.R;

public class YearCountShiWebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jizo_zhu_zou_shi_web_view);

    }
}
