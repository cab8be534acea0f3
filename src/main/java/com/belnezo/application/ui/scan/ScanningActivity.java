/*
 * Runs the camera QR scanner and routes each decoded text. When the intent carries a tag, the code
 * reads deviceId and belong from the text's query and opens DevicesContentActivity. Otherwise,
 * text containing the scan-login marker goes to ScanResultActivity. Any other text opens as a web
 * page in a portrait or landscape web activity, chosen by its isScreen parameter. The preview
 * starts in onResume and stops in onPause, so scanning resumes when the user comes back to this
 * screen.
 */
package com.belnezo.application.ui.scan;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseHorizontalScreenActivity;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.ui.device.DevicesContentActivity;
import com.zhangke.qrcodeview.QRCodeView;

import com.google.zxing.Result;
import androidx.core.content.ContextCompat;

public class ScanningActivity extends BaseActivity {
    public QRCodeView qrCodeView;
    /**
     * Taken from the last directly scanned text; empty or "0" selects portrait, any other value
     * selects landscape.
     */
    public String isScreen;//是否横平竖屏

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanning;
    }

    @Override
    public void initData() {
        // A non-empty tag switches the listener to device lookup; without it, scanned text is
        // treated as a login code or a web address.
        String tag = getIntent().getStringExtra("tag");//区分是从哪里跳过来的扫码界面
        qrCodeView.setOnQRCodeListener(new QRCodeView.OnQRCodeRecognitionListener() {
            @Override
            public void onQRCodeRecognition(Result bean) {
                if (!TextUtils.isEmpty(tag)) {//不为空就是硬件扫码
                    // The preview stops before parsing; if either parameter is missing nothing
                    // opens, and the preview stays stopped while this screen remains shown.
                    qrCodeView.stopPreview();
                    try {
                        Uri uri = Uri.parse(bean.getText());
                        String deviceId = uri.getQueryParameter("deviceId");//区分设备id
                        String belong = uri.getQueryParameter("belong");//判断跳入哪个设备详情
                        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(belong)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("belong", belong);
                            bundle.putString("deviceId", deviceId);
                            startActivityWithBundle(DevicesContentActivity.class, bundle);
                        }
                    } catch (Exception e) {

                    }
                } else {//直接扫码操作
                    Uri uri = Uri.parse(bean.getText());
                    isScreen = uri.getQueryParameter("isScreen");//是否横屏
                    if (!TextUtils.isEmpty(bean.getText())) {
                        // The whole text is forwarded as result, which becomes the login uuid;
                        // this screen then finishes, so going back skips the scanner.
                        if(bean.getText().contains("scan-login.example/user")){
                            qrCodeView.stopPreview();
                            Bundle bundle = new Bundle();
                            bundle.putString("result",bean.getText());
                            startActivityWithBundle(ScanResultActivity.class,bundle);
                            finish();
                        }else{
                            // For example, a missing isScreen or "0" locks this screen to portrait
                            // and opens BaseNewWebViewActivity, while "1" opens
                            // BaseHorizontalScreenActivity.
                            if (TextUtils.isEmpty(isScreen) || isScreen.equals("0")) {//竖屏在   BaseNewWebViewActivity
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                Bundle bundle = new Bundle();
                                // The flag is appended with an ampersand, so the text should
                                // already have a query: "?id=5" becomes "?id=5&isAppStype=2".
                                bundle.putString("url", bean.getText() + "&isAppStype=" + 2);
                                startActivityWithBundle(BaseNewWebViewActivity.class, bundle);
                            } else {//横屏在 BaseHorizontalScreenActivity
                                Bundle bundle = new Bundle();
                                bundle.putString("url", bean.getText() + "&isAppStype=" + 2);
                                startActivityWithBundle(BaseHorizontalScreenActivity.class, bundle);
                            }
                        }
                    }

                }

            }
        });
    }

    @Override
    public void initViews() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("二维码扫描");
        setLeftIcon(R.drawable.ic_back);
        qrCodeView = findViewById(R.id.qrc_scan);

    }


    @Override
    public void onPause() {
        // Stops the camera preview before the base pause runs, including when a web or device
        // screen opens on top of this one.
        qrCodeView.stopPreview();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts scanning after the base resume, both on first show and on return from any
        // screen opened above.
        qrCodeView.startPreview();
    }
}
