/*
 * Runs the login screen, which offers password login and SMS-code login on two tabs, plus a list
 * for choosing a unit before logging in. Choosing a unit saves its type and name, then fetches
 * service host addresses and stores them under fixed preference keys. SMS login runs in a set
 * order: loadImageCode fetches a registerKey and shows an image code, sendSmsCode posts that key
 * with the typed image code, and loginWithPhoneCode posts the received SMS code. Both login paths
 * save the returned profile, token and an expiry time through SpHelper, then open HomeActivity and
 * finish. The loginMode flag, set by the tab listener, picks which login the Login button runs.
 */
package com.belnezo.application.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.bean.AccountNumberBean;
import com.belnezo.application.bean.CheckSfBean;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.ModeBaseUrlBean;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.user.ForgetPwdActivity;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonCallback;
import unnamed.SfListAdapter;
import unnamed.SpHelper;
import org.apache.commons.lang3.StringUtils;
import unnamed.LoginHelper;
import unnamed.BaseRecyclerAdapter;
import unnamed.DeviceUtils;
import unnamed.ToastUtils;
import unnamed.CodeCountDownTimer;
import com.bumptech.glide.Glide;
import unnamed.PhoneUtils;
import unnamed.CallDialog;

/**
 * <p>登录</p>
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    //版本名
    public TextView mVersionTxt;

    public Button loginButton;
    /**
     * Takes the place of mScrollView while the user picks a unit; loadLastInfo swaps the two back
     * on both success and error.
     */
    public RecyclerView sfRecyclerView;

    //密码是否可见
    public boolean isVisible = false;

    //登录模式
    public boolean loginMode = false;

    public ImageView showPasswordImage;

    //注册
    public TextView registerText;

    /**
     * Filled once by initData and sent as both registrationID and unique_id by the two login
     * requests, and as unique_id by the SMS request.
     */
    public String jPushId;

    public ImageView phoneImage, keyImage;
    public EditText accountEdt, passwordEdt;
    public View view1, view2;


    /**
     * Either view opens the unit list; scanText also shows the name of the unit chosen last.
     */
    public TextView scanText, downSfText;

    public ImageView numberCodeImage;

    /**
     * numberKeyEdit takes the image code shown in numberCodeImage, which sendSmsCode sends as
     * verifyCode.
     */
    public EditText phoneEdit, phoneCodeEdit, numberKeyEdit;
    public ImageView phoneCodeImage, keyDunImage;

    public NestedScrollView mScrollView;

    /**
     * Set by each loadImageCode response and read by sendSmsCode, so the image code the user types
     * must belong to the latest key fetched.
     */
    public String registerKey;


    @Override
    public void initData() {
        // Reads the value stored under the "register" key; this local shadows the field until the
        // assignment below.
        String jPushId = SpHelper.getString(this, "register");
        if (TextUtils.isEmpty(jPushId)) {
            // A fixed fallback is used when nothing is stored, so the login requests never send an
            // empty id.
            jPushId = "123";
        }
        this.jPushId = jPushId;
    }

    public TextView mTxtForgetPwd;

    public TextView call;

    public TextView phoneCodeText;

    public ConstraintLayout constraintLayout, loginCallLayout;

    @Override
    public void initViews() {
        // Binds every view and listener before setupTabs runs, because setupTabs uses tabLayout,
        // registerText, phoneEdit, phoneCodeEdit and phoneCodeText.
        hideTitleBar();
        sfRecyclerView = (RecyclerView) findViewById(R.id.recycler_sf);
        mScrollView = (NestedScrollView) findViewById(R.id.nestedScroll_login);
        scanText = (TextView) findViewById(R.id.tv_sacn);
        scanText.setOnClickListener(this);
        downSfText = (TextView) findViewById(R.id.tv_down_sf);
        downSfText.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.Login);
        loginButton.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tlTab);
        showPasswordImage = (ImageView) findViewById(R.id.ivShowPassWord);
        showPasswordImage.setOnClickListener(this);
        call = (TextView) findViewById(R.id.dadianhuaBtn);
        call.setOnClickListener(this);
        registerText = (TextView) findViewById(R.id.tv_register);
        registerText.setOnClickListener(this);
        mTxtForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mTxtForgetPwd.setOnClickListener(this);
        resetText = (TextView) findViewById(R.id.textView);
        accountEdt = (EditText) findViewById(R.id.ed_account);
        passwordEdt = (EditText) findViewById(R.id.ed_passWord);
        keyImage = (ImageView) findViewById(R.id.iv_key);
        phoneImage = (ImageView) findViewById(R.id.iv_phone);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        constraintLayout = (ConstraintLayout) findViewById(R.id.rlUserLogin);
        phoneEdit = (EditText) findViewById(R.id.ed_phoneNumber);
        phoneCodeEdit = (EditText) findViewById(R.id.ed_phone_code);
        keyDunImage = (ImageView) findViewById(R.id.iv_key_dun);
        phoneCodeImage = (ImageView) findViewById(R.id.iv_phone_code);
        phoneCodeText = (TextView) findViewById(R.id.getCode);
        phoneCodeText.setOnClickListener(this);
        loginCallLayout = (ConstraintLayout) findViewById(R.id.rlPhoneLogin);
        call_txt = (TextView) findViewById(R.id.tvLoginCall);
        call_txt.setOnClickListener(this);
        // Must stay below the findViewById calls for the views it touches, or it would dereference
        // null fields.
        setupTabs();
        resetText.setOnClickListener(this);
        mVersionTxt = (TextView) findViewById(R.id.tv_version);
        mVersionTxt.setText("版本号 3.2.2");
        numberKeyEdit = (EditText) findViewById(R.id.ed_number_key);
        numberCodeImage = (ImageView) findViewById(R.id.iv_number_code);
        numberCodeImage.setOnClickListener(this);
        // Restores the unit name saved by an earlier item click; with none saved, a placeholder
        // name is shown.
        String sfName = SpHelper.getString(LoginActivity.this, "SF_NAME");
        if (TextUtils.isEmpty(sfName)) {
            scanText.setText("示例单位");
        } else {
            scanText.setText(sfName);
        }
        // The unit list is a plain vertical list; its data arrives later through loadSfList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LoginActivity.this);
        sfRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        sfAdapter = new SfListAdapter(LoginActivity.this);
        sfRecyclerView.setAdapter(sfAdapter);
        // Item clicks are delivered as single taps to the listener below.
        sfAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        sfAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                // The position indexes sfList directly, which works because loadSfList hands that
                // same list to the adapter.
                int type = sfList.get(i).getType();
                String sfName = sfList.get(i).getName();
                SpHelper.putString(LoginActivity.this, "Sf_TYPE", String.valueOf(type));
                SpHelper.putString(LoginActivity.this, "SF_NAME", sfName);
                scanText.setText(sfName);
                // Type and name are saved first, so they persist even if the host lookup that
                // follows fails.
                loadLastInfo("" + type);
            }
        });
    }

    public SfListAdapter sfAdapter;
    /**
     * Null until the first loadSfList response arrives.
     */
    public List<CheckSfBean.DataBean> sfList;

    public TabLayout tabLayout;

    public TextView resetText;


    /**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录
            case R.id.Login:
                // loginMode is true only while the SMS tab is selected, so the default false sends
                // the first tap to password login.
                if (loginMode) {
                    loginWithPhoneCode();
                } else {
                    // Runs only before password login; the SMS path does not call it.
                    LoginHelper.prepare(this);
                    loginWithPassword();
                }
                break;
            // Both ids fall through to the same branch: hide the form, show the unit list and
            // fetch it again.
            case R.id.tv_down_sf:
            case R.id.tv_sacn:
                mScrollView.setVisibility(View.GONE);
                sfRecyclerView.setVisibility(View.VISIBLE);
                loadSfList();
                break;
            //明文
            case R.id.ivShowPassWord:
                // Each tap swaps the transformation method and the eye icon, then flips isVisible,
                // so the two branches alternate.
                if (isVisible) {
                    passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordImage.setImageResource(R.drawable.login_ic_eye_press);
                    isVisible = false;
                } else {
                    showPasswordImage.setImageResource(R.drawable.login_ic_eye_normal);
                    passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isVisible = true;
                }
                break;
            case R.id.tv_register:
                Bundle bundle = new Bundle();
                bundle.putString("tag", "register");
                // The registration page address is built from getPermission() plus a fixed path,
                // and the "tag" extra marks the page as registration.
                bundle.putString("url", StringUtils.join(new String[]{getPermission(), "/hr/registerH5/regist1.html"}));
                startActivityWithBundle(BaseNewWebViewActivity.class, bundle);
                break;
            case R.id.tv_forget_pwd:
                startActivityWithAnim(ForgetPwdActivity.class);
                break;
            // The default case sits in the middle, but Java still matches the cases below it, so
            // the getCode, image and call ids are handled.
            default:
                break;
            // phoneCodeText is clickable only once the phone field holds at least 11 characters,
            // as set by the watcher in setupTabs.
            case R.id.getCode:
                sendSmsCode();
                break;
            case R.id.iv_number_code:
                loadImageCode();
                break;
            case R.id.tvLoginCall:
                showCallDialog();
                break;
        }
    }

    /**
     * Created on first use in showCallDialog and reused after that.
     */
    public CallDialog call_dialog;
    public TextView call_txt;


    /**
     * Two steps: fetch a new registerKey, then load the image built for that key into
     * numberCodeImage. Called when the SMS tab is selected, when the image is tapped, and after a
     * failed SMS send or SMS login.
     */
    public final void loadImageCode() {
        OkGo.<DataStringBean>get(StringUtils.join(new String[]{getUser2(), "/user/login/getRegisterKey"}))
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, LoginActivity.this, false) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        // Stored before the image loads, so a later sendSmsCode sends this key
                        // even if the image request fails.
                        registerKey = response.body().getData();
                        try {
                            // The image URL carries the key as a query parameter, pairing the
                            // picture with the key sent later.
                            Glide.with(LoginActivity.this)
                                    .load(StringUtils.join(new String[]{getUser2(), "/user/login/getImageCode", "?registerKey=", registerKey}))
                                    .into(numberCodeImage);
                        } catch (Exception e) {
                        }

                    }
                });

    }


    public final void showCallDialog() {
        // The dialog is built once and reused on later taps.
        if (call_dialog == null) {
            call_dialog = new CallDialog(this);
        }
        // The activity is the listener, so the choice comes back to onClick(DialogInterface, int).
        call_dialog.setListener(this);
        call_dialog.show(-1, R.string.call_phone, R.string.confirm_call_phone, R.string.cancel);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which 0 is the confirm choice and 1 the cancel choice; other values leave the dialog
        // open.
        if (which == 0) {
            //拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Uri data = Uri.parse("tel:" + "000-00000000");
            intent.setData(data);
            startActivity(intent);
            call_dialog.dismiss();
        } else if (which == 1) {
            call_dialog.dismiss();
        }
    }

    //密码登录接口
    public final void loginWithPassword() {
        // Sends the trimmed account and password with an empty verifyCode; on success it saves
        // profile, token and expiry, then replaces this screen with HomeActivity.
        HttpParams params = new HttpParams();
        String phone = accountEdt.getText().toString().trim();
        String passWord = passwordEdt.getText().toString().trim();
        params.put("phone", phone, new boolean[0]);
        params.put("password", passWord, new boolean[0]);
        // Sent as an empty string, since password login uses no SMS code.
        params.put("verifyCode", "", new boolean[0]);
        // The same stored value fills registrationID and unique_id.
        params.put("registrationID", jPushId, new boolean[0]);
        params.put("unique_id", jPushId, new boolean[0]);
        params.put("device", DeviceUtils.getDevice(), new boolean[0]);

        OkGo.<AccountNumberBean>post(StringUtils.join(new String[]{getUser2(), "/user/login/loginWithPassword"}))
                .params(params)
                .execute(new JsonCallback<AccountNumberBean>(AccountNumberBean.class, LoginActivity.this) {
                    @Override
                    public void onSuccess(Response<AccountNumberBean> response) {
                        // getData() is dereferenced without a check, so the response must carry a
                        // data object.
                        AccountNumberBean.DataBean.UserBean user = response.body().getData().getUser();
                        String avatarPath = response.body().getData().getAvatarPath();
                        // Profile fields are written only when a user object comes back; token and
                        // expiry below are written either way.
                        if (user != null) {
                            String id = user.getId();
                            String departName = user.getDepartName();
                            String identityName = user.getIdentityName();
                            String phone = user.getPhone();
                            String jobName = user.getJobName();
                            String name = user.getName();
                            SpHelper.putString(LoginActivity.this, "name", name);
                            SpHelper.putString(LoginActivity.this, "departName", departName);
                            SpHelper.putString(LoginActivity.this, "identityName", identityName);
                            SpHelper.putString(LoginActivity.this, "jobName", jobName);
                            SpHelper.putString(LoginActivity.this, "phone", phone);
                            SpHelper.putString(LoginActivity.this, "phone", phone);
                            SpHelper.putString(LoginActivity.this, "avatarPath", avatarPath);
                            // An empty id leaves any earlier "userId" value in place.
                            if (!TextUtils.isEmpty(id)) {
                                //将用户id保存起来
                                SpHelper.putString(LoginActivity.this, "userId", id);
                            }
                        }

                        String expire = response.body().getData().getExpire();
                        String token = response.body().getData().getToken();
                        //Token
                        SpHelper.putString(LoginActivity.this, "Token", token);
                        // Token is already saved at this point; if expire is null or not a decimal
                        // integer, parseLong throws, so "time" is not written and HomeActivity
                        // does not open.
                        long expiresTime = Long.parseLong(expire);
                        long currentTime = new Date().getTime();
                        BigDecimal bigDecimal1 = new BigDecimal(expiresTime);
                        BigDecimal bigDecimal2 = new BigDecimal(currentTime);
                        // The stored expiry is the returned value plus the current epoch
                        // milliseconds: expire "3000" with a current time of 5000 stores "8000".
                        BigDecimal finalTime = bigDecimal1.add(bigDecimal2);
                        //存一个过期时间
                        SpHelper.putString(LoginActivity.this, "time", finalTime.longValue() + "");
                        // finish() removes the login screen, so Back from the home screen does not
                        // return here.
                        startActivityWithAnim(HomeActivity.class);
                        finish();
                    }
                });
    }

    // 重写onDestroy方法来取消倒计时
    @Override
    public void onDestroy() {
        // Cancels the countdown that sendSmsCode started and drops the reference before the views
        // are released.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public String sfName = "";

    /**
     * Fetches every unit config from a fixed address that does not depend on any stored host, so
     * it works before a unit is chosen.
     */
    public final void loadSfList() {
        String url = "https://user.platform.example/user/app/findAllApiConfig";
        OkGo.<CheckSfBean>get(url)
                .execute(new JsonCallback<CheckSfBean>(CheckSfBean.class, this) {

                    @Override
                    public void onSuccess(Response<CheckSfBean> response) {
                        // The same list object goes to the adapter, keeping item positions and
                        // sfList indexes aligned.
                        sfList = response.body().getData();
                        sfAdapter.setData(sfList);
                    }
                });
    }


    /**
     * Posts the chosen type and saves the returned hosts under eleven preference keys: user,
     * permission, eva, finance, materials, hrs, device, mix, proplans, aq and fr.
     */
    public final void loadLastInfo(String type) {
        HttpParams params = new HttpParams();
        // The "device" parameter is sent as the fixed string "1" here, unlike the login requests,
        // which send DeviceUtils.getDevice().
        params.put("device", "1", new boolean[0]);
        params.put("version", "3.2.2", new boolean[0]);
        params.put("type", type, new boolean[0]);
        OkGo.<ModeBaseUrlBean>post("https://user.platform.example/user/app/getLastInfo")
                .params(params)
                .execute(new JsonCallback<ModeBaseUrlBean>(ModeBaseUrlBean.class, LoginActivity.this, false) {
                    @Override
                    public void onSuccess(Response<ModeBaseUrlBean> response) {
                        // Type "1" returns a separate host for each service; any other type
                        // returns one domain, which the else branch writes under all eleven keys.
                        if ("1".equals(type)) {
                            ModeBaseUrlBean.DataBean.ApiHostBean apiHost = response.body().getData().getApiHost();
                            String finance = apiHost.getFinance();
                            String materials = apiHost.getMaterials();
                            String user = apiHost.getUser();
                            String mix = apiHost.getMix();
                            String device = apiHost.getDevice();
                            String hrs = apiHost.getHrs();
                            String eva = apiHost.getEva();
                            String proplans = apiHost.getProplans();
                            String permission = apiHost.getPermission();
                            String aq = apiHost.getAq();
                            SpHelper.putString(LoginActivity.this, "user", user);
                            SpHelper.putString(LoginActivity.this, "permission", permission);
                            SpHelper.putString(LoginActivity.this, "eva", eva);
                            SpHelper.putString(LoginActivity.this, "finance", finance);
                            SpHelper.putString(LoginActivity.this, "materials", materials);
                            SpHelper.putString(LoginActivity.this, "hrs", hrs);
                            SpHelper.putString(LoginActivity.this, "device", device);
                            SpHelper.putString(LoginActivity.this, "mix", mix);
                            SpHelper.putString(LoginActivity.this, "proplans", proplans);
                            SpHelper.putString(LoginActivity.this, "aq", aq);
                            SpHelper.putString(LoginActivity.this, "fr", apiHost.getFr());
                        } else {
                            // For example, a non-"1" type whose config domain is D stores D as
                            // "user", "permission" and the other nine keys alike.
                            String domain = response.body().getData().getSystemApiConfig().getDomain();
                            SpHelper.putString(LoginActivity.this, "user", domain);
                            SpHelper.putString(LoginActivity.this, "permission", domain);
                            SpHelper.putString(LoginActivity.this, "eva", domain);
                            SpHelper.putString(LoginActivity.this, "finance", domain);
                            SpHelper.putString(LoginActivity.this, "materials", domain);
                            SpHelper.putString(LoginActivity.this, "hrs", domain);
                            SpHelper.putString(LoginActivity.this, "device", domain);
                            SpHelper.putString(LoginActivity.this, "mix", domain);
                            SpHelper.putString(LoginActivity.this, "proplans", domain);
                            SpHelper.putString(LoginActivity.this, "aq", domain);
                            SpHelper.putString(LoginActivity.this, "fr", domain);
                        }
                        // Success and error both restore the login form, so the user is never left
                        // on the list.
                        sfRecyclerView.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onError(Response<ModeBaseUrlBean> response) {
                        // On error no host keys are written, so the values saved earlier stay in
                        // effect.
                        sfRecyclerView.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                    }
                });


    }

    /**
     * Builds the two tabs, the SMS code limits and the phone-length watcher that turns the
     * get-code button on and off.
     */
    public final void setupTabs() {
        // The listener below compares these exact tab labels, so a changed label must be changed
        // in both places.
        tabLayout.addTab(tabLayout.newTab().setText("账号登录"));
        tabLayout.addTab(tabLayout.newTab().setText("短信登录"));
        // The first tab is selected before the listener is added, so no selection callback fires
        // at start and loginMode keeps its default false.
        tabLayout.getTabAt(0).select();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the SMS tab turns on loginMode, shows the phone form, and fetches a
                // new image code each time the tab is chosen.
                if ("短信登录".equals(tab.getText())) {
                    loginMode = true;
                    findViewById(R.id.rlPhoneLogin).setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the hidden form's space, so the layout does
                    // not shift when tabs change.
                    findViewById(R.id.rlUserLogin).setVisibility(View.INVISIBLE);
                    registerText.setVisibility(View.VISIBLE);
                    loadImageCode();
                } else if ("账号登录".equals(tab.getText())) {
                    loginMode = false;
                    findViewById(R.id.rlPhoneLogin).setVisibility(View.INVISIBLE);
                    findViewById(R.id.rlUserLogin).setVisibility(View.VISIBLE);
                    // registerText is made visible on both tabs and again below, so the tabs never
                    // hide it.
                    registerText.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // Fixed mode spreads the two tabs across the full width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        registerText.setVisibility(View.VISIBLE);
        // The SMS code field accepts at most 6 characters and opens the phone keypad.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(6)};
        phoneCodeEdit.setFilters(filters);
        phoneCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = phoneEdit.getText().toString().trim();
                int length = s.length();
                // With 10 trimmed characters the button is greyed and not clickable; with 11 or
                // more it is highlighted and clickable. The watcher runs only on edits, so before
                // the first edit the button keeps the clickable state that setOnClickListener gave
                // it.
                if (length >= 11) {
                    phoneCodeText.setBackgroundResource(R.drawable.bg_get_code_up);
                    phoneCodeText.setClickable(true);
                } else {
                    phoneCodeText.setBackgroundResource(R.drawable.bg_get_code);
                    phoneCodeText.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Checks that the phone and SMS code are non-empty, then posts them; on success it stores the
     * session like the password path, and on error it refreshes the image code.
     */
    public final void loginWithPhoneCode() {
        // Hides the keyboard first, so it does not cover a validation toast.
        hideKeyboard();
        String phone = phoneEdit.getText().toString().trim();
        String passWord = phoneCodeEdit.getText().toString().trim();
        // Each empty field shows its own toast and returns before any request is built.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(LoginActivity.this, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(passWord)) {
            ToastUtils.show(LoginActivity.this, "请输入验证码");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("phone", phone, new boolean[0]);
        params.put("verifyCode", passWord, new boolean[0]);
        params.put("registrationID", jPushId, new boolean[0]);
        params.put("unique_id", jPushId, new boolean[0]);
        params.put("device", DeviceUtils.getDevice(), new boolean[0]);
        // Unlike sendSmsCode, this path does not check the phone format before posting.
        OkGo.<AccountNumberBean>post(StringUtils.join(new String[]{getUser2(), "/user/login/loginWithPhoneCode"}))
                .params(params)
                .execute(new JsonCallback<AccountNumberBean>(AccountNumberBean.class, LoginActivity.this) {
                    @Override
                    public void onSuccess(Response<AccountNumberBean> response) {
                        AccountNumberBean.DataBean.UserBean user1 = response.body().getData().getUser();
                        // As in password login, profile fields are saved only when a user object
                        // is returned; the token and expiry below are saved either way. The
                        // department name is read but never stored in this path.
                        if (user1 != null) {
                            String id = user1.getId();
                            user1.getDepartName();
                            String identityName = user1.getIdentityName();
                            String phone = user1.getPhone();
                            String jobName = user1.getJobName();
                            String name = user1.getName();
                            // avatarPath is stored only inside the user check here, matching the
                            // other profile fields.
                            String avatarPath = response.body().getData().getAvatarPath();
                            SpHelper.putString(LoginActivity.this, "avatarPath", avatarPath);
                            SpHelper.putString(LoginActivity.this, "name", name);
                            SpHelper.putString(LoginActivity.this, "identityName", identityName);
                            SpHelper.putString(LoginActivity.this, "jobName", jobName);
                            SpHelper.putString(LoginActivity.this, "phone", phone);
                            if (!TextUtils.isEmpty(id)) {
                                //将用户id保存起来
                                SpHelper.putString(LoginActivity.this, "userId", id);
                            }
                        }
                        // The expiry is worked out the same way as in loginWithPassword: returned
                        // expire plus the current time in milliseconds.
                        String expire = response.body().getData().getExpire();
                        String token = response.body().getData().getToken();
                        SpHelper.putString(LoginActivity.this, "Token", token);
                        long expiresTime = Long.parseLong(expire);
                        long currentTime = new Date().getTime();
                        BigDecimal bigDecimal1 = new BigDecimal(expiresTime);
                        BigDecimal bigDecimal2 = new BigDecimal(currentTime);
                        BigDecimal finalTime = bigDecimal1.add(bigDecimal2);
                        //存一个过期时间
                        SpHelper.putString(LoginActivity.this, "time", finalTime.longValue() + "");
                        startActivityWithAnim(HomeActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(Response<AccountNumberBean> response) {
                        super.onError(response);
                        // A failed SMS login loads a new image code, so a further SMS request uses
                        // a new registerKey.
                        loadImageCode();
                    }
                });


    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's token closes the keyboard whichever field has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 获取、发送验证码
     */
    public CodeCountDownTimer countDownTimer;

    /**
     * Requests an SMS code after checking, in order, that the phone is non-empty, that PhoneUtils
     * accepts it, and that an image code was typed; the first failed check shows a toast and
     * stops.
     */
    public final void sendSmsCode() {
        hideKeyboard();
        String phone = phoneEdit.getText().toString().trim();
        String number_code = numberKeyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(LoginActivity.this, "手机号不能为空");
            return;
        }
        //验证手机账号的格式是否正确
        if (!PhoneUtils.isPhone(phone)) {
            // Only numbers that PhoneUtils.isPhone accepts reach the request.
            ToastUtils.show(LoginActivity.this, "请输入正确的手机号码");
            return;
        }
        // The image code is required because the request pairs it with registerKey.
        if (TextUtils.isEmpty(number_code)) {
            ToastUtils.show(LoginActivity.this, "请输入图形验证码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", phone, new boolean[0]);
        // loginVerify "true" is sent with every request from this screen.
        params.put("loginVerify", "true", new boolean[0]);
        // registerKey is null if no image code has been fetched yet, for example when the SMS tab
        // was never selected.
        params.put("registerKey", registerKey, new boolean[0]);
        params.put("verifyCode", number_code, new boolean[0]);
        params.put("unique_id", jPushId, new boolean[0]);
        params.put("device", DeviceUtils.getDevice(), new boolean[0]);
        OkGo.<String>post(StringUtils.join(new String[]{getUser2(), "/user/login/sendSms"}))
                .params(params)
                .execute(new JsonCallback<String>(String.class, LoginActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String json = response.body();
                        try {
                            // The body is parsed by hand because the callback type is String;
                            // getString throws JSONException when "code" or "msg" is missing.
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Success is judged only by the "code" field matching "200", not by
                            // the HTTP status.
                            if ("200".equals(code)) {
                                // Counts down 60,000 ms in 1,000 ms ticks, giving 60 updates on
                                // phoneCodeText; onDestroy cancels the last timer stored here.
                                countDownTimer = new CodeCountDownTimer(phoneCodeText, 60 * 1000, 1000);
                                countDownTimer.start();
                                ToastUtils.show(LoginActivity.this, "验证码发送成功");
                            } else {
                                ToastUtils.show(LoginActivity.this, msg);
                                // Any code other than "200" shows the server message and loads a
                                // new image code for the next try.
                                loadImageCode();
                            }

                        } catch (JSONException e) {
                            // A body that is not valid JSON ends here with a generic toast and no
                            // new image code.
                            e.printStackTrace();
                            ToastUtils.show(LoginActivity.this, "网络解析异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network-level failure also refreshes the image code, just as a
                        // non-"200" code does.
                        loadImageCode();
                    }
                });


    }


    @Override
    public int getLayoutId() {
        // The layout holding every id that initViews looks up.
        return R.layout.activity_login3;
    }
}
