/*
 * Collects a handwritten signature for a supplier contract link. initData reads the link from the
 * "url" extra or from the intent data, and closes the screen if the link lacks an id. Submit
 * writes the pad bitmap to a PNG in the cache directory. uploadSignature sends it and hands the
 * returned file number to submitSign, which posts every query parameter of the link plus Token and
 * signFile. The submit button stays disabled from saving until a failure re-enables it or success
 * finishes the activity.
 */
package com.belnezo.application.ui.wz;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataStringBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.JsonCallback;
import unnamed.SignaturePad;
import unnamed.ToastUtils;

/**
 * 供应商合同签字：网页的 qianzi://supplier?id=..(&其余参数) 链接打开（BaseNewWebViewActivityTag 传 url，
 * 或系统按 scheme 打开）。手写签名存成 PNG 上传，再把文件号连同链接上的参数提交签字，
 * 成功后发事件 "sign" 让打开着的合同、考察和待签列表刷新
 */
public class SignatureWzActivity extends BaseActivity {

    public SignaturePad signaturePad;
    public TextView docText;
    public Button clearButton, submitButton;
    /**
     * Parsed sign link: after initData it is non-null with a non-empty id, and submitSign reads
     * all of its parameters.
     */
    public Uri signUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature_wz;
    }

    @Override
    public void initViews() {
        signaturePad = findViewById(R.id.signature_pad);
        docText = findViewById(R.id.tv_sign_doc);
        clearButton = findViewById(R.id.btn_sign_clear);
        submitButton = findViewById(R.id.btn_sign_submit);
        clearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("签字");
        setLeftIcon(R.drawable.ic_back);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // Falls back to the intent's data URI, for example when the link is opened by its
            // scheme from outside the app.
            url = getIntent().getDataString();
        }
        signUri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        // With no id there is nothing to sign, so the screen closes at once; return keeps the rest
        // of initData from running on a null signUri.
        if (signUri == null || TextUtils.isEmpty(signUri.getQueryParameter("id"))) {
            ToastUtils.show(this, "签字链接无效");
            finish();
            return;
        }
        String name = signUri.getQueryParameter("name");
        // Example: with no name and an id of 12, this shows 请在下方签字：合同12.
        docText.setText("请在下方签字：" + (TextUtils.isEmpty(name) ? "合同" + signUri.getQueryParameter("id") : name));
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            signaturePad.clear();
        } else if (v == submitButton) {
            if (signaturePad.isEmpty()) {
                ToastUtils.show(this, "请先签字");
                return;
            }
            try {
                // The timestamp in the file name keeps earlier signature files from being
                // overwritten.
                File file = new File(getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 is ignored for this format.
                signaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // The button is disabled before the upload so a second tap cannot send the
                // signature twice; each failure path re-enables it.
                submitButton.setEnabled(false);
                uploadSignature(file);
            } catch (Exception e) {
                ToastUtils.show(this, "签名保存失败");
            }
        }
    }

    /** 上传签名图，返回 {code,msg,data:文件号} */
    public void uploadSignature(File file) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("file", file);
        OkGo.<String>post(StringUtils.join(getMaterials(), "/materials/file/upload"))
                .params(params).execute(new JsonCallback<String>(String.class, this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // The code is compared as a string; getString also turns a numeric 200 into
                    // "200", so both forms match.
                    if ("200".equals(json.getString("code"))) {
                        // data must be a numeric file number. return skips re-enabling the button
                        // because signing continues.
                        submitSign(String.valueOf(json.getInt("data")));
                        return;
                    }
                    ToastUtils.show(SignatureWzActivity.this, json.getString("msg"));
                } catch (Exception e) {
                    ToastUtils.show(SignatureWzActivity.this, "网络解析异常，请稍后再试");
                }
                // Reached after a non-200 code or a parse error, so the user can try again.
                submitButton.setEnabled(true);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                submitButton.setEnabled(true);
            }
        });
    }

    /** 链接上的参数（id 及网页带上的意见等）加上签名文件号 */
    public void submitSign(String signFile) {
        HttpParams params = new HttpParams();
        // Every link parameter is copied, so fields the web page put on the link reach the server;
        // for a repeated key, only its first value is sent.
        for (String key : signUri.getQueryParameterNames()) {
            params.put(key, signUri.getQueryParameter(key));
        }
        params.put("Token", getToken2());
        params.put("signFile", signFile);
        OkGo.<DataStringBean>post(StringUtils.join(getMaterials(), "/materials/supply/contractAudit/sign"))
                .params(params).execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
            @Override
            public void onSuccess(Response<DataStringBean> response) {
                // Success is taken from onSuccess alone; the reply's code is not checked here.
                ToastUtils.show(SignatureWzActivity.this, "签字成功");
                // 不用粘性事件：列表注册时收到粘性 "sign" 会和自己的首页加载重复加载
                EventBus.getDefault().post("sign");
                finish();
            }

            @Override
            public void onError(Response<DataStringBean> response) {
                super.onError(response);
                submitButton.setEnabled(true);
            }
        });
    }
}
