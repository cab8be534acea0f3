/*
 * Hosts a web view that shows a message page for the stored user and answers the page's requests
 * for the login token. initData needs the web view found by initView and builds homeUrl. loadData
 * then loads homeUrl until the first finished page sets pageLoaded. Links leave the web view:
 * non-web schemes go to a system handler, and web links open a separate web activity whose result
 * can reload the page. The fragment is registered on the default EventBus from onCreate to
 * onDestroy, so "refreshWebview" messages reload the view.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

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

import org.greenrobot.eventbus.ThreadMode;

public class InteractiveFragment extends BaseFragment {
    public String param1;
    public String param2;
    public X5WebView webView;
    public String homeUrl;
    public boolean pageLoaded;

    public String token;
    /**
     * Holds the stored "time" value as text. Only initData and the parse-failure branch of the
     * prompt handler assign it.
     */
    public String lastTime;

    public static InteractiveFragment newInstance(String param1, String param2) {
        InteractiveFragment fragment = new InteractiveFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (this.getArguments() != null) {
            this.param1 = this.getArguments().getString("param1");
            this.param2 = this.getArguments().getString("param2");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactive;
    }

    @Override
    public void initView(View root) {
        this.webView = (X5WebView)root.findViewById(R.id.webview_home_interactivity);
    }

    @Override
    public void initData() {
        this.token = SpHelper.getString(getActivity(), "Token");
        this.lastTime = SpHelper.getString(getActivity(), "time");
        this.webView.setWebViewClient(this.webViewClient);
        String userId = SpHelper.getString(this.getActivity(), "userId");
        // Joins the base URL, the page path and the user id with no separator; StringUtils.join
        // turns a null element, such as a missing user id, into an empty string.
        this.homeUrl = StringUtils.join(new String[]{this.getBaseUrl(), "/h5/message/messagethree.html", "?userId=", userId});
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                // Here s is the page URL and s1 is the prompt message. Only "getAppToken" is
                // handled, and any other message gets the default prompt handling.
                if (s1.equals("getAppToken")){
                    // A page whose scheme, host or port differs from homeUrl gets a cancelled
                    // prompt instead of the token.
                    if (!isHomeOrigin(s)) {
                        jsPromptResult.cancel();
                        return true;
                    }
                    long currentTime = new Date().getTime();
                    try{
                        long last = Long.parseLong(lastTime);
                        long between= DateTimeUtils.daysBetween(last, currentTime);
                        // When fewer than three days separate the stored time and now, the token
                        // is refreshed before the prompt is answered; otherwise the stored token
                        // is returned at once.
                        if(between < 3){
                            // 刷新token
                            refreshToken(jsPromptResult);
                        }else{
                            jsPromptResult.confirm(token);
                        }
                    }catch (Exception e){
                        // A missing or unparsable stored time, or any other exception in the
                        // block, resets the stored time to now and answers with the current token.
                        currentTime = new Date().getTime();
                        SpHelper.putString(getActivity(), "time", currentTime + "");
                        lastTime = currentTime + "";
                        jsPromptResult.confirm(token);
                    }
                    return true;
                }

                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }
        });
    }

    private boolean isHomeOrigin(String url) {
        if (url == null || this.homeUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(this.homeUrl);
        // getPort returns -1 when the URL names no port, so a URL that states :443 does not match
        // one that leaves the port out.
        return home.getScheme() != null && home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getPort() == page.getPort();
    }

    public final void refreshToken(final JsPromptResult jsPromptResult){
        String user = SpHelper.getString(getActivity(),"user");
        String url = StringUtils.join(new String[]{user,"/user/emp/refreshToken"});
        OkGo.<RefreshBean>post(url)
                .params("Token", SpHelper.getString(getActivity(), "Token"))
                .execute(new JsonCallback<RefreshBean>(RefreshBean.class,getActivity(),false) {
                    @Override
                    public void onError(Response<RefreshBean> response) {
                        // A failed refresh clears the stored token and time, opens the login
                        // screen and finishes the host activity; the prompt is never answered.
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
                        long currentTime = new Date().getTime();
                        // The expiry is added to the current milliseconds as it is: a time of
                        // 1000000 with an expire of 7200 stores 1007200.
                        BigDecimal expireT = new BigDecimal(expire);
                        BigDecimal currentT = new BigDecimal(currentTime);
                        currentT = expireT.add(currentT);
                        SpHelper.putString(getActivity(), "time", currentT.longValue() + "");
                        SpHelper.putString(getActivity(), "Token", token);
                        // Only the stored preferences change here; the token and lastTime fields
                        // keep their earlier values.
                        jsPromptResult.confirm(token);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String s){
        if(s.equals("refreshWebview")){
            webView.reload();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!this.pageLoaded) {
            this.webView.loadUrl(this.homeUrl);
        }

    }

    public WebViewClient webViewClient =new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            InteractiveFragment.this.pageLoaded = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL not starting with http:, https: or itest goes to the system as an
            // ACTION_VIEW intent, and a missing handler is ignored.
            if(!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("itest")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try{
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                }
                return true;
            }else{
                // Web links open in a separate web activity, which gets the URL and the isScreen
                // query value under key "1". The web view itself never navigates here.
                String isScreen = Uri.parse(url).getQueryParameter("isScreen");
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("1", isScreen);
                openActivityForResult(BaseNewWebViewActivity.class, bundle, 666);
                return true;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from any request calls the page's reload() function.
        if(resultCode == 1){
            webView.loadUrl("javascript:reload()");
        }
    }
}
