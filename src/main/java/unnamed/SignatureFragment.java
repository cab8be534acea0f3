/*
 * Shows a web page in a WebView and answers the page's requests for the saved login token.
 * initView finds the WebView; initData builds homeUrl and installs the clients; loadData loads
 * homeUrl, so initData must run first. A getAppToken prompt either returns the current token or
 * triggers a network refresh, depending on the saved time. EventBus string events reload the page,
 * and links the page opens go either to another app or to a new web activity.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.bean.RefreshBean;
import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.widget.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.math.BigDecimal;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 签名
 */
public class SignatureFragment extends BaseFragment {
    public String param1;
    public String param2;
    public X5WebView webView;


    /**
     * Used both as the page that loadData shows and as the reference origin in isHomeOrigin.
     */
    public String homeUrl;
    public String token;
    public String time;


    public SignatureFragment() {
    }

    public static SignatureFragment newInstance(String param1, String param2) {
        SignatureFragment fragment = new SignatureFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        token = SpHelper.getString(getActivity(), "Token");
        time = SpHelper.getString(getActivity(), "time");

        // webView is assigned in initView, so initView must have run before this line.
        webView.setWebViewClient(webViewClient);
        //自带的js交互
        webView.addJavascriptInterface(this, "android");

        String owner = SpHelper.getString(getActivity(),"userId");
        // Example: base B with user id 7 gives B/h5/message/messagetwo.html?userId=7.
        homeUrl = StringUtils.join(getBaseUrl(),"/h5/message/messagetwo.html","?userId=",owner);

        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient()
        {
            @Override
            public boolean onJsPrompt(com.tencent.smtt.sdk.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Only the getAppToken prompt is handled here, and returning true marks the prompt
                // as answered. Any other message falls through to the default handling.
                if (message.equals("getAppToken")) {
                    // Pages whose host or scheme differs from homeUrl, compared without case, get
                    // the prompt cancelled instead of a token. Paths and ports are not compared.
                    if (!isHomeOrigin(url)) {
                        result.cancel();
                        return true;
                    }

                    long time1 = new Date().getTime();
                    try {
                        // Fewer than 3 from DateTimeUtils.daysBetween, measured from the saved
                        // time to now, means a network refresh, whose callback answers the prompt.
                        // Otherwise the cached token is returned at once.
                        if (DateTimeUtils.daysBetween(Long.parseLong(time), time1) < 3) {
                            refreshToken(result);
                        } else {
                            result.confirm(token);
                        }
                    } catch (Exception e) {
                        // Reached when the saved time does not parse as a long, for example after
                        // a failed refresh stored an empty string. The time is reset to now and
                        // the current token is returned unchanged.
                        long time2 = new Date().getTime();
                        time = time2 + "";
                        SpHelper.putString(getActivity(), "time", time);
                        result.confirm(token);
                    }

                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    private boolean isHomeOrigin(String url) {
        if (url == null || homeUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(homeUrl);
        return home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getScheme() != null && home.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    public void initView(View view) {
        webView = (X5WebView) view.findViewById(R.id.webview_home_signture);
    }

    @Override
    public void loadData() {
        //WebView加载web资源
        webView.loadUrl(homeUrl);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signature;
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
     * onStart can run many times before onDestroy, so the isRegistered check keeps EventBus from
     * registering the fragment twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String str) {
        if (str.equals("refreshWebview"))
        {
            webView.reload();
        }
    }
    /**
     * Because this subscriber is sticky, the latest sticky String posted before registration
     * arrives as soon as onStart registers. The text sign runs the page's reload() function.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sign(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("sign"))
            {
                webView.loadUrl("javascript:reload()");
            }
        }
    }


    /**
     * Both branches return true, so this WebView never loads a clicked link itself.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Schemes other than http:, https: or the itest prefix, such as tel:, go to the system
            // as ACTION_VIEW. If no app handles them, the link is dropped.
            if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("itest")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this scheme.
                }
                return true;
            } else {

                // Options for the new page come from the link's own query string, and a missing
                // parameter is stored as null. Example: ?isRefresh=1&isTitle=0 gives refresh 1,
                // no_title 0 and null under key 1.
                Uri uri = Uri.parse(url);
                String isScreen = uri.getQueryParameter("isScreen");
                String isRefresh = uri.getQueryParameter("isRefresh");
                String isTitle = uri.getQueryParameter("isTitle");
                //intent传递url参数说明这次加载新的webview页面
                Bundle b = new Bundle();
                b.putString("url", url);
                b.putString("refresh", isRefresh);
                b.putString("no_title", isTitle);
                b.putString("1", isScreen);
                b.putInt("intent_key", 666);

                openActivity(BaseNewWebViewActivity.class, b);

                return true;
            }
        }
    };


    /**
     * 刷新token令牌
     */
    public final void refreshToken(JsPromptResult result) {

        // The refresh request goes to the saved user base URL and sends the saved Token as a form
        // parameter.
        String userUrl = SpHelper.getString(getActivity(), "user");
        PostRequest<RefreshBean> postRequest = (PostRequest<RefreshBean>) OkGo.<RefreshBean>post(StringUtils.
                join(userUrl, "/user/emp/refreshToken")).
                params("Token", SpHelper.getString(getActivity(), "Token"));

        postRequest.execute(new JsonCallback<RefreshBean>(RefreshBean.class, getActivity(), false) {
            // A failed refresh clears the saved Token and time, opens LoginActivity and finishes
            // the host activity.
            @Override
            public void onError(Response<RefreshBean> response) {
                //退出登录
                SpHelper.putString(getActivity(), "Token", "");
                SpHelper.putString(getActivity(), "time", "");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onSuccess(Response<RefreshBean> response) {

                String token = response.body().getData().getToken();
                int expire = response.body().getData().getExpire();
                long time = new Date().getTime();
                // The new saved time is now plus expire, so now 1000 with expire 7200 stores 8200.
                // The next getAppToken prompt compares against this value.
                BigDecimal add = new BigDecimal(expire).add(new BigDecimal(time));

                SpHelper.putString(getActivity(), "time", add.longValue() + "");
                SpHelper.putString(getActivity(), "Token", token);

                result.confirm(token);
            }
        });
    }


}
