/*
 * Hosts an X5 WebView page and acts as its native bridge. initData loads the intent's "url" with a
 * token query parameter, and initViews exposes the activity to page scripts as "android". Page
 * requests arrive through the annotated bridge methods and through prompt() messages handled by
 * WebChromeHandler; answers go back as a confirmed prompt result or as "javascript:" URLs loaded
 * into the view. Video recording, frame extraction, watermarking, upload and image picking are
 * chained through onActivityResult, which shares fields such as videoName, photoNum and
 * fileCallback with the bridge methods. The WebViewClient built in the constructor routes link
 * clicks, and EventBus string events trigger page reloads or the expired-token dialog.
 */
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
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belnezo.application.share.BaseSystemWebViewActivity;
import com.belnezo.application.ui.concrete.CreateMapLocationActivity;
import com.belnezo.application.ui.concrete.OrderProgressCarActivity;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.ui.scan.ScanningActivity;
import com.belnezo.application.ui.wz.SignatureWzActivity;
import com.belnezo.application.widget.X5WebView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStack;
import unnamed.BitmapUtils;
import unnamed.CollectionUtils;
import top.zibin.luban.OnCompressListener;
import unnamed.DateTimeUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileListUtils;
import top.zibin.luban.Luban;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import unnamed.PickerImageLoader;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.JsonCallback;
import com.google.gson.Gson;
import unnamed.MediaSelector;
import unnamed.MediaSelectorStyle;
import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.HiPermission;
import unnamed.PermissionType;
import unnamed.ScreenUtils;
import unnamed.SpHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TokenSmileDialog;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Registers with EventBus in initData and unregisters in onDestroy. initViews must run before
 * initData, because initData installs the clients on the webView that initViews looks up.
 */
public class BaseNewWebViewActivityTag extends BaseActivity {

    public X5WebView webView;
    /**
     * Set to "1" by getLayoutId. onStart calls the page's reload() only when it holds another
     * value, so it must be non-null by the time onStart runs.
     */
    public String reloadFlag;

    public MediaSelector.Builder pictureSelector;


    /**
     * Read from SpHelper in initViews. token is the value handed to the page for getAppToken, and
     * tokenTime is the stored time text that decides whether a refresh happens first.
     */
    public String token,tokenTime;

    /**
     * Created in the constructor and installed by initData, so it exists before the first page
     * load.
     */
    public WebViewClient webViewClient;

    /**
     * Latest location answer as "latitude,longitude", or an empty string after a failed fix;
     * written by LocationCallback.
     */
    public String location;

    /**
     * Intent extra "1". Only the value "1" switches the screen to landscape.
     */
    public String screenFlag;

    /**
     * Intent extra "xxx". It is sent to the page in the getAppOrderId answer, with null replaced
     * by an empty string.
     */
    public String orderId;

    /**
     * Pending answer for the page's file input, set by onShowFileChooser. Each path that answers
     * it sets it back to null afterwards.
     */
    public ValueCallback<Uri[]> fileCallback;

    /**
     * Recording limits in milliseconds, derived by getAppCamera. Only maxTimeMillis is passed on
     * to the selector.
     */
    public  int minTimeMillis;
    public  int maxTimeMillis;

    /**
     * Frame count requested by the page, as text. extractFrames falls back to 3 when it is empty.
     */
    public String photoNum;

    public int photoCount;

    /**
     * File name given to the recorder. continueUpload also uses it to find recordings, and
     * uploadImages sends it as the timestamp field.
     */
    public String videoName;

    /**
     * Set by continueUpload to a file name that matches videoName. An empty value there makes the
     * page receive notFoundVideo.
     */
    public String videoPath;

    /**
     * Paths of the frames saved by the latest extraction, handed to uploadImages.
     */
    public ArrayList<String> imagePaths;

    public String frameTimeText;

    /**
     * Drawn as the second watermark line; both values are set by getAppCamera.
     */
    public String abbreviation,loginUserName;

    public String fileProviderAuthority = "com.belnezo.application.fileProvider";

    /**
     * Filled from the image picker reply for request 100. Only the first item is compressed and
     * returned to the page.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public final int webRequestCode = 999;

    public String pendingValue = "";

    /**
     * Image URL used by shareLinks. When shareLinks is called with empty content, the previous
     * value is reused.
     */
    public String shareUrl;

    /**
     * Title drawn above the shared or saved image; set by both saveThePicture and shareLinks.
     */
    public String shareTitle;


    public int intentKey;


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void initData() {
        EventBus.getDefault().register(this);

        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(new WebChromeHandler());

        //  获取链接判断是正横屏加载
        screenFlag = getIntent().getStringExtra("1");
        String url = getIntent().getStringExtra("url");
        orderId = getIntent().getStringExtra("xxx");
        intentKey = getIntent().getIntExtra("intent_key", 0);



        // Only "1" forces landscape. Null, empty, "0" or any other value leaves the current
        // orientation as it is.
        if (!TextUtils.isEmpty(screenFlag)) {
            if (!screenFlag.equals("0")) {
                if (screenFlag.equals("1")) {
                    //  如果为1，设置为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        if (url.contains("?")){
            webView.loadUrl(StringUtils.join(url,"&token=",getToken2()));
        }else {
            webView.loadUrl(StringUtils.join(url,"?token=",getToken2()));
        }


    }

    @Override
    public void initViews() {

        hideTitleBar();

        //获取token
        token = SpHelper.getString(this, "Token");
        tokenTime = SpHelper.getString(this, "time");

        webView = findViewById(R.id.base_new_webview);


        webView.addJavascriptInterface(this,"android");

        //设置指定user-agent头部字段
        int screenWidth = ScreenUtils.getScreenWidth(this);
        String userAgentString = webView.getSettings().getUserAgentString();
        if (screenWidth<20){
            webView.getSettings().setUserAgentString(userAgentString + " appHeade/" +30);
        }else{
            webView.getSettings().setUserAgentString(userAgentString + " appHeade/" + (screenWidth - 20));

        }

    }

    /**
     * Also sets reloadFlag to "1", which keeps onStart from reloading the page. getLayoutId
     * therefore has to run before onStart.
     */
    @Override
    public int getLayoutId() {
        reloadFlag = "1";
        return R.layout.activity_base_new_web_view;
    }


    /**
     * Opens the given URL with ACTION_VIEW, leaving it to whichever installed app handles that
     * link. Empty input does nothing.
     */
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void downLoadScript(String url) {
        if (!TextUtils.isEmpty(url)) {

            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(downloadIntent);

        }
    }

    /**
     * Returns the device's ANDROID_ID string, which is the answer to the page's getMobileID
     * prompt.
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID =
                Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return ANDROID_ID;
    }

    //  js调用
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void showMessage(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.show(this, content);
        }
    }

    //  js调用
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void backIndex(String content) {
        if (!TextUtils.isEmpty(content) && !"0".equals(content)) {
            if (content.equals("1")) {
                setResult(1);
                finish();
                return;
            }


            if (content.equals("2")) {
                Intent intent = new Intent(BaseNewWebViewActivityTag.this, HomeActivity.class);
                startActivity(intent);
                //  过渡动画
                overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
            }
            return;
        }
        finish();


    }


    //  js调用：拨打电话
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }


    /**
     * Copies the frame into a new ARGB_8888 bitmap and draws two white 36-pixel text lines near
     * the bottom left: the current local time, and loginUserName plus two spaces plus
     * abbreviation. For a 1080x1920 frame, left is 1080/8 = 135, the time baseline is 22*1920/23 ≈
     * 1836.5 and the name baseline is 20*1920/22 ≈ 1745.5, so the name sits just above the time.
     * The input bitmap itself is not drawn on.
     */
    public final Bitmap addTimestampWatermark(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // 绘制原始图片到 Canvas 上
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        // 创建画笔
        Paint paint = new Paint();
        String timestamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        // 设置画笔颜色和字体大小等属性
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        // 绘制文字
        float left = 1*width/8.0F;
        float top = 22*height / 23.0F;
        float top2 = 20*height / 22.0F;
        // StringUtils.join turns null names into empty strings, so missing fields leave only the
        // two spaces.
        String nameLine = StringUtils.join(loginUserName, "  ", abbreviation);
        canvas.drawText(timestamp, left, top, paint);
        canvas.drawText(nameLine, left, top2, paint);

        canvas.save();
        canvas.restore();

        return resultBitmap;
    }


    //  js调用：录制视频
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getAppCamera(String content) {

        Toast.makeText(BaseNewWebViewActivityTag.this, "进getAppCamera", Toast.LENGTH_LONG).show();
        //  1、调程序摄像头
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSON.parseObject(content);

            //获取所有属性对应的 key-value
            String minTime = jsonObject.getString("minTime");
            String maxTime = jsonObject.getString("maxTime");
            photoNum = jsonObject.getString("photoNum");
            videoName = jsonObject.getString("videoName");
            abbreviation = jsonObject.getString("abbreviation");
            loginUserName = jsonObject.getString("loginUserName");

            minTimeMillis = Integer.valueOf(minTime)*1000+1000;
            maxTimeMillis = Integer.valueOf(maxTime)*1000+1000;

            requestPermissions();
        }
    }

    //  js调用：从已录制的视频中继续提取图片并上传
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void continueUpload(String content) {

        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSON.parseObject(content);

            //获取所有属性对应的 key-value
            videoName = jsonObject.getString("videoName");
            photoNum = jsonObject.getString("photoNum");

        }

        //定义文件夹路径
        String file = Environment.getExternalStorageDirectory().getPath() + File.separator + "DXCamera";
        //获取文件夹下的所有mp4文件
        List<String> mp4Files = FileListUtils.listFiles(file, "mp4");

        //遍历列表，使用contains()方法检查文件名
        for (int i = 0; i < mp4Files.size(); i++) {
            if (mp4Files.get(i).contains(videoName)) {
                videoPath = mp4Files.get(i);
                // Each listed entry is appended to the folder path, so the path passed on is
                // folder/entry.
                extractFrames(file +"/" + videoPath);
            }
        }


        // The page is told 'notFoundVideo' through its getImagesFromApp function. The call is
        // posted to the UI thread because this method runs on the bridge thread.
        if (TextUtils.isEmpty(videoPath)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:getImagesFromApp('notFoundVideo')");
                }
            });
        }

    }



    //  js跳到--->地图位置
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getMapData(String content) {


        JSONObject jsonObject = JSON.parseObject(content);
        //获取所有属性对应的 key-value
        String siteXy = jsonObject.getString("siteXy");
        String siteName = jsonObject.getString("siteName");

        Intent mapIntent = new Intent(this, CreateMapLocationActivity.class);
        if (!TextUtils.isEmpty(siteXy)) {
            mapIntent.putExtra("tag", "tag");
        }
        mapIntent.putExtra("address", siteXy);
        mapIntent.putExtra("addressName", siteName);




        startActivityForResult(mapIntent, CreateMapLocationActivity.RESULT_LOCATION_CODE);
    }


    //  js跳到--->地图位置
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getAttendanceMapData(String content) {


        JSONObject jsonObject = JSON.parseObject(content);
        //  获取所有属性对应的 key-value
        String siteXy = jsonObject.getString("siteXy");
        String siteName = jsonObject.getString("siteName");

        Intent mapIntent = new Intent(this, CreateMapLocationActivity.class);
        if (!TextUtils.isEmpty(siteXy)) {
            mapIntent.putExtra("tag", "tag");
            mapIntent.putExtra("address", siteXy);
            mapIntent.putExtra("addressName", siteName);
        }
        mapIntent.putExtra("flag", "kq");
        startActivityForResult(mapIntent, CreateMapLocationActivity.RESULT_LOCATION_CODE);
    }


    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getAppScan() {
        startActivityWithAnim(ScanningActivity.class);
    }


    // js跳到--->工单的流程卡
    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void orderStrackDraw(String content) {

        if (!TextUtils.isEmpty(content)) {

            JSONObject jsonObject = JSON.parseObject(content);
            //  获取所有属性对应的 key-value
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


    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void refreshHeadImage(String path) {
        SpHelper.putString(this, "avatarPath", path);
        EventBus.getDefault().post("headRefresh");
    }


    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void refreshSignList(String id) {

        String url = StringUtils.join(getPermission(), id);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startActivityWithBundle(BaseNewWebViewActivityTag.class, bundle);

    }


    //  根据requestCode来判断返回onResult的值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == CreateMapLocationActivity.RESULT_LOCATION_CODE) {
            //  处理从mapActivity返回来的requestCode
            if (data != null) {
                String xy = data.getStringExtra("xy");
                String locationName = data.getStringExtra("locationName");


                LocationBean bean = new LocationBean();
                bean.setSiteName(locationName);
                bean.setSiteXy(xy);


                // The bean becomes JSON text placed inside single quotes in a javascript: URL, so
                // the page function receives it as a string to parse.
                String jsonString = JSON.toJSONString(bean);


                if (resultCode == CreateMapLocationActivity.RESULT_ATTENDANCE_CODE) {
                    webView.loadUrl("javascript:getAttendanceXy('" + jsonString
                            + "')");
                } else {

                    webView.loadUrl("javascript:getSiteDetaile('" + jsonString
                            + "')");
                }
            }
            return;
        }
        // Request 333 carries a video URI in data. Its path is read, and two random frames are
        // saved to the gallery, with no watermark, page call or upload.
        if (requestCode == 333) {

            if (data == null){
                return;
            }
            String videoPath = data.getData().getPath();
            saveRandomVideoFrames(videoPath);
            return;
        }


        List<String> mSelectList = MediaSelector.obtainResult(this, requestCode, resultCode, data);
        // Only the first selected file is used.
        if (mSelectList != null  && mSelectList.size() > 0) {
            //  获取到了视频文件
            extractFrames(mSelectList.get(0));
            return;
        }


        if (data != null) {
            //  图片选择返回
            if (resultCode == 1004) {
                if (requestCode == 100) {
                    selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (selectedImages != null && selectedImages.size() > 0) {

                        compressImage(selectedImages.get(0).path);
                    }
                }
                return;
            }

            //  录制视频成功后的返回值
            if (resultCode == 24) {
                String fileName = StringUtils.substringAfterLast(data.getStringExtra("savePath"), "/");
                //  分割文件名，获取前缀名
                String[] splitFile = fileName.split("\\.");
                String fileKY = splitFile[0];

                webView.loadUrl("javascript:laterSubmitVideo('" + fileKY + "')");
                return;
            }

            // Any other reply with data answers a pending file chooser with an empty array. That
            // tells the WebView no file was picked, so the page's file input can be opened again.
            if (fileCallback != null) {
                Uri[] uris = {};
                fileCallback.onReceiveValue(uris);
                fileCallback = null;
            }

        } else {


            // Result code 1 without data reloads this page through its reload() function; this
            // class sets that code itself in backIndex and onKeyDown before finishing. Exceptions
            // from loadUrl are caught and dropped.
            if (resultCode == 1) {
                try {
                    webView.loadUrl("javascript:reload()");
                } catch (Exception ex) {
                    String msg = ex.getMessage();
                }
                return;
            }

            // 取消h5设置的文件选择回调
            if (fileCallback != null) {
                fileCallback.onReceiveValue(new Uri[]{});
                fileCallback = null;
            }
        }


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //  横屏时全屏显示
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //  竖屏时退出全屏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.getUrl() != null && webView.getUrl().contains("isWebBack")) {
                webView.loadUrl("javascript:webBack()");
                return super.onKeyDown(99999, event);
            }
            //  询问h5返回时的处理方式
            webView.evaluateJavascript("javascript:getUrlRefresh()", new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!TextUtils.isEmpty(value) && value.equals("1")) {
                        setResult(1);
                        finish();
                        return;
                    }
                    if (value.equals("2")) {
                        finish();
                        return;
                    }
                    if (value.equals("3")) {
                        Intent intent = new Intent(BaseNewWebViewActivityTag.this, HomeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
                        return;
                    }
                    if (value.equals("null")) {
                        // 页面没有回答（没有 getUrlRefresh）：照常关闭
                        finish();
                        return;
                    }
                    webView.loadUrl("javascript:onSetIsGone()");
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void loginAgain() {
        Intent intent = new Intent(BaseApplication.getInstance().getAppContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApplication.getInstance().getAppContext().startActivity(intent);

    }


    /**
     * EventBus delivers every posted String to both this method and onRefreshToken, on the main
     * thread. Only the value "onlyUrl" reloads the page here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlyUrl(String url){
        if (url.equals("onlyUrl")){
            webView.loadUrl("javascript:reload()");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!reloadFlag.equals("1")) {
            try {

                webView.loadUrl("javascript:reload()");

            } catch (Exception ex) {
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshToken(String option) {
        if (!TextUtils.isEmpty(option)) {

            if (option.equals("token")) {
                //  token过期dialog
                final TokenSmileDialog dialog = TokenSmileDialog.getInstance();
                dialog.show(BaseNewWebViewActivityTag.this);
                dialog.setCancelListener(new TokenSmileDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        SpHelper.putString(BaseNewWebViewActivityTag.this, "Token", "");
                        dialog.dismiss();
                        SystemClock.sleep(500);
                        //   整个应用的退出方法
                        ActivityStack.getInstance().finishAll();
                        //正常退出App
                        System.exit(0);
                    }
                });

                dialog.setOkListener(new TokenSmileDialog.OkListener() {
                    @Override
                    public void onOk() {
                        BaseNewWebViewActivityTag.this.finish();
                        SpHelper.putString(BaseNewWebViewActivityTag.this, "Token", "");
                        dialog.dismiss();

                        //重新登录
                        Intent intent = new Intent(BaseApplication.getInstance().getAppContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        BaseApplication.getInstance().getAppContext().startActivity(intent);

                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPageMode("2");

        super.onCreate(savedInstanceState);
        getWindow().addFlags(0x80000000);
        getWindow().setStatusBarColor(Color.parseColor("#419DF4"));
    }


    /**
     * 执行刷新token的业务逻辑
     */
    public final void refreshToken(final JsPromptResult result) {
        PostRequest<RefreshBean> postRequest = OkGo
                .<RefreshBean>post(StringUtils.join(SpHelper.getString(this, "user"), "/user/emp/refreshToken"))
                .params("Token", SpHelper.getString(this, "Token"));


        postRequest.execute(new JsonCallback<RefreshBean>(RefreshBean.class, this, false) {
            @Override
            public void onError(Response<RefreshBean> response) {
                //  清除token参数
                SpHelper.putString(BaseNewWebViewActivityTag.this, "Token", "");

                //  将时间清空
                SpHelper.putString(BaseNewWebViewActivityTag.this, "time", "");
                //跳转登录
                Intent intent = new Intent(BaseNewWebViewActivityTag.this, LoginActivity.class);
                BaseNewWebViewActivityTag.this.startActivity(intent);
                BaseNewWebViewActivityTag.this.finish();
            }

            @Override
            public void onSuccess(Response<RefreshBean> response) {
                //  获取token

                String newToken = response.body().getData().getToken();
                //  获取过期时间
                int expire = response.body().getData().getExpire();
                //  当前时间+过期时间 = 到期时间
                long time = new Date().getTime();
                BigDecimal addTime = (new BigDecimal(expire)).add(new BigDecimal(time));
                //  设置tokenTime


                SpHelper.putString(BaseNewWebViewActivityTag.this, "time", "" + addTime.longValue());


                //  设置token
                SpHelper.putString(BaseNewWebViewActivityTag.this, "Token", newToken);
                //  通知h5token已刷新
                result.confirm(newToken);


            }
        });
    }



    /**
     * 刷新android 本地相册文件
     *
     * @param context
     * @param filePath
     */
    public void scanMediaFile(Context context, String filePath) {
        try {
            MediaScannerConnection.scanFile(context,
                    new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            String scannedPath = "Scanned " + path + ":";
                            String scannedUri = "-> uri=" + uri;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for storage read and microphone access through HiPermission. Only onFinish acts: it
     * builds a fresh selector from the current maxTimeMillis and videoName and starts the camera
     * source. Replies from the recorder are handled in onActivityResult.
     */
    public final void requestPermissions() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "手机录像", R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", R.drawable.permission_ic_micro_phone));


        HiPermission.create(this)
                .permissions(permissionItems)
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onGuarantee(String permission, int position) {
                    }

                    @Override
                    public void onFinish() {
                        initPictureSelector();
                        pictureSelector.setSource(PermissionType.CAMERA)
                                .build()
                                .start();
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onClose() {

                    }
                });


    }


    /**
     * 初始化视频录制选择器
     */
    public final void initPictureSelector() {
        pictureSelector = MediaSelector.create(this)
                .setTabIndex(0)
                .setMaxCount(1)
                .setVideoEnabled(true)
                .setMaxDuration(maxTimeMillis)
                .setMinCount(1)
                .setHeight(460)
                .setWidth(320)
                .setSpanCount(6)
                .setCompress(false)
                .setPreview(false)
                .setFileName(videoName)
                .setStyle(new MediaSelectorStyle());
    }


    // 获取Wifi列表
    public List<Map> getWifiList() {
        // 获取WifiManager
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //得到扫描结果
        List<ScanResult> scanResults = wifiManager.getScanResults();
        List<Map> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(scanResults)) {
            for (ScanResult result : scanResults) {
                if (StringUtils.isNotEmpty(result.SSID)) {
                    String BSSID = result.BSSID;
                    String SSID = result.SSID;
                    Map<String, String> map = new HashMap<>();
                    map.put("macAddress", BSSID);
                    map.put("wifiName", SSID);
                    list.add(map);
                }

            }
        }
        return list;
    }


    // 获取当前wifi名称
    public final String getConnectedWifiName() {
        // 获取WifiManager
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 获取WifiInfo
        WifiInfo info = wifiManager.getConnectionInfo();
        // 去掉WiFi名称的引号
        String wifiName = info.getSSID().replace("\"", "");
        String macAddress = info.getBSSID();  // mac地址
        String wifiInfo = info.toString();
        if (!TextUtils.isEmpty(wifiName) && !wifiName.equals("<unknown ssid>")) {
            String returnStr = macAddress + "/" + wifiName;
            return returnStr;
        } else {
            return "";
        }

    }




    /**
     * Encodes the bitmap as JPEG at quality 50 and returns the Base64 text. extractFrames prefixes
     * it with a data:image/jpeg header.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream); // 压缩图片数据，这里使用JPEG格式
        byte[] byteArray = stream.toByteArray(); // 将ByteArrayOutputStream转换为字节数组
        String base64String = Base64.encodeToString(byteArray, Base64.DEFAULT); // 使用Base64编码库对字节数组进行Base64编码
        return base64String; // 返回编码后的字符串
    }

    /**
     * Takes photoCount random frames (3 when photoNum is empty), watermarks each one, saves it to
     * the gallery, and builds one string of data URIs separated by "?". Three frames A, B and C
     * give "A?B?C". The page receives that string through getImagesFromApp, and the saved files
     * are uploaded afterwards. Frames are drawn at random, so the same moment can be picked twice.
     */
    public final void extractFrames(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);

        //获取视频时长，以毫秒为单位
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        //获取随机数生成器
        Random random = new Random();
        //随机提取photoCount帧图片
        if (imagePaths != null) {
            // The old list is emptied before being replaced, so a caller holding the previous
            // reference sees it cleared.
            imagePaths.clear();
        }
        imagePaths = new ArrayList<>();

        if (TextUtils.isEmpty(photoNum)){
            photoCount = 3;
        } else {
            photoCount = Integer.parseInt(photoNum);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < photoCount; i++) {

            // nextInt returns 0 to duration-1 milliseconds, and multiplying by 1000 gives the
            // microseconds getFrameAtTime expects. A duration of "10000" might give 4321 ms, which
            // is 4321000 µs. The bound must be positive, so the video needs a duration of at least
            // 1 ms.
            long frameTime = random.nextInt(Integer.parseInt(duration)) * 1000;
            // After the loop, frameTimeText holds only the last frame's formatted time.
            frameTimeText = DateTimeUtils.formatTime(frameTime);

            Bitmap bitmap = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST);

            // 添加时间戳水印
            bitmap = addTimestampWatermark(bitmap);

            //   保存图片，并插入本地相册
            String imagePath = BitmapUtils.saveBitmap(this, bitmap);
            imagePaths.add(imagePath);
            scanMediaFile(this, imagePath);


            //   把Bitmap转为base64并用"?"拼接，发给H5
            String base64Uri = "data:image/jpeg;base64," + bitmapToBase64(bitmap);

            if (i != photoCount-1){
                stringBuilder.append(base64Uri + "?");
            } else {
                stringBuilder.append(base64Uri);
            }

        }

        //  把得到且拼接的 stringBuilder 发给web端
        String joined = stringBuilder.toString();
        // Posted to the UI thread because this method is also reached from the bridge thread, via
        // continueUpload.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 运行在主线程中
                String url = "javascript:getImagesFromApp('" + joined + "')";
                webView.loadUrl(url);
            }
        });

        uploadImages(imagePaths);
        return;

    }

    //  图片上传
    public final void uploadImages(ArrayList<String> mImagePaths) {

        //  构建要上传的文件集合 fileList
        List<File> fileList = new ArrayList<>();

        if (mImagePaths != null && mImagePaths.size()>0) {
            for (int i = 0; i < mImagePaths.size(); i++) {
                String mImagePath = mImagePaths.get(i);
                File file = new File(mImagePath);
                fileList.add(file);
            }
        }


         String url = StringUtils.join(SpHelper.getString(this,"aq"), "/aq/speech/app/upload/images");


        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("timestamp",videoName);


        OkGo.<String>post(url)
                .tag(this)
                .isMultipart(true)
                .params(params)
                .addFileParams("images", fileList)
                .execute(new JsonCallback<String>(String.class, this) {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });




        return;

    }


    /**
     * Saves two random frames of the video to the gallery, without watermark, page call or upload.
     * The same microsecond conversion and positive-duration requirement as extractFrames apply.
     */
    public final void saveRandomVideoFrames(String videoPath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        //获取视频时长，以毫秒为单位
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        //获取视频的宽度和高度
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        //获取随机数生成器
        Random random = new Random();
        //随机提取两帧图片
        for (int i = 0; i < 2; i++) {
            long frameTime = random.nextInt(Integer.parseInt(duration)) * 1000;

            Bitmap bitmap = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST);

            //   保存图片，并插入本地相册
            String imagePath = BitmapUtils.saveBitmap(this, bitmap);
            scanMediaFile(this, imagePath);
        }
    }


    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void saveThePicture(String content) {
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSON.parseObject(content);

            String url = jsonObject.getString("url");
            shareTitle =jsonObject.getString("title");

            Glide.with(this)
                    .asBitmap() // 使用Bitmap格式加载图片资源
                    .load(url) // 设置要加载的图片URL地址
                    .into(new CustomTarget<Bitmap>() { // 设置加载完成后的回调函数
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

                            View shareView = LayoutInflater.from(BaseNewWebViewActivityTag.this).inflate(R.layout.share_bg, null);
                            TextView tvShareTitle = (TextView)shareView.findViewById(R.id.tv_share_title);
                            ImageView h5Share = (ImageView)shareView.findViewById(R.id.iv_h5_share);

                            tvShareTitle.setText(shareTitle);
                            h5Share.setImageBitmap(resource);

                            Bitmap bitmap = BitmapUtils.viewToBitmap(shareView);
                            String savePath = BitmapUtils.saveBitmap(BaseNewWebViewActivityTag.this, bitmap);

                            scanMediaFile(BaseNewWebViewActivityTag.this, savePath);
                            ToastUtils.show(BaseNewWebViewActivityTag.this, "图片保存成功");
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {

                        }
                    });


        }
    }


    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void screenShot(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            startActivityWithBundle(BaseSystemWebViewActivity.class, bundle);
        }
    }


    @android.webkit.JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void shareLinks(String content) {
        if (!TextUtils.isEmpty(content)) {
            JSONObject jsonObject = JSON.parseObject(content);

            shareUrl = jsonObject.getString("url");
            shareTitle =jsonObject.getString("title");

        }
        Glide.with(this)
                .asBitmap() // 使用Bitmap格式加载图片资源
                .load(shareUrl) // 设置要加载的图片URL地址
                .into(new CustomTarget<Bitmap>() { // 设置加载完成后的回调函数
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {

                        View shareView = LayoutInflater.from(BaseNewWebViewActivityTag.this).inflate(R.layout.share_bg, null);
                        TextView tvShareTitle = (TextView)shareView.findViewById(R.id.tv_share_title);
                        ImageView h5Share = (ImageView)shareView.findViewById(R.id.iv_h5_share);

                        tvShareTitle.setText(shareTitle);
                        h5Share.setImageBitmap(resource);

                        Bitmap bitmap = BitmapUtils.viewToBitmap(shareView);
                        String imagePath = BitmapUtils.saveBitmap(BaseNewWebViewActivityTag.this, bitmap);

                        Uri uri = getUriFromFile(BaseNewWebViewActivityTag.this, new File(imagePath));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND); // 设置分享的 Action
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri); // 设置要分享的内容的 Uri
                        startActivity(Intent.createChooser(shareIntent, "分享"));
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {

                    }
                });


    }


    public static Uri getUriFromFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.belnezo.application.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    //  压缩选中的图片，并回传给h5的文件选择回调
    public final void compressImage(String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(80)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        Uri[] uris = {Uri.parse("" + getUriFromFile(BaseNewWebViewActivityTag.this, file))};
                        fileCallback.onReceiveValue(uris);
                        fileCallback = null;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onStart() {

                    }
                })
                .launch();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 令牌弹窗若是这个页面弹的，随页面关掉
        TokenSmileDialog.getInstance().dismiss(this);

        webView.clearCache(true);
        webView.clearHistory();

        EventBus.getDefault().unregister(this);
    }


    // 自定义WebChromeClient，处理js的prompt请求，并重写onShowFileChooser实现照片上传
    public class WebChromeHandler extends WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // getAppToken is cancelled when isSameOrigin rejects the requesting URL against the
            // start URL. Otherwise the token is refreshed first when
            // DateTimeUtils.daysBetween(stored time, now) is under 3; if not, the stored token is
            // returned right away.
            if (message.equals("getAppToken")) {
                //  令牌只给与打开的页面同源的页面
                if (!BaseWebViewActivity.isSameOrigin(url, getIntent().getStringExtra("url"))) {
                    result.cancel();
                    return true;
                }

                long time = new Date().getTime();
                //  判断需不需要刷新token
                try {
                    //  如果小于3天，刷新token
                    if (DateTimeUtils.daysBetween(Long.parseLong(tokenTime), time) < 3) {
                        refreshToken(result);
                    } else {
                        result.confirm(token);
                    }
                } catch (Exception e) {
                    //  重置本地时间
                    long currentTimeMillis = new Date().getTime();
                    tokenTime = "" + currentTimeMillis;
                    SpHelper.putString(BaseNewWebViewActivityTag.this, "time", tokenTime);
                    result.confirm(token);
                }
                return true;
            }

            // getAppOrderId answers with the Gson JSON of the stored "register" value and orderId.
            if (message.equals("getAppOrderId")) {

                //  orderId为空时给js传一个空""
                String powerData = SpHelper.getString(BaseNewWebViewActivityTag.this, "register");

                if (TextUtils.isEmpty(orderId)) {
                    orderId = "";
                }

                MIxWebViewBeen mixWebViewBeen = new MIxWebViewBeen(powerData, orderId);

                String jsonString = new Gson().toJson(mixWebViewBeen);

                result.confirm(jsonString);

                return true;
            }
            // getLocation keeps the prompt result for LocationCallback, which confirms it when a
            // fix arrives. If starting fails, the exception message is shown in an alert.
            if (message.equals("getLocation")) {

                pendingPromptResult = result;

                try {
                    startLocation();
                } catch (Exception e) {
                    new AlertDialog.Builder(BaseNewWebViewActivityTag.this)
                            .setTitle("标题")
                            .setMessage(e.getMessage())
                            .setPositiveButton("确定", null)
                            .show();
                }


                return true;
            }
            // Both branches answer with the Gson JSON of the list, so no networks gives "[]".
            if (message.equals("getWifiList")) {

                List<Map> wifiList = getWifiList();

                if (wifiList.size() != 0) {

                    String jsonWifiList = JSON.toJSONString(wifiList);

                    String jsonString = new Gson().toJson(wifiList);

                    result.confirm(jsonString);

                    String changeWifiStatus = jsonWifiList + "\n" +
                            jsonString;


                } else {
                    result.confirm(new Gson().toJson(wifiList));
                }
                return true;
            }
            if (message.equals("getCheckedWifi")) {

                // The answer is "BSSID/SSID", or an empty string when no named network is
                // connected.
                String connectedWifiName = getConnectedWifiName(); // 获取当前wifi名称
                result.confirm(connectedWifiName);
                return true;
            }
            if (message.equals("getMobileID")) {

                // The raw ANDROID_ID text is returned to the page unchanged.
                String androidId = getAndroidId(BaseNewWebViewActivityTag.this);
                result.confirm(androidId);
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Keeps the callback in fileCallback and opens the image grid for a single image under
         * request 100; the chooser parameters read here do not change that. Returning true
         * promises the WebView a later onReceiveValue, which onActivityResult or compressImage
         * provides.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            int mode = fileChooserParams.getMode();
            String filenameHint = fileChooserParams.getFilenameHint();
            CharSequence title = fileChooserParams.getTitle();
            boolean captureEnabled = fileChooserParams.isCaptureEnabled();

            fileCallback = filePathCallback;


            //  图片选择

            ImagePicker imagePicker = ImagePicker.getInstance();

            imagePicker.setImageLoader(new PickerImageLoader());   //设置图片加载器
            imagePicker.setCrop(false);    //允许裁剪（单选才有效）
            imagePicker.setSelectLimit(1);    //选中数量限制
            imagePicker.setMultiMode(true);

            Intent intent = new Intent(BaseNewWebViewActivityTag.this, ImageGridActivity.class);
            startActivityForResult(intent, 100);

            return true;
        }
    }
    //高德地图定位监听
    public class LocationCallback implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (location != null && location.getErrorCode() == 0) {

                locationClient.stopLocation();

                double longitude = location.getLongitude();
                double latitude = location.getLatitude();


                BaseNewWebViewActivityTag.this.location = String.valueOf(latitude) + "," + String.valueOf(longitude);
            } else {

                locationClient.stopLocation();

                BaseNewWebViewActivityTag.this.location = "";
                location.getErrorInfo();
                ToastUtils.show(BaseNewWebViewActivityTag.this, "请打开GPS按钮");


            }

            pendingPromptResult.confirm(BaseNewWebViewActivityTag.this.location);
            String located = BaseNewWebViewActivityTag.this.location;
        }
    }

    /**
     * Sets the AMap privacy flags before constructing the client, because the SDK checks them when
     * a client is created. It then starts a high-accuracy fix whose result reaches
     * LocationCallback. Each call replaces locationClient with a new client.
     */
    public final void startLocation() throws Exception{
        // 更新隐私合规信息
        AMapLocationClient.updatePrivacyShow(BaseNewWebViewActivityTag.this, true, true);
        AMapLocationClient.updatePrivacyAgree(BaseNewWebViewActivityTag.this, true);
        // 初始化定位客户端
        locationClient = new AMapLocationClient(BaseNewWebViewActivityTag.this);

        // 设置定位回调监听
        locationClient.setLocationListener(new LocationCallback());

        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationOption.setHttpTimeOut(5000);

        //启动定位
        locationClient.startLocation();

    }

    public AMapLocationClient locationClient = null;  //声明定位
    public AMapLocationClientOption locationOption = null;


    /**
     * Prompt result held between a getLocation prompt and the location callback; a later
     * getLocation replaces it.
     */
    public JsPromptResult pendingPromptResult;


    public BaseNewWebViewActivityTag() {
        webViewClient = new WebViewClient() {

            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public boolean shouldOverrideUrlLoading(WebView webView, String urlStr) {

                if (urlStr.startsWith("http:") || urlStr.startsWith("https:") || urlStr.startsWith("itest")) {


                    Uri parse = Uri.parse(urlStr);
                    String isScreen = parse.getQueryParameter("isScreen");
                    String isNew = parse.getQueryParameter("isNew");

                    //  js点击事件
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();

                    // isScreen values other than "0" and "1" change nothing in this block and go
                    // on to the hit-test step.
                    if (!TextUtils.isEmpty(isScreen)) {
                        //  isScreen为0：竖屏
                        if (isScreen.equals("0")) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                            if (urlStr.contains("isNew")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", urlStr);
                                startActivityForResultWithBundle(BaseNewWebViewActivity.class, bundle, 999);

                                return true;
                            }
                            //  isScreen为1：横屏
                        } else if (isScreen.equals("1")) {

                            Bundle bundle = new Bundle();
                            bundle.putString("url", urlStr);
                            startActivityForResultWithBundle(BaseHorizontalScreenActivity.class, bundle, 999);

                            return true;

                        }
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (urlStr.contains("isNew")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", urlStr);
                            startActivityForResultWithBundle(BaseNewWebViewActivity.class, bundle, 999);

                            return true;
                        }
                    }
                    // When the hit test result is null, the URL is loaded again with the token
                    // appended. False is returned in every case here, so the WebView also goes on
                    // with the original URL.
                    if (!TextUtils.isEmpty(urlStr) && hitTestResult == null) {
                        if (urlStr.contains("?")){
                            webView.loadUrl(StringUtils.join(urlStr,"&token=",getToken2()));
                        }else {
                            webView.loadUrl(StringUtils.join(urlStr,"?token=",getToken2()));
                        }
                    }
                    return false;
                } else {
                    if (urlStr.contains("qianzi://supplier")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", urlStr);
                        startActivityWithBundle(SignatureWzActivity.class,bundle);
                        finish();
                        return true;

                    } else if (urlStr.contains("upload://files")) {
                        // The selector is built on first use. One built earlier by
                        // requestPermissions is reused, along with its recording settings.
                        if (pictureSelector == null) {
                            initPictureSelector();
                        }

                        pictureSelector.setSource(PermissionType.CAMERA)
                                .build()
                                .start();


                        return true;
                    }else {
                        return true;
                    }

                }
            }


            @Override
            public void onScaleChanged(WebView webView, float oldScale, float newScale) {
                super.onScaleChanged(webView, oldScale, newScale);

            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        };
    }


}
