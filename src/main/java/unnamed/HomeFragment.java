/*
 * Hosts an X5 web view that shows the app's main H5 page, with pull-to-refresh that reloads it.
 * The page's link navigation is sent to native screens, external apps or separate web-view
 * activities. Its JavaScript prompts get the login token or a version string. The fields homeUrl,
 * token and tokenTime are shared by the anonymous clients, ChromeClient and the EventBus handler.
 * initView must run before initData, because initData uses the webView that initView looks up.
 * EventBus string events reload the page and refresh the shown identity name.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Filled from the "param1" argument in onCreate.
     */
    public String param1;

    public TextView nameText;

    public X5WebView webView;

    public SmartRefreshLayout refreshLayout;

    /**
     * initView sets this with "?type=2" and initData then replaces it with "?type=3".
     * Pull-to-refresh, the EventBus reload and isHomeOrigin all read the value that is current at
     * the time.
     */
    public String homeUrl;

    /**
     * Cached copies of the stored "Token" and "time" values; onJsPrompt reloads both before each
     * token request.
     */
    public String token;
    public String tokenTime;

    /**
     * When null or empty, onReceivedTitle leaves titleView untouched.
     */
    public String targetUrl;

    public TextView titleView;


    /**
     * Only param1 goes into the arguments bundle, and onCreate reads it back from there.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_four_home_content;
    }

    @Override
    public void initData() {
        token= SpHelper.getString(getActivity(),"Token");
        tokenTime=SpHelper.getString(getActivity(),"time");

        // Joins the base URL, path and query into one string; this "?type=3" value is the one the
        // page is loaded with.
        homeUrl = StringUtils.join(getBaseUrl(),"/h5/main.html","?type=3");
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // Every resource request the page makes is passed to
                // Main8Activity.interceptRequest.
                return Main8Activity.interceptRequest(s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs with any other scheme are handled natively, and returning true keeps the
                // web view from trying to load them.
                if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("itest")) {
                    if (url.equals("fluoritecloud://videoPlay")) {
                        ToastUtils.show(getActivity(), "请联系软件公司");
                        return true;
                    }
                    if (url.equals("hk://videoPlay")) {
                        openActivity(WifiMainActivity.class);
                        return true;
                    }
                    if (url.contains("caiwu://kaoqin")){
                        openUri(Uri.parse(url));
                        return  true;
                    }
                    // Fallback for other custom schemes. Clearing the component and selector
                    // leaves the intent to resolve by action, category and data alone.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link; it is ignored.
                    }
                    // Returns true even when no app takes the link, so the custom URL never
                    // reaches the web view.
                    return true;
                } else {
                    if (url.contains("onlyTag")) {
                        Uri uri = Uri.parse(url);
                        String num = uri.getQueryParameter("isScreen");
                        String togglePic = uri.getQueryParameter("isRefresh");
                        String noTitle = uri.getQueryParameter("isTitle");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", url);
                        mBundle.putString("refresh", togglePic);
                        mBundle.putString("no_title", noTitle);
                        mBundle.putString("1", num);
                        openActivity(BaseNewWebViewActivityTag.class, mBundle);
                        return true;
                    } else {
                        Uri uri = Uri.parse(url);
                        String num = uri.getQueryParameter("isScreen");
                        String togglePic = uri.getQueryParameter("isRefresh");
                        String noTitle = uri.getQueryParameter("isTitle");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", url);
                        mBundle.putString("refresh", togglePic);
                        mBundle.putString("no_title", noTitle);
                        mBundle.putString("1", num);
                        openActivity(BaseNewWebViewActivity.class, mBundle);
                        return true;
                    }
                }
            }
        });

        // Exposes this fragment to page scripts as window.android; only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(HomeFragment.this, "android");

        // Loaded after both clients are set, so prompts and navigation from the first page are
        // handled.
        webView.loadUrl(homeUrl);

        // EventBus rejects a second registration of the same subscriber, so this must pair with
        // the single unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    public String status="0";


    @Override
    public void initView(View view) {
        // Changes the pixel format of the whole hosting activity's window, not just this fragment.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        homeUrl = StringUtils.join(getBaseUrl(),"/h5/main.html","?type=2");
        webView = view.findViewById(R.id.fragment_two_webview);
        refreshLayout = view.findViewById(R.id.smart);
        // Only pull-down refresh is used; load-more is turned off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh header is closed by ChromeClient.onProgressChanged, not here.
                if (homeUrl != null) {
                    webView.loadUrl(homeUrl);
                }

            }
        });
        nameText = view.findViewById(R.id.tv_project);

        String name = SpHelper.getString(getActivity(),"identityName");
        // With an empty or missing name, the layout's default text stays.
        if (!TextUtils.isEmpty(name)){
            nameText.setText(name);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted to the default bus, on the main thread. Only the exact text
     * "refreshWebview" reloads the page, but the name label is refreshed on every String event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWebView(String message) {
        if (!TextUtils.isEmpty(message)&&message.equals("refreshWebview")) {
            webView.loadUrl(homeUrl);
        }
        String name = SpHelper.getString(getActivity(),"identityName");
        if (!TextUtils.isEmpty(name)){
            nameText.setText(name);
        }
    }


    /**
     * Inner class, so it reads and writes the fragment's token, tokenTime, refreshLayout and
     * titleView directly.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView webView, String url, String message,
                                  String defaultValue, JsPromptResult jsPromptResult) {
            // Pages whose origin differs from homeUrl get a cancelled prompt. Every getAppToken
            // branch returns true, so the default prompt dialog is never shown.
            if (message.equals("getAppToken")) {
                if (!isHomeOrigin(url)) {
                    jsPromptResult.cancel();
                    return true;
                }
                long stamp = new Date().getTime();
                token = SpHelper.getString(getActivity(), "Token");
                tokenTime = SpHelper.getString(getActivity(), "time");
                try {
                    // "time" holds a millisecond timestamp; an empty or missing value throws here,
                    // the catch stores the current time, and the prompt is cancelled.
                    long local_time = Long.parseLong(tokenTime);
                    // When DateTimeUtils.daysBetween gives less than 3, the answer waits for
                    // refreshToken's network callback. Otherwise the stored token is confirmed at
                    // once.
                    if (DateTimeUtils.daysBetween(local_time, stamp) < 3) {
                        refreshToken(jsPromptResult);
                    } else {
                        jsPromptResult.confirm(token);
                    }
                } catch (Exception e) {
                    long s = new Date().getTime();
                    SpHelper.putString(getActivity(), "time", "" + s);
                    jsPromptResult.cancel();
                }
                return true;
            }
            if (message.equals("getAppVersionCode")) {
                // Page scripts receive this fixed string, not a value read from the package.
                jsPromptResult.confirm("3.2.2");
                return true;
            }
            // Any other prompt text gets the library's default handling.
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Fires again on each progress update above 80, for example at 81 and at 100. Each
            // call closes the refresh header after a 500 ms delay.
            if (i > 80) {
                refreshLayout.finishRefresh(500);
            }
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // webView.getUrl() and getTitle() are read on each title change; titles containing
            // "无法打开" or "http" are shown as blank.
            if (!TextUtils.isEmpty(targetUrl) && !webView.getUrl().contains(targetUrl)) {
                if (webView.getTitle().contains("无法打开")) {
                    titleView.setText("");
                } else if (webView.getTitle().contains("http")) {
                    titleView.setText("");
                } else {
                    titleView.setText(webView.getTitle());
                }
            }
        }
    }

    /**
     * 动态申请权限，结束后打开链接
     */
    public final void openUri(final Uri uri) {
        // Asks for phone state, microphone and location in one HiPermission dialog. The URI is
        // opened only from onFinish, and the close, grant and deny callbacks do nothing.
        List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
        permissonItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "手机状态", R.drawable.permission_ic_phone));
        permissonItems.add(new PermissionItem(Manifest.permission.RECORD_AUDIO, "麦克风", R.drawable.permission_ic_micro_phone));
        permissonItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "手机定位", R.drawable.permission_ic_location));
        HiPermission.create(getActivity()).permissions(permissonItems).animStyle(R.style.PermissionAnimScale).style(R.style.PermissionDefaultNormalStyle).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onGuarantee(String permiss, int currentIndex) {

            }

            @Override
            public void onDeny(String permiss, int currentIndex) {

            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        });
    }


    private boolean isHomeOrigin(String pageUrl) {
        if (pageUrl == null || homeUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri home = Uri.parse(homeUrl);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(home.getHost())
                && TextUtils.equals(page.getScheme(), home.getScheme())
                && page.getPort() == home.getPort();
    }

    public final void refreshToken(final JsPromptResult jsPromptResult) {
        // Posts the current Token to the "user" base address joined with "/user/emp/refreshToken".
        OkGo.<RefreshBean>post(StringUtils.join(SpHelper.getString(getActivity(), "user"), "/user/emp/refreshToken")).params("Token", SpHelper.getString(getActivity(), "Token")).execute(new JsonCallback<RefreshBean>(RefreshBean.class, getActivity(), false) {
            @Override
            public void onError(Response<RefreshBean> response) {
                // Clears the stored token and time, opens the login screen and finishes the host
                // activity; the pending prompt is neither confirmed nor cancelled on this path.
                SpHelper.putString(getActivity(), "Token", "");
                SpHelper.putString(getActivity(), "time", "");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onSuccess(Response<RefreshBean> response) {
                String newToken = response.body().getData().getToken();
                int expire = response.body().getData().getExpire();
                long s = new Date().getTime();
                // The new "time" is expire added to the current millisecond clock. With expire
                // 7200 and now s, the stored value is s + 7200.
                BigDecimal x = new BigDecimal(expire);
                BigDecimal y = new BigDecimal(s);
                BigDecimal b = x.add(y);
                SpHelper.putString(getActivity(), "time", b.longValue() + "");
                SpHelper.putString(getActivity(), "Token", newToken);
                // Completes the prompt that onJsPrompt left open.
                jsPromptResult.confirm(newToken);
            }
        });
    }


    /**
     * Page scripts can call window.android.startDialogLoading() without error, and the call has no
     * effect.
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void startDialogLoading() {
        //括号内不执行逻辑代码
    }

    /**
     * Same as above for window.android.dissmisDialogLoading().
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void dissmisDialogLoading() {
        //括号内不执行逻辑代码
    }

}
