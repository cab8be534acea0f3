/*
 * Confirms a scan-to-log-in request. The scanned text from the intent is posted as uuid, together
 * with the stored Token, to the user service. A reply with code 200 shows a toast and closes the
 * screen. Any other code, a network error or an unparseable body switches the confirm button's
 * label to the rescan text. onClick reads that label to decide whether the next tap retries the
 * login or reopens ScanningActivity.
 */
package com.belnezo.application.ui.scan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import unnamed.JsonCallback;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class ScanResultActivity extends BaseActivity implements View.OnClickListener {
    public Button confirmButton;
    public ImageView decorImage;
    public ImageView backImage;
    /**
     * Holds the full scanned text that ScanningActivity puts under the result extra; it is sent
     * unchanged as uuid.
     */
    public String scanResult;
    public TextView cancelLoginText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public void initData() {
        scanResult = getIntent().getStringExtra("result");
    }

    @Override
    public void initViews() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        confirmButton = findViewById(R.id.but_confrim_scan_login);
        confirmButton.setOnClickListener(this);
        decorImage = findViewById(R.id.imageView3);
        backImage = findViewById(R.id.iv_back);
        cancelLoginText = findViewById(R.id.tv_cancel_login);
        cancelLoginText.setOnClickListener(this);
        // The back icon is hidden; the cancel text closes the screen instead.
        backImage.setVisibility(View.GONE);
        setCenterTextColor(ContextCompat.getColor(this, R.color.textSaDownColor));
        setCenterText("登录确认");

    }

    public final void submitLogin() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uuid", scanResult, new boolean[0]);
        // The token is read from SpHelper under the Token key.
        httpParams.put("Token", SpHelper.getString(this, "Token"), new boolean[0]);
        OkGo.<String>post(StringUtils.join(new String[]{getUser2(), "/user/login/scanQRcode"}))
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class, this) {
                    @Override
                    public void onError(Response<String> response) {
                        // Keeps the callback's default error handling, then relabels the button so
                        // the next tap rescans instead of retrying.
                        super.onError(response);
                        confirmButton.setText("重新扫描");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getString throws JSONException when code or msg is absent, which
                            // lands in the catch below.
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Android's getString turns a number into text, so a numeric 200 and
                            // the string "200" both count as success.
                            if ("200".equals(code)) {
                                ToastUtils.show(ScanResultActivity.this, "扫码登录成功");
                                finish();
                            } else {
                                ToastUtils.show(ScanResultActivity.this, msg);
                                confirmButton.setText("重新扫描");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON is handled like a failure: the button
                            // is relabeled and a parse-error toast is shown.
                            confirmButton.setText("重新扫描");
                            ToastUtils.show(ScanResultActivity.this, "网络解析异常，请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_confrim_scan_login:
                // The button label doubles as state: after any failure it reads the rescan text,
                // and a tap opens a new scanner and closes this screen rather than posting again.
                if (confirmButton.getText().toString().equals("重新扫描")) {
                    startActivityWithAnim(ScanningActivity.class);
                    finish();
                } else {
                    submitLogin();
                }
                break;
            case R.id.tv_cancel_login:
                // Leaves without sending anything, so the login request is never confirmed.
                finish();
                break;
            default:
                break;
        }
    }
}
