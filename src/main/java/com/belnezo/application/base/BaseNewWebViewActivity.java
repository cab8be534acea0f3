package com.belnezo.application.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belnezo.application.R;
import com.belnezo.application.bean.LocationBean;
import com.belnezo.application.bean.MIxWebViewBeen;
import com.belnezo.application.bean.RefreshBean;
import com.belnezo.application.camera2.RecordVideoActivity;
import com.belnezo.application.share.BaseSystemWebViewActivity;
import com.belnezo.application.test.Main8Activity;
import com.belnezo.application.ui.concrete.CreateMapLocationActivity;
import com.belnezo.application.ui.concrete.OrderProgressCarActivity;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.ui.scan.ScanningActivity;
import com.belnezo.application.widget.X5WebView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStack;
import unnamed.BitmapUtils;
import unnamed.CollectionUtils;
import unnamed.DateTimeUtils;
import unnamed.DeviceMessage;
import unnamed.DirUtils;
import unnamed.FileListUtils;
import unnamed.JsonCallback;
import unnamed.LogUtils;
import unnamed.PickerImageLoader;
import unnamed.MediaSelector;
import unnamed.ScreenUtils;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import unnamed.TokenSmileDialog;
import org.apache.commons.lang3.StringUtils;
import com.lzy.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.bumptech.glide.request.transition.Transition;
import org.greenrobot.eventbus.EventBus;
import top.zibin.luban.Luban;
import com.bumptech.glide.Glide;
import top.zibin.luban.OnCompressListener;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.request.target.CustomTarget;

public class BaseNewWebViewActivity extends BaseActivity {
    /**
     * Second text on the user line of the watermark that addWatermark draws. getAppCamera sets it
     * from the page's JSON.
     */
    public String abbreviation;
    /**
     * Prompt answer held open for a "getLocation" request until LocationCallback confirms it with
     * the coordinates.
     */
    public JsPromptResult result;
    /**
     * Token read from the "Token" preference in initViews and handed to the page by getToken3 when
     * the stored expiry is not near.
     */
    public String token;
    /**
     * Expiry as a millisecond timestamp string from the "time" preference. onJsPrompt parses it to
     * decide between returning the token and refreshing it.
     */
    public String expireTime;

    /**
     * Taken from the intent extra named "1"; the value "1" locks the screen to landscape in
     * initData.
     */
    public String screenFlag;

    /**
     * Request code used both for the landscape page and for nested instances of this activity
     * opened from links.
     */
    public final int REQUEST_CODE_HORIZONTAL = 999;
    public X5WebView webView;
    /**
     * Callback of the page's file input, set in onShowFileChooser; the page waits until
     * onReceiveValue is called, so each path through onActivityResult answers it once and then
     * clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public String shareUrl;
    public String shareTitle;

    /**
     * getLayoutId sets this to "1", and onStart reloads the page only when it holds another value.
     */
    public String needReload;
    /**
     * Order id from the intent extra "xxx", returned to the page inside the "getAppOrderId" prompt
     * answer.
     */
    public String orderId;
    public int intentKey;
    /**
     * Last fix as "latitude,longitude", or empty after a failed fix; LocationCallback writes it
     * and confirms the prompt with it.
     */
    public String location;

    /**
     * A new client is built for each "getLocation" prompt in startLocationClient and stopped after
     * its first callback.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * Name of the recording, which also names the frame folder under the app's "dx" files
     * directory and is sent as the upload's "timestamp".
     */
    public String videoName;
    public String loginUserName;
    /**
     * Number of frames to grab, kept as text from the page and parsed in extractVideoFrames; empty
     * means 3.
     */
    public String photoNum;
    /**
     * Record limits in milliseconds, converted from the seconds the page sends, e.g. minTime "5"
     * becomes 5000.
     */
    public int minRecordTime;
    public int maxRecordTime;
    public int photoCount;
    // 从视频中截取并加水印的帧图片路径
    public ArrayList<String> framePaths;
    /**
     * Same authority string that getFileUri hard-codes; it has to match the FileProvider declared
     * for the app.
     */
    public String fileProviderAuthority = "com.belnezo.application.fileProvider";
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public String lastLocation = "";

    /**
     * Every resource request is first offered to Main8Activity.interceptRequest; a null response
     * lets the WebView fetch it normally.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return Main8Activity.interceptRequest(url);
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 自定义 scheme 不加载
            if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("itest")) {
                // Returning true cancels the navigation, so only http, https and URLs starting
                // with "itest" reach the handling below.
                return true;
            }

            Uri nutsUri = Uri.parse(url);

            // isScreen "1" opens the page in BaseHorizontalScreenActivity; a value that is empty
            // or "0" forces portrait, and any other value skips both and falls through to the
            // in-place load.
            String isScreen = nutsUri.getQueryParameter("isScreen");
            String isNew = nutsUri.getQueryParameter("isNew");
            // The token-appending reload further down runs only when getHitTestResult returns
            // null.
            WebView.HitTestResult result = view.getHitTestResult();
            // 0 :表示竖屏
            // 1 :表示横屏
            if (!TextUtils.isEmpty(isScreen) && !isScreen.equals("0")) {

                if (isScreen.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    // The new screen is started for a result so that its setResult(1) can trigger
                    // a reload here through onActivityResult.
                    startActivityForResultWithBundle(BaseHorizontalScreenActivity.class, bundle, REQUEST_CODE_HORIZONTAL);
                    return true;
                }
            } else {
                // Orientation 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
                setRequestedOrientation(1);
                // The check is on the raw URL text, so "isNew" anywhere in it, not only as a query
                // parameter, opens a new instance of this activity.
                if (url.contains("isNew")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivityForResultWithBundle(BaseNewWebViewActivity.class, bundle, REQUEST_CODE_HORIZONTAL);
                    return true;
                }
            }

            // 跳转进页面
            if (!TextUtils.isEmpty(url) && result == null) {
                if (url.contains("?")) {
                    view.loadUrl(StringUtils.join(new String[]{url, "&token=", getToken2()}));
                } else {
                    view.loadUrl(StringUtils.join(new String[]{url, "?token=", getToken2()}));
                }
            }
            // Returning false also lets the WebView go on with the original navigation.
            return false;
        }
    };

    /**
     * Reads ANDROID_ID through Settings.System with the Settings.Secure key name; the value goes
     * to the page for the "getMobileID" prompt.
     */
    public static String getAndroidId(Context mContext) {
        return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获得Uri
     */
    public static Uri getFileUri(Context context, File file) {
        Uri fileUri = null;
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(
                    context.getApplicationContext()
                    , "com.belnezo.application.fileProvider"
                    , file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, it marks the page as not needing a reload on the first
        // onStart and registers the activity with ActivityStack so that finishAll calls can close
        // it.
        needReload = "1";
        ActivityStack.getInstance().addActivity(this);
        return R.layout.activity_base_new_web_view;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void initData() {
        // 注册事件
        EventBus.getDefault().register(this);
        // webView is assigned in initViews, so initViews has to run before this method.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new JsWebChromeClient());
        // Extras are read by these exact keys: the orientation flag under "1", the page address
        // under "url" and the order id under "xxx".
        screenFlag = getIntent().getStringExtra("1");
        String isScreen = getIntent().getStringExtra("url");
        String uuid = getIntent().getStringExtra("xxx");
        orderId = uuid;
        intentKey = getIntent().getIntExtra("intent_key", 0);
        if (!TextUtils.isEmpty(screenFlag)) {
            if (!screenFlag.equals("0")) {
                if (screenFlag.equals("1")) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
        // The starting address gets the token the same way shouldOverrideUrlLoading adds it, as
        // "&token=" after an existing query or "?token=" otherwise.
        if (isScreen.contains("?")) {
            webView.loadUrl(StringUtils.join(new String[]{isScreen, "&token=", getToken2()}));
        } else {
            webView.loadUrl(StringUtils.join(new String[]{isScreen, "?token=", getToken2()}));
        }
    }

    /**
     * 压缩选中的图片后回传给网页的文件选择回调
     */
    public final void uploadSelectedImage(String imgEntity) {
        // Luban compresses the chosen image off the UI thread, and files under its ignoreBy
        // threshold of 80 KB are passed through unchanged.
        Luban.with(this)
                .load(imgEntity)
                .ignoreBy(80)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        // The compressed file is shared as a FileProvider URI and handed to the
                        // page's file input; clearing the callback right after keeps it from being
                        // answered twice.
                        Uri[] results = new Uri[]{Uri.parse("" + getShareFileUri(BaseNewWebViewActivity.this, compressFile))};
                        getFilePathCallback(BaseNewWebViewActivity.this).onReceiveValue(results);
                        setFilePathCallback(BaseNewWebViewActivity.this, null);
                    }
                }).launch();
    }


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getAppScan() {
        // Like the other @JavascriptInterface methods, this is called by the page as
        // android.getAppScan() because initViews registers the activity under that name.
        startActivityWithAnim(ScanningActivity.class);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getAttendanceMapData(String loginMapData) {
        // Expects JSON with siteXy and siteName. The point and name go to the map screen only when
        // siteXy is present, while the "kq" flag is always sent; the picked point comes back in
        // onActivityResult.
        JSONObject jsonObject = JSON.parseObject(loginMapData);
        String siteXy = jsonObject.getString("siteXy");
        String siteName = jsonObject.getString("siteName");
        Intent intent = new Intent(this, CreateMapLocationActivity.class);
        if (!TextUtils.isEmpty(siteXy)) {
            intent.putExtra("tag", "tag");
            intent.putExtra("address", siteXy);
            intent.putExtra("addressName", siteName);
        }
        intent.putExtra("flag", "kq");
        startActivityForResult(intent, CreateMapLocationActivity.RESULT_LOCATION_CODE);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getMapData(String loginMapData) {
        // Unlike getAttendanceMapData, address and name are always passed, even when empty, only
        // "tag" depends on siteXy being present, and no "kq" flag is added.
        JSONObject jsonObject = JSON.parseObject(loginMapData);
        String siteXy = jsonObject.getString("siteXy");
        String siteName = jsonObject.getString("siteName");
        Intent intent = new Intent(this, CreateMapLocationActivity.class);
        if (!TextUtils.isEmpty(siteXy)) {
            intent.putExtra("tag", "tag");
        }
        intent.putExtra("address", siteXy);
        intent.putExtra("addressName", siteName);
        startActivityForResult(intent, CreateMapLocationActivity.RESULT_LOCATION_CODE);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void refreshHeadImage(String localImage) {
        // The path is stored under "avatarPath", and the "headRefresh" string event goes to every
        // EventBus String subscriber; this class's own onRefreshToken ignores it because it acts
        // only on "token".
        SpHelper.putString(this, "avatarPath", localImage);
        EventBus.getDefault().post("headRefresh");
    }


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void downLoadScript(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Any app that handles ACTION_VIEW for the URL opens it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void orderStrackDraw(String goOrderProgressValue) {
        if (!TextUtils.isEmpty(goOrderProgressValue)) {
            // The page's JSON fields id, carStatus and did are copied unchanged into the bundle
            // for the order progress screen.
            JSONObject jsonObject = JSON.parseObject(goOrderProgressValue);
            String id = jsonObject.getString("id");
            String carStatus = jsonObject.getString("carStatus");
            String did = jsonObject.getString("did");
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("carStatus", carStatus);
            bundle.putString("did", did);
            startActivityWithBundle(OrderProgressCarActivity.class, bundle);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void backIndex(String code) {
        // "1" finishes with result 1, which makes an opener in this class reload its page; "2"
        // opens HomeActivity and finishes every stacked activity; empty or "0" just finishes; any
        // other code does nothing.
        if (!TextUtils.isEmpty(code) && !"0".equals(code)) {
            if (code.equals("1")) {
                this.setResult(1);
                finish();
            } else if (code.equals("2")) {
                // 跳转首页
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
                ActivityStack.getInstance().finishAll();
            }
        } else {
            finish();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void refreshSignList(String url) {
        // The relative path from the page is prefixed with the host that getPermission returns,
        // and the page opens in a new instance of this activity that is not started for a result.
        String urlHost = getPermission();
        String e = StringUtils.join(new String[]{urlHost, url});
        Bundle bundle = new Bundle();
        bundle.putString("url", e);
        startActivityWithBundle(BaseNewWebViewActivity.class, bundle);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareLinks(String functionBean) {
        // With empty input the shareUrl and shareTitle from an earlier call are used again.
        if (!TextUtils.isEmpty(functionBean)) {
            JSONObject jsonObject = JSON.parseObject(functionBean);
            shareUrl = jsonObject.getString("url");
            shareTitle = jsonObject.getString("title");
        }
        // shareUrl is loaded as an image; the share_bg layout is filled with the title and the
        // image, drawn to a bitmap, saved, and offered through a send chooser as a FileProvider
        // URI.
        Glide.with(this)
                .asBitmap().load(shareUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        View view = LayoutInflater.from(BaseNewWebViewActivity.this).inflate(R.layout.share_bg, null);
                        TextView tv_title = view.findViewById(R.id.tv_share_title);
                        ImageView iv_share = view.findViewById(R.id.iv_h5_share);
                        tv_title.setText(getShareTitle(BaseNewWebViewActivity.this));
                        iv_share.setImageBitmap(resource);
                        Bitmap bitmap = BitmapUtils.viewToBitmap(view);
                        String localPath = BitmapUtils.saveBitmap(BaseNewWebViewActivity.this, bitmap);
                        Uri shareFileUri = getShareFileUri(BaseNewWebViewActivity.this, new File(localPath));
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                        startActivity(Intent.createChooser(shareIntent, "分享"));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void screenShot(String url) {
        // Opens the address in BaseSystemWebViewActivity; empty input does nothing.
        if (TextUtils.isEmpty(url)) return;
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            startActivityWithBundle(BaseSystemWebViewActivity.class, bundle);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setHorizontalScreen() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        // Changes orientation only from portrait; when the change reaches onConfigurationChanged
        // it also switches to fullscreen.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setPortraitScreen() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        // Changes orientation only from landscape; when the change reaches onConfigurationChanged,
        // fullscreen is turned off.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void saveThePicture(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Builds the same title-and-image card as shareLinks, but saves it to storage and asks
            // the media scanner to index it instead of sharing it.
            JSONObject jsonObject = JSON.parseObject(url);
            String urll = jsonObject.getString("url");
            shareTitle = jsonObject.getString("title");

            Glide.with(this)
                    .asBitmap().load(urll)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            View view = LayoutInflater.from(BaseNewWebViewActivity.this).inflate(R.layout.share_bg, null);
                            TextView tv_title = view.findViewById(R.id.tv_share_title);
                            ImageView iv_share = view.findViewById(R.id.iv_h5_share);
                            tv_title.setText(getShareTitle(BaseNewWebViewActivity.this));
                            iv_share.setImageBitmap(resource);
                            Bitmap bitmap = BitmapUtils.viewToBitmap(view);
                            String localPath = BitmapUtils.saveBitmap(BaseNewWebViewActivity.this, bitmap);
                            // 通知图库更新
                            scanMediaFile(BaseNewWebViewActivity.this, localPath);
                            ToastUtils.show(BaseNewWebViewActivity.this, "图片保存成功");
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showMessage(String notToast) {
        if (!TextUtils.isEmpty(notToast)) {
            ToastUtils.show(this, notToast);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getAppCamera(String appVideoKey) {
        if (!TextUtils.isEmpty(appVideoKey)) {
            // The page sends minTime and maxTime in seconds, which are stored as milliseconds,
            // e.g. "10" becomes 10000; the other values stay in fields for the permission
            // callback, frame extraction and watermark.
            JSONObject jsonObject = JSON.parseObject(appVideoKey);
            String minTime = jsonObject.getString("minTime");
            String maxTime = jsonObject.getString("maxTime");
            photoNum = jsonObject.getString("photoNum");
            videoName = jsonObject.getString("videoName");
            abbreviation = jsonObject.getString("abbreviation");
            loginUserName = jsonObject.getString("loginUserName");
            minRecordTime = Integer.valueOf(minTime) * 1000;
            maxRecordTime = Integer.valueOf(maxTime) * 1000;
            requestRecordPermissions();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void finshOnlyTagWebView() {
        // Every activity registered in ActivityStack is finished before "onlyUrl" is posted to the
        // String subscribers.
        ActivityStack.getInstance().finishAll();
        EventBus.getDefault().post("onlyUrl");
    }


    /**
     * 继续上传图片
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void continueUpload(String laterSubmitVideo) {
        if (!TextUtils.isEmpty(laterSubmitVideo)) {
            // Without JSON input the videoName and photoNum from the last recording are used.
            JSONObject jsonObject = JSON.parseObject(laterSubmitVideo);
            videoName = jsonObject.getString("videoName");
            photoNum = jsonObject.getString("photoNum");
        }
        String imageOriginFolder = getExternalFilesDir("dx").getAbsolutePath() + "/" + videoName + "/";
        // The canonical-path check keeps the folder inside the app's "dx" directory, so a name
        // containing ".." that resolves outside it is refused.
        if (!isInsideDir(getExternalFilesDir("dx"), new File(imageOriginFolder))) {
            ToastUtils.show(this, "未找到视频文件");
            return;
        }
        try {
            List<String> MyList = FileListUtils.listFiles(imageOriginFolder, "jpg");
            if (MyList == null || MyList.size() == 0) {
                ToastUtils.show(this, "未找到视频文件");
                return;
            }
            StringBuilder imagePath = new StringBuilder();
            // Each JPEG becomes a data URL, and the URLs are joined with "?" between them and none
            // at the end, e.g. three files give "dataA?dataB?dataC".
            for (int i = 0; i < MyList.size(); i++) {
                String bitmap2Strings = bitmapToBase64(BitmapUtils.decodeFile(MyList.get(i)));
                String byAll = "data:image/jpeg;base64," + bitmap2Strings;
                if (i != MyList.size() - 1) {
                    imagePath.append(byAll + "?");
                } else {
                    imagePath.append(byAll);
                }
            }
            String joined = imagePath.toString();

            // loadUrl is posted to the UI thread because this method is invoked from the
            // JavaScript bridge rather than the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 调用 js的返回图片的地址
                    webView.loadUrl("javascript:getImagesFromApp('" + joined + "')");
                }
            });
            // No video path is passed, so a successful upload deletes only the frame folder.
            uploadImages(null, imageOriginFolder, (ArrayList<String>) MyList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The location result is checked first; each later branch runs only when the ones before
        // it did not match.
        if (requestCode == CreateMapLocationActivity.RESULT_LOCATION_CODE) {
            if (data != null) {
                String address = data.getStringExtra("xy");
                String addressName = data.getStringExtra("locationName");
                LocationBean locationBean = new LocationBean();
                locationBean.setSiteName(addressName);
                locationBean.setSiteXy(address);
                String loginMapData = JSON.toJSONString(locationBean);

                // The result code decides which page function gets the picked point,
                // getAttendanceXy or getSiteDetaile, both called with the JSON of siteName and
                // siteXy.
                if (resultCode == CreateMapLocationActivity.RESULT_ATTENDANCE_CODE) {
                    webView.loadUrl("javascript:getAttendanceXy('" + loginMapData + "')");
                } else {
                    webView.loadUrl("javascript:getSiteDetaile('" + loginMapData + "')");
                }
            }
        } else if (resultCode == 669 && data != null) {
            // A result code of 669 with data carries a video path under "intent_path", from which
            // frames are taken and uploaded.
            String stringExtra = data.getStringExtra("intent_path");
            extractVideoFrames(stringExtra);
        } else if (requestCode == 333) {
            // Request 333 gives a video URI whose path is used to save two random frames.
            if (data == null) return;
            Uri localUri = data.getData();
            String localPath = localUri.getPath();
            extractRandomFrames(localPath);
        } else {
            // For any other result MediaSelector is asked first; a selected path is treated as a
            // video for frame extraction.
            List<String> imageUrl = MediaSelector.obtainResult(this, requestCode, resultCode, data);
            if (imageUrl != null && imageUrl.size() > 0) {
                String imagePath = imageUrl.get(0);
                extractVideoFrames(imagePath);
            } else if (data != null) {
                // 图片选择返回
                if (resultCode == 1004) {
                    // Request 100 is the image picker started in onShowFileChooser; only the first
                    // selected image is compressed and returned.
                    if (requestCode == 100) {
                        selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (selectedImages != null && selectedImages.size() > 0) {
                            uploadSelectedImage(selectedImages.get(0).path);
                        }
                    }
                } else if (resultCode == 24) {
                    // The name is what follows the first "/" in savePath, cut at its first dot,
                    // e.g. "clip/123.mp4" gives "123", and the page gets it through
                    // laterSubmitVideo.
                    String videoName = StringUtils.substringAfter(data.getStringExtra("savePath"), "/").split("\\.")[0];
                    webView.loadUrl("javascript:laterSubmitVideo('" + videoName + "')");
                } else {
                    // Answering with an empty array tells the page the chooser was dismissed, so
                    // it can open a new one.
                    Uri[] uris = new Uri[0];
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                }
            } else {
                // Result 1 without data is what backIndex("1") and the back key path send, and it
                // reloads this page's content.
                if (resultCode == 1) {
                    try {
                        webView.loadUrl("javascript:reload()");
                    } catch (Exception e) {
                        String message = e.getMessage();
                    }
                } else {
                    // The null check covers results that arrive while no file input is waiting.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[0]);
                        filePathCallback = null;
                    }
                }
            }

        }

    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void loginAgain() {
        // 跳转进登录页面，需要重新登录
        Intent registerIntent = new Intent(BaseApplication.getInstance().getAppContext(), LoginActivity.class);
        registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApplication.getInstance().getAppContext().startActivity(registerIntent);
    }

    /**
     * 重写配制的方法,配置横竖屏发生改变时的处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar and lets the window extend past the screen decorations;
        // portrait removes both flags again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page mode is set before super.onCreate, so it is already in place while the base
        // class runs its creation steps.
        setPageMode("2");
        super.onCreate(savedInstanceState);
        // This flag must be set for setStatusBarColor to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#419DF4"));//需要设置的颜色
    }


    @Override
    public void initViews() {
        // The token and its expiry are read once here; later refreshes write the preferences,
        // which getToken2 and the expiry check read.
        token = SpHelper.getString(this, "Token");
        expireTime = SpHelper.getString(this, "time");
        // 初始化webView
        webView = findViewById(R.id.base_new_webview);
        // 增加JS交互
        webView.addJavascriptInterface(BaseNewWebViewActivity.this, "android");
        int screen_Width = ScreenUtils.getScreenWidth(this);
        // The user agent gets "appHeade/" plus the screen width minus 20, e.g. 1080 px gives
        // "appHeade/1060"; widths under 20 get 30, and no space is put before the suffix.
        int headerWidth = screen_Width - 20;
        String phoneModel = Build.MANUFACTURER;
        String phoneVersion = Build.VERSION.RELEASE;
        String identifierForUUNID = String.valueOf(Build.TIME);
        HashMap<String, String> mapHeaderInfo = new HashMap<>();
        mapHeaderInfo.put("phoneVersion", phoneVersion);
        mapHeaderInfo.put("localPhoneModel", "iPhone");
        mapHeaderInfo.put("deviceName", "Android");
        mapHeaderInfo.put("userPhoneName", "");
        mapHeaderInfo.put("identifierForUUNID", identifierForUUNID);
        mapHeaderInfo.put("phoneModel", phoneModel);
        Gson jsonHelper = new Gson();
        jsonHelper.toJson(mapHeaderInfo);
        String encoded = phoneModel + phoneVersion + ".." + identifierForUUNID;

        WebSettings settings = webView.getSettings();
        String userAgentString = settings.getUserAgentString();
        if (screen_Width >= 20) {
            settings.setUserAgentString(userAgentString + "appHeade/" + headerWidth);
        } else {
            settings.setUserAgentString(userAgentString + "appHeade/" + 30);
        }
        // Below Android O, or when DeviceMessage fails, the device id stays empty and the agent
        // ends with " phoneInformation/".
        String deviceID = "";
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                DeviceMessage deviceMessage = new DeviceMessage(this);
                deviceID = deviceMessage.toString();
            }

        } catch (Exception e) {
            LogUtils.error("获取 JinDeviceMsg 出错 " + e.toString());
        }

        settings.setUserAgentString(settings.getUserAgentString() + " phoneInformation/" + deviceID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 令牌弹窗若是这个页面弹的，随页面关掉
        TokenSmileDialog.getInstance().dismiss(this);
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        // Matches the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshToken(String refreshToken) {
        // Receives every String posted on EventBus on the main thread and acts only on "token".
        if (!TextUtils.isEmpty(refreshToken) && refreshToken.equals("token")) {
            final TokenSmileDialog helper = TokenSmileDialog.getInstance();
            helper.show(this);
            helper.setCancelListener(new TokenSmileDialog.CancelListener() {
                @Override
                public void onCancel() {
                    // Cancel clears the stored token, closes all stacked activities after a 500 ms
                    // pause and ends the process.
                    SpHelper.putString(BaseNewWebViewActivity.this, "Token", "");
                    helper.dismiss();
                    SystemClock.sleep(500);
                    ActivityStack.getInstance().finishAll();
                    System.exit(0);
                }
            });
            helper.setOkListener(new TokenSmileDialog.OkListener() {
                @Override
                public void onOk() {
                    // OK clears the token and opens the login screen from the application context,
                    // which needs the NEW_TASK flag.
                    finish();
                    SpHelper.putString(BaseNewWebViewActivity.this, "Token", "");
                    helper.dismiss();
                    // 跳转进登录页面，需要重新登录
                    Intent registerIntent = new Intent(BaseApplication.getInstance().getAppContext(), LoginActivity.class);
                    registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    BaseApplication.getInstance().getAppContext().startActivity(registerIntent);
                }
            });
        }
    }

    // 刷新一下 webView
    @Override
    public void onStart() {
        super.onStart();
        // The first onStart after getLayoutId is skipped; a later one calls the page's reload()
        // function, and loadUrl errors are ignored.
        if (!needReload.equals("1")) {
            try {
                webView.loadUrl("javascript:reload()");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pages whose URL contains "isWebBack" handle back themselves through webBack(); key
            // code 99999 is passed to the base class so it does not take the back action.
            if (webView.getUrl() != null && webView.getUrl().contains("isWebBack")) {
                webView.loadUrl("javascript:webBack()");
                return super.onKeyDown(99999, event);
            } else {
                // Otherwise the page's getUrlRefresh() result is compared as text: "1" finishes
                // with result 1, "2" finishes, "3" opens HomeActivity without finishing, "null"
                // finishes, and anything else calls onSetIsGone().
                webView.evaluateJavascript("javascript:getUrlRefresh()", new com.tencent.smtt.sdk.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String isRefresh) {
                        // 设置返回页面刷新
                        if (!TextUtils.isEmpty(isRefresh) && isRefresh.equals("1")) {
                            setResult(1);
                            finish();
                        } else if (isRefresh.equals("2")) {
                            finish();
                        } else if (isRefresh.equals("3")) {
                            // 跳转首页
                            Intent intent = new Intent(BaseNewWebViewActivity.this, HomeActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
                        } else if (isRefresh.equals("null")) {
                            // 页面没有回答（没有 getUrlRefresh）：照常关闭
                            finish();
                        } else {
                            webView.loadUrl("javascript:onSetIsGone()");//隐藏弹窗
                        }
                    }
                });
                // The key is consumed at once, and any finishing happens later in the callback.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 处理网页 JS prompt 交互和文件选择的 WebChromeClient
     */
    public class JsWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The page calls prompt() with one of these messages and gets the confirmed string
            // back synchronously; cancel() makes prompt() return null.
            if (message.equals("getAppToken")) {
                // 令牌只给与打开的页面同源的页面
                if (!BaseWebViewActivity.isSameOrigin(url, getIntent().getStringExtra("url"))) {
                    result.cancel();
                    return true;
                }
                long now = new Date().getTime();
                try {
                    // When daysBetween gives fewer than 3 between the stored expiry and now, the
                    // token is refreshed over the network and the answer is sent later from
                    // refreshToken.
                    long h = DateTimeUtils.daysBetween(Long.parseLong(getExpireTime(BaseNewWebViewActivity.this)), now);
                    if (h < 3) {
                        confirmAppToken(BaseNewWebViewActivity.this, result);
                    } else {
                        result.confirm(getToken3(BaseNewWebViewActivity.this));
                    }
                } catch (Exception e) {
                    // If the stored time cannot be parsed, e.g. an empty "time", it is replaced
                    // with the current time so a later request can parse it, and this request is
                    // cancelled.
                    now = new Date().getTime();
                    expireTime = "" + now;
                    SpHelper.putString(BaseNewWebViewActivity.this, "time", expireTime);
                    result.cancel();
                }
                return true;
            } else if (message.equals("getAppOrderId")) {
                String register = SpHelper.getString(BaseNewWebViewActivity.this, "register");
                // A null order id is replaced with "" so the JSON always has a value.
                if (TextUtils.isEmpty(getOrderId(BaseNewWebViewActivity.this))) {
                    setOrderId(BaseNewWebViewActivity.this, "");
                }
                MIxWebViewBeen orderIdBean = new MIxWebViewBeen(register, getOrderId(BaseNewWebViewActivity.this));
                Gson jsonHelper = new Gson();
                String orderIdJson = jsonHelper.toJson(orderIdBean);
                result.confirm(orderIdJson);
                return true;
            } else if (message.equals("getLocation")) {
                // The result stays open here and is answered by LocationCallback once a fix or an
                // error arrives.
                BaseNewWebViewActivity.this.result = result;
                try {
                    startLocationFromJs(BaseNewWebViewActivity.this);
                } catch (Exception e) {
                    // If the location client cannot start, the error is shown in a dialog and the
                    // prompt stays unanswered.
                    new AlertDialog.Builder(BaseNewWebViewActivity.this).setTitle("标题").setMessage(e.getMessage()).setPositiveButton("确定", null).show();
                }
                return true;
            } else if (message.equals("getWifiList")) {
                List<Map> wifiList = getWifiList();
                // No networks gives "[]"; otherwise the Gson JSON of macAddress and wifiName
                // entries is returned.
                if (wifiList.size() == 0) {
                    result.confirm("[]");
                    return true;
                }
                String json = JSON.toJSONString(wifiList);
                Gson jsonHelper = new Gson();
                String r = jsonHelper.toJson(wifiList);
                result.confirm(r);
                String all = json + "\n" + r;
                return true;
            } else if (message.equals("getCheckedWifi")) {
                String checkedWifi = getCheckedWifi(BaseNewWebViewActivity.this);
                result.confirm(checkedWifi);
                return true;
            } else if (message.equals("getMobileID")) {
                // 返回 Android ID
                String deviceMsg = getAndroidId(BaseNewWebViewActivity.this);
                result.confirm(deviceMsg);
                return true;
            } else {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            int mode = fileChooserParams.getMode();
            String filenameHint = fileChooserParams.getFilenameHint();
            CharSequence title = fileChooserParams.getTitle();
            boolean notNull = fileChooserParams.isCaptureEnabled();

            setFilePathCallback(BaseNewWebViewActivity.this, filePathCallback);

            // 配置图片选择器后打开选图页面
            ImagePicker instance = ImagePicker.getInstance();
            instance.setImageLoader(new PickerImageLoader());
            instance.setCrop(false);
            instance.setSelectLimit(1);
            instance.setMultiMode(true);
            Intent intent = new Intent(BaseNewWebViewActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
            return true;
        }

    }

    public class LocationCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // Error code 0 means a valid fix; either way the client is stopped, so each prompt
            // gets one reading, e.g. "31.23,121.47" or "" after a failure.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationClient.stopLocation();
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();

                setLocation(BaseNewWebViewActivity.this, String.valueOf(latitude) + "," + String.valueOf(longitude));
            } else {
                locationClient.stopLocation();
                setLocation(BaseNewWebViewActivity.this, "");
                amapLocation.getErrorInfo();
                ToastUtils.show(BaseNewWebViewActivity.this, "请打开GPS按钮");
            }
            // Answers the prompt held in the result field.
            result.confirm(getLocation(BaseNewWebViewActivity.this));
            getLocation(BaseNewWebViewActivity.this);
        }
    }

    /**
     * Plain static accessors for the fields, used by the inner callbacks.
     */
    public static String getToken3(BaseNewWebViewActivity activity) {
        return activity.token;
    }

    public static String getOrderId(BaseNewWebViewActivity activity) {
        return activity.orderId;
    }

    public static String setOrderId(BaseNewWebViewActivity activity, String s) {
        activity.orderId = s;
        return s;
    }

    public static void startLocationFromJs(BaseNewWebViewActivity activity) throws
            Exception {
        activity.startLocationClient();
    }

    public static String getCheckedWifi(BaseNewWebViewActivity activity) {
        return activity.getWifiConnectionInfo();
    }

    public static String getLocation(BaseNewWebViewActivity activity) {
        return activity.location;
    }

    public static String setLocation(BaseNewWebViewActivity activity, String s) {
        activity.location = s;
        return s;
    }

    public static int getMinRecordTime(BaseNewWebViewActivity activity) {
        return activity.minRecordTime;
    }

    public static int getMaxRecordTime(BaseNewWebViewActivity activity) {
        return activity.maxRecordTime;
    }

    public static String getVideoName(BaseNewWebViewActivity activity) {
        return activity.videoName;
    }

    public static Uri getShareFileUri(Context context, File file) {
        return getFileUri(context, file);
    }

    public static String getExpireTime(BaseNewWebViewActivity s) {
        return s.expireTime;
    }


    public static ValueCallback getFilePathCallback(BaseNewWebViewActivity s) {
        return s.filePathCallback;
    }

    public static ValueCallback setFilePathCallback(BaseNewWebViewActivity s, ValueCallback callback) {
        s.filePathCallback = callback;
        return callback;
    }

    public static String getShareTitle(BaseNewWebViewActivity s) {
        return s.shareTitle;
    }

    public static X5WebView getWebView(BaseNewWebViewActivity s) {
        return s.webView;
    }

    /**
     * Sends the network refresh for a token close to expiry; the prompt is answered inside
     * refreshToken.
     */
    public static void confirmAppToken(BaseNewWebViewActivity s, JsPromptResult result) {
        s.refreshToken(result);
    }

    // 当前连接的 WiFi，格式为 BSSID/SSID，未连接时为空串
    public final String getWifiConnectionInfo() {
        WifiInfo connectionInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // Android returns the SSID in quotes, so "\"Office\"" becomes "Office"; "<unknown ssid>"
        // is what it reports when no network or no name is available.
        String ssid = connectionInfo.getSSID().replace("\"", "");
        String bssid = connectionInfo.getBSSID();
        connectionInfo.toString();
        return !TextUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>") ? bssid + "/" + ssid : "";
    }

    public List<Map> getWifiList() {
        // Uses the last scan results; entries with empty SSIDs are skipped, and access points
        // sharing a name stay separate entries with their own BSSID.
        List<ScanResult> scanResults = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getScanResults();
        List<Map> wifiList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(scanResults)) {
            for (ScanResult scanResult : scanResults) {
                if (StringUtils.isNotEmpty(scanResult.SSID)) {
                    String macAddress = scanResult.BSSID;
                    String wifiName = scanResult.SSID;
                    Map wifi = new HashMap<>();
                    wifi.put("macAddress", macAddress);
                    wifi.put("wifiName", wifiName);
                    wifiList.add(wifi);
                }
            }
        }
        return wifiList;
    }

    public final void startLocationClient() throws Exception {
        // The privacy show and agree calls are made before the client is built, which AMap
        // requires; construction can throw, hence the throws clause.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(new LocationCallback());
        locationOption = new AMapLocationClientOption();
        // High-accuracy mode with a 5000 ms network timeout; results arrive in LocationCallback.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationOption.setHttpTimeOut(5000L);
        locationClient.startLocation();
    }

    public final void refreshToken(JsPromptResult result) {
        // POSTs the current Token to the "user" host preference plus "/user/emp/refreshToken".
        PostRequest<RefreshBean> post = (PostRequest<RefreshBean>) OkGo.<RefreshBean>post
                (StringUtils.join(new String[]{SpHelper.getString(this
                        , "user"), "/user/emp/refreshToken"}))
                .params("Token", SpHelper.getString(this, "Token"));
        JsonCallback<RefreshBean> callback = new JsonCallback<RefreshBean>(RefreshBean.class, this, false) {
            @Override
            public void onError(Response<RefreshBean> response) {
                // On failure the token and expiry are cleared and the login screen opens, so the
                // page's prompt is never confirmed.
                SpHelper.putString(BaseNewWebViewActivity.this, "Token", "");
                SpHelper.putString(BaseNewWebViewActivity.this, "time", "");
                Intent intent = new Intent(BaseNewWebViewActivity.this, LoginActivity.class);
                startActivity(intent);

                finish();
            }

            @Override
            public void onSuccess(Response<RefreshBean> response) {
                String token = response.body().getData().getToken();
                int expire = response.body().getData().getExpire();

                // The new expiry is now plus the returned expire, e.g. now 1000000 and expire
                // 86400000 give 87400000, stored as text for the next check in onJsPrompt.
                long time = new Date().getTime();
                BigDecimal expire_bigDecimal = new BigDecimal(expire);
                BigDecimal newTime_bigDecimal = new BigDecimal(time);
                BigDecimal add = expire_bigDecimal.add(newTime_bigDecimal);

                SpHelper.putString(BaseNewWebViewActivity.this, "time", "" + add.longValue());
                SpHelper.putString(BaseNewWebViewActivity.this, "Token", token);
                result.confirm(token);
            }
        };
        post.execute(callback);
    }

    public void scanMediaFile(Context mContext, String filePath) {

        try {
            // 需要更新的文件路径数组
            String[] filePaths = new String[]{filePath};
            // A null MIME type lets the scanner infer it from the file extension; after the scan
            // the file shows in gallery apps.
            MediaScannerConnection.scanFile(
                    mContext,
                    filePaths,
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            String scan = "Scanned " + path + ":";
                            String uri_s = "-> uri=" + uri;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static boolean isInsideDir(File baseDir, File target) {
        // Canonical paths resolve ".." and links, and the separator suffix keeps "/a/dx2" from
        // counting as inside "/a/dx"; an IOException counts as outside.
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 JPEG; Base64.DEFAULT wraps the output with line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public final void extractRandomFrames(String imagePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(imagePath);
        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        Random random = new Random();
        // Two frames at random times: duration is in milliseconds while getFrameAtTime takes
        // microseconds, hence the factor 1000; the frames are saved and indexed but not uploaded.
        for (int i = 0; i < 2; i++) {
            int frameMillis = random.nextInt(Integer.parseInt(duration));
            Bitmap frame = mediaMetadataRetriever.getFrameAtTime(frameMillis * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            String s = BitmapUtils.saveBitmap(BaseNewWebViewActivity.this, frame);
            scanMediaFile(BaseNewWebViewActivity.this, s);
        }
    }

    // 从视频随机截取帧并加水印，回传给网页后上传
    public final void extractVideoFrames(String imagePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(imagePath);
        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Random random = new Random();
        // A fresh list is made for each extraction, so framePaths holds only this recording's
        // frames.
        if (framePaths != null) {
            framePaths.clear();
        }
        framePaths = new ArrayList<>();
        if (TextUtils.isEmpty(photoNum)) {
            photoCount = 3;
        } else {
            photoCount = Integer.parseInt(photoNum);
        }
        final StringBuilder stringBuilder = new StringBuilder();
        File frameBaseDir = this.getExternalFilesDir("dx");
        // Frames go to dx/<videoName>/, the folder that continueUpload reads if the upload has to
        // be retried.
        String filePath = frameBaseDir.getAbsolutePath() + "/" + videoName + "/";
        File file = new File(filePath);
        if (!isInsideDir(frameBaseDir, file)) {
            ToastUtils.show(this, "文件存储失败");
            return;
        }
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();//根据上面的路径创建对应的文件夹
            if (!mkdirs) {
                ToastUtils.show(this, "文件存储失败");
                return;
            }
        }
        for (int i = 0; i < photoCount; i++) {
            // A random millisecond in [0, duration), e.g. 83500, is read at 83500000 µs.
            int frameMillis = random.nextInt(Integer.parseInt(duration));
            Bitmap frame = mediaMetadataRetriever.getFrameAtTime(frameMillis * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
            // With GMT the Date formats as elapsed time, so 83500 ms gives "01:23" instead of a
            // local clock time.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            String s = simpleDateFormat.format(new Date(frameMillis));
            Bitmap bitmap = addWatermark(frame, s);
            String imgPath = BitmapUtils.saveBitmapToDir(BaseNewWebViewActivity.this, bitmap, filePath);

            framePaths.add(imgPath);
            scanMediaFile(BaseNewWebViewActivity.this, imgPath);

            String bitmap2Strings = bitmapToBase64(bitmap);
            String byAll = "data:image/jpeg;base64," + bitmap2Strings;
            // Data URLs are joined with "?" between them, the same format continueUpload sends.
            if (i != photoCount - 1) {
                stringBuilder.append(byAll + "?");
            } else {
                stringBuilder.append(byAll);
            }
        }
        String joined = stringBuilder.toString();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调用 js的返回图片的地址
                getWebView(BaseNewWebViewActivity.this).loadUrl("javascript:getImagesFromApp('" + joined + "')");
            }
        });

        // The video path is passed so that a successful upload also deletes the recording.
        uploadImages(imagePath, filePath, framePaths);
    }

    /**
     * 上传帧图片，成功后删除帧图片目录和视频文件
     */
    public final void uploadImages(final String videoFile, final String filePath, final ArrayList<String> framePaths) {
        List<File> files = new ArrayList<>();
        if (framePaths != null && framePaths.size() > 0) {
            for (int i = 0; i < framePaths.size(); i++) {
                String framePath = framePaths.get(i);
                File file = new File(framePath);
                files.add(file);
            }
        }
        // Multipart POST to the "aq" host preference plus "/aq/speech/app/upload/images", with
        // every frame under "images" and videoName as "timestamp".
        String uploadUrl = SpHelper.getString(BaseNewWebViewActivity.this, "aq");
        uploadUrl = StringUtils.join(new String[]{uploadUrl, "/aq/speech/app/upload/images"});
        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("timestamp", videoName);
        PostRequest<String> request = OkGo.<String>post(uploadUrl)
                .tag(this)
                .isMultipart(true)
                .params(params)
                .addFileParams("images", files);

        JsonCallback<String> jsonCallback = new JsonCallback<String>(String.class, this) {
            @Override
            public void onSuccess(Response<String> response) {
                // Files are deleted only on success, so after a failed upload the frames remain
                // for continueUpload.
                DirUtils.deleteDir(filePath);

                if (videoFile != null) {
                    File mediaFile = new File(videoFile);
                    if (mediaFile.exists()) {
                        mediaFile.delete();// 删除视频文件
                    }
                }

                ToastUtils.show(BaseNewWebViewActivity.this, "图片上传成功");
            }
        };
        request.execute(jsonCallback);
    }

    /**
     * 在帧图片上绘制当前时间、用户信息和帧所在的视频时间
     */
    public final Bitmap addWatermark(Bitmap mBitmap, String str) {
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // The frame is copied into a new ARGB_8888 bitmap, so the watermark does not change the
        // source frame.
        Bitmap mNewBitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mNewBitmap);
        // 在canvas上绘制原始图片
        canvas.drawBitmap(mBitmap, 0, 0, null);
        // 创建画笔
        Paint paint = new Paint();
        String Time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);

        // White 20 px text: for 1280x720 the current time sits at (160, about 688.7), the user
        // line at (160, about 654.5) and the frame time at (1120, 680).
        canvas.drawText(Time, bw / 8.0F, bh * 22 / 23.0F, paint);
        canvas.drawText(StringUtils.join(new String[]{loginUserName, "  ", abbreviation}), bw * 1 / 8.0F, bh * 20 / 22.0F, paint);
        canvas.drawText("时间:" + str, bw - 160, bh - 40, paint);

        // 保存
        canvas.save();
        canvas.restore();
        return mNewBitmap;
    }

    /**
     * 申请录像所需权限后打开录像页面
     */
    public final void requestRecordPermissions() {
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "手机录像", R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", R.drawable.permission_ic_micro_phone));

        // Recording starts only from onFinish with the stored limits and name, using request code
        // 996; onClose and onDeny do nothing, so the page gets no recording.
        HiPermission.create(this).permissions(permissions)
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(BaseNewWebViewActivity.this, RecordVideoActivity.class);
                        intent.putExtra("minRecordTime", String.valueOf(getMinRecordTime(BaseNewWebViewActivity.this)));
                        intent.putExtra("maxRecordTime", String.valueOf(getMaxRecordTime(BaseNewWebViewActivity.this)));
                        intent.putExtra("videoName", getVideoName(BaseNewWebViewActivity.this));
                        startActivityForResult(intent, 996);
                    }

                    @Override
                    public void onDeny(String permissionName, int permissionCode) {

                    }

                    @Override
                    public void onGuarantee(String permissionName, int permissionCode) {
                    }
                });
    }
}
