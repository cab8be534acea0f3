/*
 * Startup screen that sets up logging, X5 web engine settings, a notification channel and
 * AppInitializer, then routes the user by stored preference values. With no consent flag under the
 * key "true" it fetches the API hosts and shows the privacy dialog; with no "Token" it opens
 * login; otherwise the stored "time" decides between refreshToken and going straight to
 * HomeActivity. fetchApiHosts writes the per-service host keys, among them "user", which
 * refreshToken reads to build its URL. The static logger and resourceLoader are set in onCreate
 * and shared with the static helpers.
 */
package com.belnezo.application.test;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseSmartRefreshWebvieActivity;
import com.belnezo.application.bean.ModeBaseUrlBean;
import com.belnezo.application.bean.RefreshBean;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppInitializer;
import unnamed.AppLogger;
import unnamed.ConfirmDialogUtils;
import unnamed.DateTimeUtils;
import unnamed.JsonCallback;
import unnamed.ResourceLoader;
import unnamed.SpHelper;
import org.apache.commons.lang3.StringUtils;

public class Main8Activity extends Activity implements View.OnClickListener {

    /**
     * Static and assigned in onCreate, so interceptRequest and the logging in refreshToken depend
     * on this activity having been created first.
     */
    public static ResourceLoader resourceLoader;
    public static AppLogger logger;

    public static Uri getRawSoundUri(Context context, String fileName) {
        Uri soundUri = null;
        try {
            // getIdentifier returns 0 when no raw resource has that name, in which case null is
            // returned; any thrown error also leaves null.
            int type = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
            if (type != 0) {
                soundUri = Uri.parse("android.resource://"
                        + context.getPackageName() + "/raw/" + fileName);
                String info = "found sound uri:" + soundUri;
            } else {
                String info = "not sound susu:" + fileName;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return soundUri;
    }

    /**
     * Wraps the platform response from resourceLoader in the X5 WebResourceResponse type with
     * UTF-8 encoding; null means the loader had nothing for the path.
     */
    public static WebResourceResponse interceptRequest( String localPath) {
        WebResourceResponse resourceResponse = null;
        android.webkit.WebResourceResponse webResourceResponse = resourceLoader.loadResource(localPath);
        if (webResourceResponse != null) {
            resourceResponse = new WebResourceResponse(webResourceResponse.getMimeType(), "UTF-8", webResourceResponse.getData());
        }
        return resourceResponse;
    }

    public final void createNotificationChannel(String channelId, String channelName) {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder = new Notification.Builder(getApplicationContext());
        // Channels exist only from Android 8.0 (API 26); on older versions nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // Sound by channel id: "1215" picks sui, "2" picks three and any other id two;
            // onCreate passes "1215", so that channel uses sui.
            Uri sound = getRawSoundUri(Main8Activity.this, (channelId.equals("1215") ? "sui" : (channelId.equals("2") ? "three" : "two")));
            channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public final void fetchApiHosts() {
        // The stored Sf_TYPE is sent as sf_type and reused in onSuccess to choose how hosts are
        // stored; the version sent is fixed at 3.2.2.
        String sfType = SpHelper.getString(this, "Sf_TYPE");
        HttpParams params = new HttpParams();
        params.put("device", "1");
        params.put("sf_type", sfType);
        params.put("version", "3.2.2");
        // A failed host lookup, once consent is stored, sends the user to login and closes this screen.
        OkGo.<ModeBaseUrlBean>post(StringUtils.join(new String[]{"https://user.app-service.example", "/user/app/getLastInfo"})).params(params).execute(new JsonCallback<ModeBaseUrlBean>(ModeBaseUrlBean.class, Main8Activity.this, false) {
            @Override
            public void onError(Response<ModeBaseUrlBean> response) {
                if (TextUtils.isEmpty(SpHelper.getString(Main8Activity.this, "true"))) {
                    return;
                }
                startActivity(new Intent(Main8Activity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onSuccess(Response<ModeBaseUrlBean> response) {
                final ModeBaseUrlBean.DataBean data = response.body().getData();
                // An empty or "1" sf_type copies each service host from apiHost into its own key,
                // and a null apiHost stores nothing; any other type writes the single
                // systemApiConfig domain into all eleven keys.
                if (TextUtils.isEmpty(sfType) || "1".equals(sfType)) {
                    ModeBaseUrlBean.DataBean.ApiHostBean apiHostBean = data.getApiHost();
                    if (apiHostBean != null) {
                        String finance = apiHostBean.getFinance();
                        String materials = apiHostBean.getMaterials();
                        String user = apiHostBean.getUser();
                        String mix = apiHostBean.getMix();
                        String device = apiHostBean.getDevice();
                        String hrs = apiHostBean.getHrs();
                        String eva = apiHostBean.getEva();
                        String proplans = apiHostBean.getProplans();
                        String permission = apiHostBean.getPermission();
                        String aq = apiHostBean.getAq();

                        SpHelper.putString(Main8Activity.this, "user", user);
                        SpHelper.putString(Main8Activity.this, "permission", permission);
                        SpHelper.putString(Main8Activity.this, "eva", eva);
                        SpHelper.putString(Main8Activity.this, "finance", finance);
                        SpHelper.putString(Main8Activity.this, "materials", materials);
                        SpHelper.putString(Main8Activity.this, "hrs", hrs);
                        SpHelper.putString(Main8Activity.this, "device", device);
                        SpHelper.putString(Main8Activity.this, "mix", mix);
                        SpHelper.putString(Main8Activity.this, "proplans", proplans);
                        SpHelper.putString(Main8Activity.this, "aq", aq);
                        SpHelper.putString(Main8Activity.this, "fr", apiHostBean.getFr());

                    }
                } else {
                    String jsessionDomain = response.body().getData().getSystemApiConfig().getDomain();
                    SpHelper.putString(Main8Activity.this, "user", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "permission", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "eva", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "finance", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "materials", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "hrs", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "device", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "mix", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "proplans", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "aq", jsessionDomain);
                    SpHelper.putString(Main8Activity.this, "fr", jsessionDomain);
                }
            }
        });

    }

    public final void refreshToken() {
        // "user" holds the host stored by fetchApiHosts; the request URL is that host followed by
        // /user/emp/refreshToken.
        String user = SpHelper.getString(this, "user");
        String tokens = SpHelper.getString(this, "Token");
        OkGo.<RefreshBean>post(StringUtils.join(new String[]{user, "/user/emp/refreshToken"})).params("Token", tokens)
                .execute(new JsonCallback<RefreshBean>(RefreshBean.class, this, false) {

                    @Override
                    public void onError(Response<RefreshBean> response) {
                        // Clearing token and time makes the next launch go to login, since
                        // onCreate checks for an empty token first.
                        SpHelper.putString(Main8Activity.this, "Token", "");
                        SpHelper.putString(Main8Activity.this, "time", "");
                        Intent intent = new Intent(Main8Activity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onSuccess(Response<RefreshBean> response) {
                        String token = response.body().getData().getToken();
                        String avatarPath = response.body().getData().getAvatarPath();
                        SpHelper.putString(Main8Activity.this, avatarPath, avatarPath);
                        int expire = response.body().getData().getExpire();
                        // The stored expiry is now in milliseconds plus expire added as is; with
                        // now at 1000 and expire at 7200 the time key becomes "8200".
                        long time = new Date().getTime();
                        BigDecimal bigDecimal = new BigDecimal(expire);
                        BigDecimal bigDecimal1 = new BigDecimal(time);
                        bigDecimal = bigDecimal.add(bigDecimal1);
                        SpHelper.putString(Main8Activity.this, "time", (bigDecimal.longValue() + ""));
                        SpHelper.putString(Main8Activity.this, "Token", token);
                        logger.debug("refreshToken 进了:");
                        // Unlike the error path, success opens HomeActivity without finishing this
                        // screen.
                        startActivity(new Intent(Main8Activity.this, HomeActivity.class));
                        overridePendingTransition(0, 0);

                    }
                });
    }


    public final void showPrivacyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_statement, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        // Neither outside touches nor back dismiss the dialog; only the OK button closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // setContentView comes after show because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        // Width is 80% of the display width, so 1080 px becomes 864, while the height wraps the
        // content.
        int dialogWidth = (int) (outSize.x * 0.8);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = dialogWidth;
        params.height = dialogHeight;
        window.setAttributes(params);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_miaoshu).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // OK is the only button with its own listener; description and cancel go through this
        // activity's onClick.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Storing "true" under the key "true" is the consent flag onCreate checks on later
                // launches; this screen is not finished here.
                SpHelper.putString(Main8Activity.this, "true", "true");
                startActivity(new Intent(Main8Activity.this, LoginActivity.class));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The description link opens the privacy page in the web view activity; cancel only shows
        // a notice and leaves the privacy dialog open, so consent is still required to go on.
        switch (v.getId()) {
            case R.id.tv_miaoshu:
                Intent intent = new Intent(Main8Activity.this, BaseSmartRefreshWebvieActivity.class);
                intent.putExtra("url", "http://app-service.example/h5/app/index.html");
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                ConfirmDialogUtils.show(Main8Activity.this, "提示",
                        "您需要同意数字土木隐私政策,才能继续使用我们的产品和服务。",
                        "", "知道了", false, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                            }
                        });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //处理logger
        logger = new AppLogger("release", 1);

        //X5 内核初始化设置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        //启动页面创建通知渠道
        createNotificationChannel("1215", "机关打卡铃声");

        //进行初始化
        AppInitializer.init(Main8Activity.this);

        //判断是否是第一次进入app
        String privacy = SpHelper.getString(Main8Activity.this, "true");
        // First launch: host lookup and consent dialog run together.
        if (TextUtils.isEmpty(privacy)) {
            // The hosts request is asynchronous, so its result may arrive before or after the user
            // answers the dialog.
            fetchApiHosts();
            showPrivacyDialog();
        } else {
            String s = SpHelper.getString(Main8Activity.this, "time");
            String token = SpHelper.getString(Main8Activity.this, "Token");
            // An empty token goes to login even when a time is stored; a token with an empty time
            // leaves this screen open without navigating.
            if (TextUtils.isEmpty(token)) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else if (!TextUtils.isEmpty(s)) {
                // now is in milliseconds, the same unit refreshToken uses when it writes time.
                long time = new Date().getTime();
                try {
                    final int day;
                    // daysBetween compares the stored expiry with now; a result below 3 triggers a
                    // refresh, while 3 or more opens HomeActivity directly.
                    day = DateTimeUtils.daysBetween(Long.parseLong(s), time);
                    if (day < 3) {
                        //刷新token
                        logger.info("token过期了 ；进行刷新了 ：" + day);
                        refreshToken();
                    } else {
                        logger.info("token未过期： :" + day);
                        //直接登录
                        startActivity(new Intent(Main8Activity.this, HomeActivity.class));
                        overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    // A failed parse or date calculation overwrites time with the current
                    // milliseconds and navigates nowhere, so the next launch parses successfully.
                    SpHelper.putString(this, "time", "" + new Date().getTime());
                }
            }
        }
        // resourceLoader is created last, after every branch above has started its navigation or
        // requests.
        resourceLoader = new ResourceLoader(this, "release");
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
