/*
 * Collects an IP, port, user name and password from a form and hands them as string extras to
 * HkVideoPlayActivity. initViews sets up the title bar, binds the four fields and makes this
 * activity the button's click listener. onClick runs checkInputs and builds the Bundle only when
 * every field is filled.
 */
package com.belnezo.application.ui.hk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;

import androidx.core.content.ContextCompat;
import unnamed.ToastUtils;

public class HkSettingActivity extends BaseActivity implements View.OnClickListener {
    public EditText etIp;
    public EditText etPort;
    public EditText etUser;
    public EditText etPassword;


    public Button loginButton;

    @Override
    public void initViews() {
        setCenterText("参数配置");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));

        etIp = (EditText) findViewById(R.id.ed_ip);
        etPort = (EditText) findViewById(R.id.ed_port);
        etUser = (EditText) findViewById(R.id.ed_user);
        etPassword = (EditText) findViewById(R.id.ed_psd);
        loginButton = (Button) findViewById(R.id.but_login);
        // The fields must be bound before this listener is set, because onClick and checkInputs
        // read them without null checks.
        loginButton.setOnClickListener(this);


    }

    /**
     * Fields are checked in the order ip, port, user, password, and the check stops at the first
     * empty one, so a click shows at most one toast. Text made only of spaces is not empty and
     * passes. The port is not checked as a number.
     */
    public final boolean checkInputs() {
        if (TextUtils.isEmpty(etIp.getText().toString())) {
            ToastUtils.show(this, "ip不能为空");
            return false;
        } else if (TextUtils.isEmpty(etPort.getText().toString())) {
            ToastUtils.show(this, "端口不能为空");
            return false;
        } else if (TextUtils.isEmpty(etUser.getText().toString())) {
            ToastUtils.show(this, "用户名不能为空");
            return false;
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtils.show(this, "密码不能为空");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hk_setting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_login:
                boolean b = checkInputs();
                if (b) {
                    // Every value goes in as a string under the keys "ip", "port", "user" and
                    // "pwd", so the port stays text for the receiving activity.
                    Bundle bundle = new Bundle();
                    bundle.putString("ip", etIp.getText().toString());
                    bundle.putString("port", etPort.getText().toString());
                    bundle.putString("user", etUser.getText().toString());
                    bundle.putString("pwd", etPassword.getText().toString());

                    startActivityWithBundle(HkVideoPlayActivity.class, bundle);
                }
                break;
        }
    }
}
