/*
 * Runs the launch sequence: privacy consent, permissions, a version check with an optional app
 * update, a token refresh, then routing to the home or login screen. onStart picks the entry point
 * from SpHelper values. No stored consent shows the privacy dialog, consent with an empty "user"
 * entry requests permissions first, and otherwise checkVersion runs directly. checkVersion caches
 * API host addresses and fills latestVersion, forceupdate, fixinfo and dataBean, which
 * showUpdateDialog and downloadApk read later. The sequence ends by installing a downloaded APK,
 * by opening HomeActivity or LoginActivity and finishing, or by exiting the process when the
 * permission prompt is closed.
 */
package com.belnezo.application.ui.welcome;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseApplication;
import com.belnezo.application.base.BaseSmartRefreshWebvieActivity;
import com.belnezo.application.bean.ModeBaseUrlBean;
import com.belnezo.application.bean.RefreshBean;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import unnamed.ConfirmDialogUtils;
import unnamed.UpdateInfoAdapter;
import unnamed.JsonCallback;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.HiPermission;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;
import unnamed.VersionUtils;

public class WelcomeActivity extends BaseActivity {

    /**
     * Built on each showPrivacyDialog call. onStart checks it so a second copy is not stacked
     * while one is showing.
     */
    private AlertDialog privacyDialog;
    /**
     * Built once, the first time an update is offered, and cancelled in onDestroy.
     */
    private Dialog updateDialog;
    private String latestVersion;
    private TextView tv_version, tv_update, tv_cancel_update;
    /**
     * Copied from the server's force flag. When true, the dialog shows no way to skip the update.
     */
    private boolean forceupdate;
    private List<String> fixinfo;
    String download;
    /**
     * Set only by a successful checkVersion. downloadApk reads it, which is safe because the
     * update dialog that leads there appears only after that success.
     */
    ModeBaseUrlBean.DataBean dataBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        hideTitleBar();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Opens the privacy policy page in a web activity. The privacy dialog stays up
            // underneath.
            case R.id.tv_miaoshu:
                bundle.putString("url", "http://portal.example/h5/app/index.html");
                startActivityWithBundle(BaseSmartRefreshWebvieActivity.class, bundle);
                break;
            case R.id.tv_cancel:
                // Declining only shows a notice that agreement is required. Its single button
                // closes the notice, and the privacy dialog stays open so the user can still
                // accept.
                ConfirmDialogUtils.show(WelcomeActivity.this, "提示",
                        "您需要同意数字土木隐私政策,才能继续使用我们的产品和服务。", "",
                        "知道了", false, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });


                break;
            // "0" records a choice to update. checkVersion then shows the dialog again for the
            // same version instead of skipping it.
            case R.id.tv_update:
                //立即更新
                SpHelper.putString(this, "isUpdateApp", "0");
                downloadApk();
                break;
            // "1" plus the declined version lets checkVersion skip the optional dialog for that
            // exact version. A newer version brings the dialog back.
            case R.id.tv_cancel_update:
                //暂不更新
                SpHelper.putString(this, "isUpdateApp", "1");
                if (!TextUtils.isEmpty(latestVersion)) {
                    SpHelper.putString(this, "versionApp", latestVersion);
                }
                updateDialog.dismiss();
                // Skipping the update moves straight on to the token refresh, which decides
                // between the home and login screens.
                refreshToken();
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateDialog != null) {
            updateDialog.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consent is stored under the key "true" with the value "true" by the privacy dialog's
        // accept button. An empty value means the user has not agreed yet.
        String privacys = SpHelper.getString(this, "true");
        if (TextUtils.isEmpty(privacys)) {
            if (privacyDialog == null || !privacyDialog.isShowing()) {
                showPrivacyDialog();
            }
        } else {
            String user = SpHelper.getString(this, "user");
            // When "user" is empty, permissions are requested first and checkVersion runs from
            // their onFinish callback. Returning here keeps checkVersion from running twice.
            if (TextUtils.isEmpty(user)) {
                requestPermissions();
                return;
            }
            String token = SpHelper.getString(this, "Token");
            checkVersion();
        }
    }

    /**
     * 更新弹窗
     */
    private void showUpdateDialog() {
        // Built and shown only once. Later calls do nothing, so text and visibility set here
        // reflect the values present on the first call.
        if (updateDialog == null) {
            updateDialog = new Dialog(this, R.style.basedialog_anim_style);
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            View contentView = LayoutInflater.from(this).inflate(R.layout.diaog_updata_apk2, null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            UpdateInfoAdapter fixInfoAdapter = new UpdateInfoAdapter(this);
            tv_version = contentView.findViewById(R.id.tv_version);
            tv_version.setText(latestVersion);
            RecyclerView rv_version_introduction = contentView.findViewById(R.id.rv_version_introduction);
            tv_update = contentView.findViewById(R.id.tv_update);
            tv_update.setOnClickListener(this);
            tv_cancel_update = contentView.findViewById(R.id.tv_cancel_update);
            tv_cancel_update.setOnClickListener(this);
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between forced and optional updates.
            if (forceupdate) {
                tv_cancel_update.setVisibility(View.INVISIBLE);
            } else {
                tv_cancel_update.setVisibility(View.VISIBLE);
            }
            rv_version_introduction.setLayoutManager(linearLayoutManager);
            rv_version_introduction.setAdapter(fixInfoAdapter);
            fixInfoAdapter.setItems(fixinfo);
            // The dialog is shown before its content and size are set, so the window exists when
            // its attributes are changed.
            updateDialog.show();
            updateDialog.setContentView(contentView);
            Display d = getWindowManager().getDefaultDisplay();
            Window windows = updateDialog.getWindow();
            WindowManager.LayoutParams params = windows.getAttributes();
            // The width is 80% of the display, so a 1080-pixel-wide screen gives a dialog 864
            // pixels wide.
            params.width = (int) (d.getWidth() * 0.8);
            params.height = params.height;
            windows.setAttributes(params);
        }
    }


    /**
     * Application更新
     */
    private void downloadApk() {
        // An empty download URL makes the update button do nothing, and the dialog stays as it is.
        if (!StringUtils.isEmpty(dataBean.getDownloadUrl())) {
            OkGo.<File>get(dataBean.getDownloadUrl())
                    .execute(new FileCallback("tmgc.apk") {
                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                            super.onStart(request);
                            // While downloading, skipping is hidden and the button is disabled so
                            // a second download cannot start.
                            tv_cancel_update.setVisibility(View.INVISIBLE);
                            tv_update.setEnabled(false);
                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            File file = response.body().getAbsoluteFile();//下载好的文件
                            String filePath = file.getPath();
                            installApk(file);
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            int currentSize = (int) progress.currentSize;
                            int totalSize = (int) progress.totalSize;
                            // The ratio is rounded half-up to two places before scaling. For
                            // example, 3,456,789 of 10,000,000 bytes gives 0.3457, which rounds to
                            // 0.35 and shows 35%.
                            BigDecimal ratio = new BigDecimal((float) currentSize / totalSize);
                            double v = ratio.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            int percent = (int) (v * 100.0);
                            tv_update.setText("下载中" + percent + "%");
                        }

                        @Override
                        public void onError(Response<File> response) {
                            // Re-enabling the button lets the user retry. The cancel button stays
                            // hidden, so a started update cannot be skipped.
                            tv_update.setEnabled(true);
                            tv_update.setText("重新下载");
                            ToastUtils.show(WelcomeActivity.this, "下载失败,请重新下载!");
                        }

                    });

        }
    }

    /**
     * 检测app版本更新信息
     */
    private void checkVersion() {
        HttpParams params = new HttpParams();
        // The request always reports device "1" and the fixed version "3.2.2", the same string
        // compared against latestVersion below.
        params.put("device", "1", new boolean[0]);
        params.put("version", "3.2.2", new boolean[0]);
        PostRequest<ModeBaseUrlBean> versionRequest = OkGo.<ModeBaseUrlBean>post(StringUtils.join("https://user.portal.example", "/user/app/getLastInfo"));
        versionRequest.params(params).execute(new JsonCallback<ModeBaseUrlBean>(ModeBaseUrlBean.class, this, false) {
            @Override
            public void onSuccess(Response<ModeBaseUrlBean> response) {
                ModeBaseUrlBean body = response.body();
                // The response body and its data are used without null checks, so the server must
                // return both for this path.
                dataBean = body.getData();
                download = dataBean.getDownloadUrl();
                ModeBaseUrlBean.DataBean.ApiHostBean apiHost = dataBean.getApiHost();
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

                BaseApplication.getInstance();
                String aLong = SpHelper.getString(WelcomeActivity.this, "long");
                // Host addresses are cached only while the "long" key is empty. Once it holds a
                // value, the stored hosts are kept even if the server returns new ones.
                if (TextUtils.isEmpty(aLong)) {
                    SpHelper.putString(WelcomeActivity.this, "user", user);
                    SpHelper.putString(WelcomeActivity.this, "permission", permission);
                    SpHelper.putString(WelcomeActivity.this, "eva", eva);
                    SpHelper.putString(WelcomeActivity.this, "finance", finance);
                    SpHelper.putString(WelcomeActivity.this, "materials", materials);
                    SpHelper.putString(WelcomeActivity.this, "hrs", hrs);
                    SpHelper.putString(WelcomeActivity.this, "device", device);
                    SpHelper.putString(WelcomeActivity.this, "mix", mix);
                    SpHelper.putString(WelcomeActivity.this, "proplans", proplans);
                    SpHelper.putString(WelcomeActivity.this, "aq", aq);
                    SpHelper.putString(WelcomeActivity.this, "fr", apiHost.getFr());
                }

                latestVersion = dataBean.getVersion();
                fixinfo = dataBean.getFixInfo();
                // Only a newer server version reaches the update branches; otherwise the flow goes
                // straight to the token refresh.
                if (VersionUtils.needUpdate("3.2.2", latestVersion)) {
                    forceupdate = dataBean.isForce();
                    if (forceupdate) {
                        // 更新弹窗
                        showUpdateDialog();
                    } else {
                        String aBoolean = SpHelper.getString(WelcomeActivity.this, "isUpdateApp");
                        String versionApp = SpHelper.getString(WelcomeActivity.this, "versionApp");
                        // The saved choice applies only when it was made for this exact version.
                        // For example, a stored "3.3.0" with latest "3.3.0" and "1" skips the
                        // dialog, while "0" shows it again.
                        if (!TextUtils.isEmpty(versionApp) && latestVersion.equals(versionApp)) {
                            if (aBoolean.equals("0")) {
                                showUpdateDialog();
                            } else {
                                refreshToken();
                            }
                            return;
                        }

                        // No choice was saved for this version, so the optional dialog is offered.
                        showUpdateDialog();
                    }
                } else {
                    refreshToken();
                }
            }

            @Override
            public void onError(Response<ModeBaseUrlBean> response) {
                // Any failure of the version check sends the user to login and closes this screen.
                startActivityWithAnim(LoginActivity.class);
                finish();
            }
        });
    }


    public void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //android7.0权限问题
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above, a content URI from FileProvider with a read grant is used,
            // because a plain file URI cannot be shared there.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(
                    FileProvider.getUriForFile(WelcomeActivity.this, "com.belnezo.application.fileProvider", file),
                    "application/vnd.android.package-archive");
        } else {
            // 执行的数据类型
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            // Below API 24, a plain file URI is passed, and the intent is started in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Finishing right after launching the installer leaves the installer in front.
        finish();
    }


    /**
     * 刷新token
     */
    private void refreshToken() {

        String token = getToken2();
        // Without a stored token there is nothing to refresh, so the user goes to login.
        if (TextUtils.isEmpty(token)) {
            startActivityWithAnim(LoginActivity.class);
            finish();
        } else {
            PostRequest<RefreshBean> postRequest = OkGo.<RefreshBean>post(StringUtils.join(getUser2(), "/user/emp/refreshToken"));
            // The current token is posted as the "Token" parameter to the user host returned by
            // getUser2().
            postRequest.params("Token", token).execute(new JsonCallback<RefreshBean>(RefreshBean.class, this, false) {
                @Override
                public void onSuccess(Response<RefreshBean> response) {
                    RefreshBean body = response.body();
                    RefreshBean.DataBean data = body.getData();
                    String token1 = data.getToken();
                    // A non-empty new token replaces the stored one and opens the home screen. An
                    // empty one falls back to login, and both branches finish.
                    if (!TextUtils.isEmpty(token1)) {
                        SpHelper.putString(WelcomeActivity.this, "Token", token1);
                        startActivityWithAnim(HomeActivity.class);
                    } else {
                        startActivityWithAnim(LoginActivity.class);
                    }
                    finish();
                }

                @Override
                public void onError(Response<RefreshBean> response) {
                    // The stored token is cleared, so the next launch goes straight to login
                    // without trying to refresh it.
                    SpHelper.putString(WelcomeActivity.this, "Token", "");
                    startActivityWithAnim(LoginActivity.class);
                    finish();
                }
            });
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // HiPermission checks several permissions in one flow. onFinish fires once the requests
        // are done, whatever the user chose for each one.
        HiPermission.create(this)
                .style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onFinish() {
                        //所有权限申请完成
                        checkVersion();

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        //单个权限申请成功
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        //单个权限申请失败
                    }

                    @Override
                    public void onClose() {
                        // Closing the permission prompt ends the whole process, not just this
                        // activity.
                        System.exit(0);
                    }
                });
    }

    /**
     * 显示隐私弹窗
     */
    private void showPrivacyDialog() {
        View privacyView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_statement, null);
        privacyDialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setCancelable(false);
        Window window = privacyDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        privacyDialog.show();
        privacyDialog.setContentView(privacyView);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width is a fixed 900 pixels, not a share of the screen, so it is the same on every
        // display.
        params.width = 900;
        params.height = params.height;
        window.setAttributes(params);
        TextView tv_title = privacyView.findViewById(R.id.tv_title);
        TextView tv_miaoshu = privacyView.findViewById(R.id.tv_miaoshu);
        TextView tv_cancel = privacyView.findViewById(R.id.tv_cancel);
        TextView tv_ok = privacyView.findViewById(R.id.tv_ok);
        // These two views route through the activity's onClick, which handles tv_miaoshu and
        // tv_cancel.
        tv_miaoshu.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyDialog.dismiss();
                // Permissions are requested before consent is saved. Both happen in this click, so
                // the next onStart skips the privacy dialog.
                requestPermissions();
                SpHelper.putString(WelcomeActivity.this, "true", "true");
            }
        });
    }


}
