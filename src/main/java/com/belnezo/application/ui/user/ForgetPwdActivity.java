/*
 * Runs a password-reset screen where the user gets an SMS code for a phone number and then sets a
 * new password with it. Typing at least 11 characters in the phone field switches the get-code
 * view to its active background and makes it clickable. Tapping that view checks the number and
 * posts it to the sendSms endpoint, and a "200" reply starts a 60-second countdown on the view.
 * Tapping confirm runs validateInput, and only when it passes does resetPassword post to findPass.
 * Both endpoints are joined onto baseUrl, which initData loads from SpHelper.
 */
package com.belnezo.application.ui.user;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.AccountNumberBean;
import com.belnezo.application.ui.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonCallback;
import unnamed.PhoneUtils;
import unnamed.CodeCountDownTimer;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    public EditText phoneNumberEdit, phoneCodeEdit, newPwdEdit, confirmPwdEdit;
    public ImageView logoImage;
    public View view2, view1, view3;
    public Button confrim;
    public TextView getCodeView;
    /**
     * Replaced by a new instance, which drives getCodeView, each time the server accepts a code
     * request.
     */
    public CodeCountDownTimer countDownTimer;
    /**
     * Prefix for both endpoints. StringUtils.join concatenates it with the path, such as baseUrl +
     * "/user/login/findPass".
     */
    public String baseUrl;

    @Override
    public void initData() {
        // Read once under the key "user", so later requests keep this value even if the stored one
        // changes.
        baseUrl = SpHelper.getString(ForgetPwdActivity.this, "user");
    }

    @Override
    public void initViews() {
        setCenterText("忘记密码");
        phoneNumberEdit = (EditText) findViewById(R.id.ed_phoneNumber);
        phoneCodeEdit = (EditText) findViewById(R.id.ed_phone_code);
        newPwdEdit = (EditText) findViewById(R.id.ed_new_account_pwd);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        view2 = (View) findViewById(R.id.view2);
        view1 = (View) findViewById(R.id.view1);
        view3 = (View) findViewById(R.id.view3);
        confrim = (Button) findViewById(R.id.but_confrim);
        confrim.setOnClickListener(this);
        getCodeView = (TextView) findViewById(R.id.getCode);
        getCodeView.setOnClickListener(this);
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed length is checked, not the format. Ten characters keep the view
                // inactive, and eleven or more activate it. Until the first edit the view stays
                // clickable, because setOnClickListener above makes it so, but sendSmsCode still
                // rejects empty or badly formed numbers.
                if (phoneNumberEdit.getText().toString().trim().length() >= 11) {
                    getCodeView.setBackgroundResource(R.drawable.bg_get_code_up);
                    getCodeView.setClickable(true);
                } else {
                    getCodeView.setBackgroundResource(R.drawable.bg_get_code);
                    getCodeView.setClickable(false);
                }
            }
        });
        confirmPwdEdit = (EditText) findViewById(R.id.ed_new_account_confrim_pwd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }


    /**
     * Does no checks of its own and relies on onClick calling validateInput first. The Token is
     * read from SpHelper at send time, and JsonCallback handles failures. On success it opens
     * LoginActivity and finishes, so Back does not return here.
     */
    public final void resetPassword() {
        hideKeyboard();
        String phoneNumber = phoneNumberEdit.getText().toString().trim();
        String smsCode = phoneCodeEdit.getText().toString().trim();
        // Trimmed the same way validateInput trims before comparing, so the value sent is the one
        // that was checked.
        String newPwd = newPwdEdit.getText().toString().trim();

        HttpParams params = new HttpParams();
        params.put("phone", phoneNumber);
        params.put("newPass", newPwd);
        params.put("verifyCode", smsCode);
        params.put("Token", SpHelper.getString(ForgetPwdActivity.this, "Token"));

        OkGo.<AccountNumberBean>post(StringUtils.join(baseUrl, "/user/login/findPass"))
                .params(params)
                .execute(new JsonCallback<AccountNumberBean>(AccountNumberBean.class, ForgetPwdActivity.this) {
                    @Override
                    public void onSuccess(Response<AccountNumberBean> response) {
                        ToastUtils.show(ForgetPwdActivity.this, "密码设置成功");
                        startActivityWithAnim(LoginActivity.class);
                        finish();
                    }
                });
    }

    /**
     * Does two local checks, empty first and then PhoneUtils.isPhone, and each failure shows its
     * own toast and sends nothing.
     */
    public final void sendSmsCode() {
        hideKeyboard();
        String phoneNumber = phoneNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(ForgetPwdActivity.this, "手机号不能为空");
            return;
        }
        if (!PhoneUtils.isPhone(phoneNumber)) {
            ToastUtils.show(ForgetPwdActivity.this, "请输入正确的手机号码");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phoneNumber);
        httpParams.put("loginVerify", false);

        // Typed as String so the body can be parsed by hand for its code and msg fields.
        OkGo.<String>post(StringUtils.join(baseUrl, "/user/login/sendSms"))
                .params(httpParams)
                .execute(new JsonCallback<String>(String.class, ForgetPwdActivity.this) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // Both fields are read before the branch, so a reply missing either
                            // one goes to the catch block and shows the parse-error toast, even on
                            // success.
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if ("200".equals(code)) {
                                // 60000 ms in total with a 1000 ms tick gives 60 ticks on
                                // getCodeView.
                                countDownTimer = new CodeCountDownTimer(getCodeView, 60000L, 1000L);
                                countDownTimer.start();
                                ToastUtils.show(ForgetPwdActivity.this, "验证码发送成功");
                            } else {
                                ToastUtils.show(ForgetPwdActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(ForgetPwdActivity.this, "网络解析异常，请稍后再试");
                        }
                    }
                });
    }

    /**
     * 判断输入框中的内容是否符合要求
     */
    public final boolean validateInput() {
        // The checks run in a fixed order, and the first failure shows its toast and returns
        // false, so only one message appears per tap.
        if (TextUtils.isEmpty(phoneNumberEdit.getText().toString().trim())) {
            ToastUtils.show(ForgetPwdActivity.this, "电话号码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(phoneCodeEdit.getText().toString().trim())) {
            ToastUtils.show(ForgetPwdActivity.this, "短信验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(newPwdEdit.getText().toString().trim())) {
            ToastUtils.show(ForgetPwdActivity.this, "新密码不能为空");
            return false;
        }
        // Compared after trimming, so "abc " and "abc" count as equal.
        if (!newPwdEdit.getText().toString().trim().equals(confirmPwdEdit.getText().toString().trim())) {
            ToastUtils.show(ForgetPwdActivity.this, "两次密码不一致");
            return false;
        }
        return true;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_confrim:
                if (validateInput()) {
                    resetPassword();
                }
                break;
            case R.id.getCode:
                sendSmsCode();
                break;
        }
    }
}
