/*
 * Hosts the app's main H5 page in a WebView with pull-to-refresh and connects that page to native
 * code. initView binds the views and installs the chrome client, the navigation client and the
 * window.android bridge. initData then reads Token and time from SpHelper, loads the base URL plus
 * /h5/main.html?type=2, and wires the refresh listener to reload it. Page navigations are sent to
 * new activities, external intents or a permission prompt. A getAppToken prompt returns a token,
 * refreshed over the network when the stored time calls for it, and a String EventBus event
 * reloads the page and project name.
 */
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.base.BaseNewWebViewActivityTag;
import com.belnezo.application.bean.RefreshBean;
import com.belnezo.application.test.Main8Activity;
import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.ui.wifi.WifiMainActivity;
import com.belnezo.application.widget.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HomeWebFragment extends BaseFragment {
    public boolean initialized;
    public String url;
    public SmartRefreshLayout refreshLayout;
    public X5WebView webView;
    /**
     * Despite the name, this is a TextView, and onReceivedTitle writes page titles into it.
     */
    public TextView personIcon;//头部

    /**
     * onReceivedTitle returns early while this is empty, so no title is ever shown until it is
     * set.
     */
    public String host;//域名
    public TextView projectName;
    /**
     * Both are loaded from SpHelper in initData. time holds a millisecond value written either by
     * refreshToken or by the prompt handler's fallback.
     */
    public String token;
    public String time;
    public String status = "0";


    public static HomeWebFragment create(String title, String modularCode) {
        HomeWebFragment alert = new HomeWebFragment();
        return alert;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_three_home_content;
    }

    @Override
    public void initData() {

        EventBus.getDefault().register(this);


        // These are read once per initData call. refreshToken writes only to SpHelper, so the
        // token field keeps its loaded value until initData runs again.
        token = SpHelper.getString(getActivity(), "Token");
        time = SpHelper.getString(getActivity(), "time");
        // The same URL is reused by pull-to-refresh, by the refreshWebview event and by
        // isAppPage's host check.
        url = StringUtils.join(getBaseUrl(), "/h5/main.html", "?type=2");

        webView.loadUrl(url);

        //下拉刷新样式
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Each pull reloads the main page, and onProgressChanged ends the refresh animation once
        // loading passes 50%.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (url != null) {
                    webView.loadUrl(url);
                }
            }

        });
    }




    @Override
    public void initView(View inflate) {
        // initData dereferences webView and refreshLayout, so the lookups below must have run
        // before initData is called.
        initialized = true;

        // 实现透明效果
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView = inflate.findViewById(R.id.fragment_two_webview);
        webView.setWebChromeClient(new JsPromptChromeClient());
        webView.setWebViewClient(webViewClient);
        personIcon = inflate.findViewById(R.id.iv_home_person);
        projectName = inflate.findViewById(R.id.tv_project);
        refreshLayout = inflate.findViewById(R.id.smart);
        // Page scripts reach this fragment as window.android; only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(this, "android");

        // The project name is read again by refreshWebView after every String EventBus event.
        String sp = SpHelper.getString(getActivity(), "identityName");
        if (!TextUtils.isEmpty(sp)) {
            projectName.setText(sp);
        }
    }


    @Override
    public void onVisible() {
        super.onVisible();
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initData. Without it, the bus would keep a
        // reference to the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Page scripts call prompt() with a command string. Calling result.confirm and returning true
     * hands the given string back as prompt's return value, and no dialog is shown.
     */
    public class JsPromptChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
            //h5主动调用app方法获取token
            if (message.equals("getAppToken") && isAppPage(url)) {
                // 获取当前时间
                long millis = new Date().getTime();
                // Long.parseLong throws on a null, empty or non-numeric time, which sends control
                // to the catch block.
                try {
                    long lastTime = Long.parseLong(time);
                    int interval = DateTimeUtils.daysBetween(lastTime, millis);

                    // When DateTimeUtils.daysBetween counts fewer than 3 from the stored time to
                    // now, the token is refreshed first. In that case result is confirmed later,
                    // from refreshToken's success callback.
                    if (interval < 3) {
                        // 刷新token后返回h5
                        refreshToken(result);
                    } else {
                        /*从APP本地存储取出token
                         * 利用APP与h5交互,将token返回h5*/
                        result.confirm(token);
                    }
                } catch (Exception e) {
                    // This is the fallback for an unreadable time. Now is stored in both the field
                    // and SpHelper so the next prompt can parse it, and the cached token is
                    // returned.
                    long newTime = new Date().getTime();
                    time = newTime + "";
                    SpHelper.putString(getActivity(), "time", time);
                    result.confirm(token);
                }
                // Returning true marks the prompt as handled, so the default prompt dialog is not
                // shown.
                return true;
            } else if (message.equals("getAppVersionCode")) {
                // This is answered for any page, while getAppToken is limited to pages that pass
                // isAppPage.
                result.confirm("3.2.2");
                return true;
            }
            // Any other message, or a getAppToken prompt from a page on another host, falls
            // through to the default prompt handling.
            return super.onJsPrompt(webView, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // finishRefresh(500) ends the pull-to-refresh animation after a 500 ms delay. Later
            // progress values in the same load repeat the call.
            if (newProgress > 50) {
                refreshLayout.finishRefresh(500);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(host)) {
                return;
            }
            // Only pages outside host change the label. A title containing 无法打开 or http clears it,
            // and any other title is shown as it is.
            if (!view.getUrl().contains(host)) {
                if (view.getTitle().contains("无法打开")) {
                    personIcon.setText("");
                } else if (view.getTitle().contains("http")) {
                    personIcon.setText("");
                } else {
                    personIcon.setText("");
                    personIcon.setText(view.getTitle());
                }
            }


        }
    }

    /*
      在webView的WebViewClient(Web视图客户端)中设置
     */
    public WebViewClient webViewClient = new WebViewClient() {
        /*
        当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，
        如果应用程序接管，则返回true，不接管则返回false。
        */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
            // http, https and itest URLs never load in this WebView. They open a new web activity,
            // and an onlyTag anywhere in the URL picks the Tag variant. The isScreen, isRefresh
            // and isTitle query values are stored under bundle keys 1, refresh and no_title, and a
            // missing one is stored as null. Example: a URL with ?onlyTag=1&isTitle=0 opens
            // BaseNewWebViewActivityTag with no_title "0" and refresh null.
            if (urlString.startsWith("http:") || urlString.startsWith("https:") || urlString.startsWith("itest")) {
                if (urlString.contains("onlyTag")) {
                    Uri parse = Uri.parse(urlString);
                    String isScreen = parse.getQueryParameter("isScreen");
                    String refresh = parse.getQueryParameter("isRefresh");
                    String noTitle = parse.getQueryParameter("isTitle");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", urlString);
                    bundle.putString("refresh", refresh);
                    bundle.putString("no_title", noTitle);
                    bundle.putString("1", isScreen);
                    openActivity(BaseNewWebViewActivityTag.class, bundle);
                } else {
                    //跳转一下页面加载网页
                    Uri parse = Uri.parse(urlString);
                    String isScreen = parse.getQueryParameter("isScreen");
                    String refresh = parse.getQueryParameter("isRefresh");
                    String noTitle = parse.getQueryParameter("isTitle");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", urlString);
                    bundle.putString("refresh", refresh);
                    bundle.putString("no_title", noTitle);
                    bundle.putString("1", isScreen);
                    openActivity(BaseNewWebViewActivity.class, bundle);
                }
            } else if (urlString.equals("fluoritecloud://videoPlay")) {
                ToastUtils.show(getActivity(), "请联系软件公司");

            } else if (urlString.equals("hk://videoPlay")) {

                openActivity(WifiMainActivity.class);

            } else if (urlString.contains("caiwu://kaoqin")) {
                Uri uri = Uri.parse(urlString);
                requestPermissionsAndOpen(uri);
            } else {
                // Every remaining scheme goes to whichever installed app handles it. When no app
                // does, the click is dropped without any message.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this scheme.
                }
            }
            // This always returns true, so the WebView never follows a link itself, and the main
            // page changes only through loadUrl.
            return true;
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A null response from the helper lets the WebView load the resource normally, while
            // any other response is served in its place.
            return Main8Activity.interceptRequest(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        /**
         * 网页交互时错误监听，连接超时等
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    };


    /**
     * This asks for phone state, microphone and fine location, each with its label and icon. Only
     * onFinish acts, launching an ACTION_VIEW intent for uri.
     */
    public final void requestPermissionsAndOpen(Uri uri) {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "手机状态", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", R.drawable.permission_ic_micro_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "手机定位", R.drawable.permission_ic_location));
        HiPermission.create(getActivity())
                .permissions(permissionItems)
                .animStyle(R.style.PermissionAnimScale)
                .style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onDeny(String permissName, int permisscount) {

                    }

                    @Override
                    public void onGuarantee(String permissName, int permisscount) {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Hosts are compared without regard to case, against the page loaded in initData. An empty
     * page URL, an unset url, or a base URL with no host gives false.
     */
    private boolean isAppPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String appHost = Uri.parse(url).getHost();
        return appHost != null && appHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * The stored Token is posted to the user base URL from SpHelper plus /user/emp/refreshToken.
     * On failure, both stored values are cleared, LoginActivity is started and the current
     * activity is finished. On success, the new token and a new time are stored and the token is
     * handed to the page.
     */
    public final void refreshToken(final JsPromptResult result) {
        String uPrefix = SpHelper.getString(getActivity(), "user");
        OkGo.<RefreshBean>post(StringUtils.join(uPrefix, "/user/emp/refreshToken"))
                .params("Token", SpHelper.getString(getActivity(), "Token")).execute(new JsonCallback<RefreshBean>(RefreshBean.class, getActivity(), false) {


                    @Override
                    public void onError(Response<RefreshBean> response) {
                        SpHelper.putString(getActivity(), "Token", "");
                        SpHelper.putString(getActivity(), "time", "");

                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }



                    @Override
                    public void onSuccess(Response<RefreshBean> response) {
                        String token = response.body().getData().getToken();

                        // The stored time is now plus expire, added in BigDecimal and then cut to
                        // a long. For example, expire 3600 at now 1000000 stores "1003600".
                        int expire = response.body().getData().getExpire();
                        long nSecond = new Date().getTime();
                        //转换成BigDecimal的加法
                        BigDecimal ll = new BigDecimal(expire);
                        BigDecimal kk = new BigDecimal(nSecond);
                        BigDecimal nn = ll.add(kk);
                        SpHelper.putString(getActivity(), "time", nn.longValue() + "");
                        SpHelper.putString(getActivity(), "Token", token);
                        //将token回调给H5页面
                        result.confirm(token);
                    }
                });
    }


    /**
     * This receives every String posted on the default EventBus, on the main thread. Only
     * "refreshWebview" reloads the page, but the project name is read again for any string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void refreshWebView(String content) {

        if (!TextUtils.isEmpty(content) && content.equals("refreshWebview")) {
            webView.loadUrl(url);
        }
        String sp = SpHelper.getString(getActivity(), "identityName");
        if (!TextUtils.isEmpty(sp)) {
            projectName.setText(sp);
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void startDialogLoading() {
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void dissmisDialogLoading() {
    }

}
