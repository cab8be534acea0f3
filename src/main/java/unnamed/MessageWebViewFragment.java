/*
 * Shows the message page in a web view and answers the page's prompt requests for a login token
 * and an app version code. initData reads the saved token, its stored time and the user id,
 * registers for bus events, builds the page URL and installs two clients. The chrome client
 * handles prompts, and the view client redirects every navigation. Token prompts from the page's
 * own origin get either the stored token or a refresh through requestRefreshToken, which answers
 * the prompt when the request returns. Redirected links open either a separate web activity, whose
 * result code 1 reloads the page, or an external app.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.bean.RefreshBean;
import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.widget.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.math.BigDecimal;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页面
 */
public class MessageWebViewFragment extends BaseFragment {
    public String token;
    /**
     * This is the stored time string that token prompts compare with the current time.
     */
    public String tokenTime;
    public X5WebView webView;
    /**
     * 参数1
     */
    public String firstParam;
    /**
     * 参数2
     */
    public String secondParam;
    public String url;
    public String flag = "0";

    public MessageWebViewFragment() {
    }

    /**
     * 创建实例
     */
    public static MessageWebViewFragment newInstance(String param1, String param2) {
        MessageWebViewFragment fragment = new MessageWebViewFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        token = SpHelper.getString(getActivity(), "Token");
        String userId = SpHelper.getString(getActivity(), "userId");
        tokenTime = SpHelper.getString(getActivity(), "time");
        EventBus.getDefault().register(this);
        // The page origin taken from this URL is what isSameOrigin checks prompts against.
        url = StringUtils.join(new String[]{getBaseUrl(), "/h5/message/message.html", "?userId=", userId});
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (message.equals("getAppToken")) {
                    // A prompt from any other origin is cancelled and gets no token.
                    if (!isSameOrigin(url)) {
                        result.cancel();
                        return true;
                    }
                    long time = (new Date()).getTime();
                    try {
                        // When the day count computed by DateTimeUtils from the stored time to now
                        // is below 3, a refresh is requested; otherwise the stored token is
                        // returned unchanged.
                        long l = DateTimeUtils.daysBetween(Long.parseLong(tokenTime), time);
                        if(l<3){
                            requestRefreshToken(result);
                        }else{
                            result.confirm(token);
                        }
                    } catch (Exception e) {
                        // A stored time that is not a parseable number is replaced by the current
                        // time, and the current token is still returned.
                        long time1 = (new Date()).getTime();
                        tokenTime = time1 + "";
                        SpHelper.putString(getActivity(), "time", tokenTime);
                        result.confirm(token);
                    }
                    // Returning true tells the web view this prompt is handled and that result
                    // will be answered.
                    return true;
                }
                if(message.equals("getAppVersionCode")){
                    result.confirm("3.2.2");
                    return true;
                }
                // Other prompts get the default handling.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Scheme and host must match ignoring case, and the ports must be equal. A null URL on either
     * side fails the check.
     */
    private boolean isSameOrigin(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    /**
     * 刷新验证
     */
    public final void requestRefreshToken(final JsPromptResult result) {
        // The refresh endpoint is built on the "user" base address saved in SpHelper, not on
        // getBaseUrl.
        String refreshUrl = StringUtils.join(new String[]{SpHelper.getString(getActivity(), "user"), "/user/emp/refreshToken"});
        OkGo.<RefreshBean>post(refreshUrl)
                .params("Token", SpHelper.getString(getActivity(), "Token"))
                .execute(new JsonCallback<RefreshBean>(RefreshBean.class, getActivity(), false) {
                    @Override
                    public void onError(Response<RefreshBean> response) {
                        // A failed refresh clears the token and time, opens login and finishes the
                        // host activity. The pending prompt is not answered.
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
                        long time = (new Date()).getTime();
                        // The saved time becomes now plus expire, summed exactly before being
                        // stored as a long string.
                        BigDecimal add = new BigDecimal(expire).add(new BigDecimal(time));
                        SpHelper.putString(getActivity(), "time", add.longValue() + "");
                        SpHelper.putString(getActivity(), "Token", token);
                        // The refreshed token answers the prompt that started the request.
                        result.confirm(token);
                    }
                });
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http, https and itest links open in BaseNewWebViewActivity with request code 666,
            // and the isScreen query value is passed on under key "1".
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("itest")) {
                String isScreen = Uri.parse(url).getQueryParameter("isScreen");
                Bundle va = new Bundle();
                va.putString("url", url);
                va.putString("1", isScreen);
                va.putInt("intent_key", 666);
                openActivityForResult(BaseNewWebViewActivity.class, va, 666);
                return true;
            } else {
                // Other schemes go to whatever app handles them, and the link is swallowed when
                // none is installed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this scheme.
                }
                return true;
            }
        }
    };


    @Override
    public void initView(View view) {
        webView = (X5WebView) view.findViewById(R.id.webview_home_message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1 from the child page calls the page's reload() function instead of
        // reloading the whole document.
        if (resultCode == 1) {
            webView.loadUrl("javascript:reload()");
        }
    }

    /**
     * 读取传入的参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String message) {
        // Only the "refreshWebview" message reloads the page; all other string events are ignored.
        if (message.equals("refreshWebview")) {
            webView.reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void dissmisDialogLoading() {
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void startDialogLoading() {
    }

}
