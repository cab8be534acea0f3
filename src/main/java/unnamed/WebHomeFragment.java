/*
 * Shows the home page inside a web view and links it to native screens. initView wires the views
 * and pull-to-refresh, then initData loads the home URL, installs the page and Chrome clients and
 * registers for bus events, which onDestroy unregisters. Tapped links leave the home view: web
 * links open new web activities, two fixed schemes map to native actions, and others go to the
 * system. Pages from the home origin get the login token through a JavaScript prompt, which may
 * first renew it over the network and store the new token and its expiry.
 */
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.base.BaseNewWebViewActivityTag;
import com.belnezo.application.base.BaseWebViewActivity;
import com.belnezo.application.bean.RefreshBean;
import com.belnezo.application.test.Main8Activity;
import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.ui.wifi.WifiMainActivity;
import com.belnezo.application.widget.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.math.BigDecimal;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

public class WebHomeFragment extends BaseFragment
{

	/**
	 * When non-empty, page titles are copied into homePersonView, except for pages whose URL
	 * contains this value.
	 */
	public String targetUrl;
	public String homeUrl;
	public TextView homePersonView;
	/**
	 * Snapshot of the stored token, taken in initData and handed to pages when no renewal is
	 * requested.
	 */
	public String token;
	/**
	 * Stored expiry as a decimal string of epoch milliseconds plus the server's expire value; an
	 * empty or unparsable value sends onJsPrompt down its fallback path.
	 */
	public String savedTime;
	public SmartRefreshLayout refreshLayout;
	public TextView refreshButton, projectView;

	public RelativeLayout errorLayout;

	/**
	 * Posts the stored token to the host's refresh endpoint and answers the pending JavaScript
	 * prompt asynchronously with the new token.
	 */
	public final void requestRefreshToken(final JsPromptResult result) {
		String hostUrl = SpHelper.getString(getActivity(), "user");
		String url = StringUtils.join(hostUrl, "/user/emp/refreshToken");
		OkGo.<RefreshBean>post(url)
				.params("Token",SpHelper.getString(getActivity(), "Token"))
				.execute(new JsonCallback<RefreshBean>(RefreshBean.class, getActivity(), false) {

					@Override
					public void onError(Response<RefreshBean> response) {
						// Failure clears the stored token and time, sends the user to login and
						// finishes the host activity; the prompt result is left unanswered.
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
						long now = new Date().getTime();
						// BigDecimal adds expire to the current epoch milliseconds before
						// narrowing to long, e.g. expire 7200 at now 1000000 stores 1007200.
						BigDecimal bigDecimal = new BigDecimal(expire);
						BigDecimal now2 = new BigDecimal(now);
						BigDecimal add = bigDecimal.add(now2);
						long overtime = add.longValue();
						SpHelper.putString(getActivity(), "time", "" + overtime);
						SpHelper.putString(getActivity(), "Token", token);
						// confirm hands the token back as the return value of the page's prompt
						// call.
						result.confirm(token);
					}
				});
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_two_home_content;
	}

	@Override
	public void initData() {
		// webView is assigned in initView, so initData only works once initView has run.
		token = SpHelper.getString(getActivity(), "Token");
		// Page scripts see this fragment as the object android; only its @JavascriptInterface
		// methods are reachable from them.
		webView.addJavascriptInterface(this, "android");
		webView.setWebChromeClient(new WebChromeClientImpl());
		webView.setWebViewClient(webViewClient);
		// The same string is the origin that onJsPrompt checks against and the page that
		// pull-to-refresh returns to.
		homeUrl = StringUtils.join(getBaseUrl(), "/h5/main.html", "?type=1");
		webView.loadUrl(homeUrl);
		savedTime = SpHelper.getString(getActivity(), "time");
		//注册事件订阅
		EventBus.getDefault().register(this);
	}

	public X5WebView webView;
	public boolean translucent;
	public static WebHomeFragment newInstance(String param1, String param2) {
		WebHomeFragment fragment = new WebHomeFragment();
		return fragment;
	}

	@Override
	public void initView(View view) {
		translucent = true;
		// Sets the pixel format of the whole host window, not just this fragment's views.
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		webView = (X5WebView) view.findViewById(R.id.fragment_two_webview);
		errorLayout = (RelativeLayout) view.findViewById(R.id.rl_error);
		homePersonView = (TextView) view.findViewById(R.id.iv_home_person);
		refreshButton = (TextView) view.findViewById(R.id.tv_afresh);
		refreshButton.setOnClickListener(this);

		projectView = (TextView) view.findViewById(R.id.tv_project);

		refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart);
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setEnableOverScrollDrag(true);
		refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				if (homeUrl != null) {
					// loadUrl runs right after reload, so the refresh ends on the home URL even if
					// the user had navigated elsewhere in this view.
					webView.reload();
					webView.loadUrl(homeUrl);
				}
			}
		});
		// The project label keeps its layout text when no identityName is stored.
		String identityName = SpHelper.getString( getActivity(), "identityName");
		if(!TextUtils.isEmpty(identityName)){
			projectView.setText(identityName);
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

	public WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView webView, String s) {
			super.onPageFinished(webView, s);
			// Hides the error overlay after any finished load, including one started from the
			// retry button.
			errorLayout.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView webView, int i, String s, String s1) {
			super.onReceivedError(webView, i, s, s1);
			// Shows the overlay that holds the retry button.
			errorLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
			// Every resource request is passed to Main8Activity.interceptRequest; a null return
			// lets the web view fetch the resource itself.
			return Main8Activity.interceptRequest(url);
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String s) {
			// Web and itest links never load here; each opens a new activity carrying the URL and
			// its isRefresh, isTitle and isScreen query values, which are null when absent.
			if (s.startsWith("http:") || s.startsWith("https:") || s.startsWith("itest")) {
				// onlyTag is matched anywhere in the URL, not only as a parameter, and selects
				// BaseNewWebViewActivityTag instead of BaseNewWebViewActivity.
				if (s.contains("onlyTag")) {
					Uri uri = Uri.parse(s);
					String isScreen = uri.getQueryParameter("isScreen");
					String refresh = uri.getQueryParameter("isRefresh");
					String isTitle = uri.getQueryParameter("isTitle");
					Bundle bundle = new Bundle();
					bundle.putString("url", s);
					bundle.putString("refresh", refresh);
					bundle.putString("no_title", isTitle);
					bundle.putString("1", isScreen);
					openActivity(BaseNewWebViewActivityTag.class, bundle);
					return true;
				} else {
					Uri uri = Uri.parse(s);
					String isScreen = uri.getQueryParameter("isScreen");
					String refresh = uri.getQueryParameter("isRefresh");
					String isTitle = uri.getQueryParameter("isTitle");
					Bundle bundle = new Bundle();
					bundle.putString("url", s);
					bundle.putString("refresh", refresh);
					bundle.putString("no_title", isTitle);
					bundle.putString("1", isScreen);
					openActivity(BaseNewWebViewActivity.class, bundle);
					return true;
				}
			}else if (s.equals("fluoritecloud://videoPlay")){

				// This scheme only shows a fixed long toast.
				ToastUtils.showLong(getActivity(),"请联系软件公司");

				return true;
			}else if (s.equals("hk://videoPlay")){

				openActivity(WifiMainActivity.class);

				return true;
			}

			// Any other scheme goes to the system; if no app handles it the tap is dropped, and
			// returning true keeps the web view from trying to load it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));

			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app handles this scheme.
			}

			return true;
		}
	};


	public class WebChromeClientImpl extends WebChromeClient {

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			// Pages ask for native values by calling prompt with a fixed message; what reaches
			// result.confirm becomes prompt's return value.
			if (message.equals("getAppToken")) {
				// 令牌只给与首页同源的页面
				if (!BaseWebViewActivity.isSameOrigin(url, homeUrl)) {
					// cancel makes the page's prompt return null, so pages from other origins get
					// no token.
					result.cancel();
					return true;
				}
				long now = new Date().getTime();
				try {
					// Fewer than three days between the stored time and now triggers a network
					// renewal that answers later; otherwise the cached token is returned at once.
					long day = DateTimeUtils.daysBetween(Long.parseLong(savedTime), now);
					if (day < 3) {
						requestRefreshToken(result);
					}else {
						result.confirm(token);
					}
				} catch (Exception e) {
					// An empty or unparsable time is replaced with now, and the cached token is
					// returned without renewal.
					long nowTime = new Date().getTime();
					savedTime = "" + nowTime;
					SpHelper.putString(getActivity(), "time", savedTime);
					result.confirm(token);
				}
				return true;
			}

			if (message.equals("getAppVersionCode")) {
				// The reported version is a fixed string, not read from the package.
				result.confirm("3.2.2");
				return true;
			}

			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedTitle(WebView webView, String s) {
			super.onReceivedTitle(webView, s);
			// Title updates are skipped entirely while targetUrl is empty.
			if (!TextUtils.isEmpty(targetUrl)) {
				if (webView.getUrl().contains(targetUrl)) {
					return;
				}
				// Titles containing this fixed text or http are blanked rather than shown.
				if (webView.getTitle().contains("无法打开")) {
					homePersonView.setText("");
				}else if(webView.getTitle().contains("http")){
					homePersonView.setText("");
				}else {
					homePersonView.setText("");
					homePersonView.setText(webView.getTitle());
				}
			}

		}

		@Override
		public void onProgressChanged(WebView webView, int i) {
			super.onProgressChanged(webView, i);
			// Past 50 percent progress the refresh header closes after 500 ms; later progress
			// calls in the same load call finishRefresh again.
			if (i > 50) refreshLayout.finishRefresh(500);
		}

		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
			super.onShowCustomView(view, customViewCallback);
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
		}

	}
	@Override
	public void onClick(View view) {
		// tv_afresh is the retry button in the error overlay; reload repeats the failed load, and
		// onPageFinished hides the overlay.
		switch (view.getId()) {
			case R.id.tv_afresh:
				webView.reload();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData; without it the bus keeps a reference to the
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
	}

	// Called from the page's JavaScript; no loading dialog is shown here
	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void startDialogLoading() {

	}

	// Called from the page's JavaScript; no loading dialog is shown here
	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void dissmisDialogLoading() {

	}

	/**
	 * Delivered on the main thread because it touches views; every String posted to the bus lands
	 * here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshWebView(String status){
		if(!TextUtils.isEmpty(status)){
			// Only refreshWebview reloads the home page; every String event still refreshes the
			// project label from storage.
			if(status.equals("refreshWebview")){
				webView.loadUrl(homeUrl);
			}
		}
		String identityName = SpHelper.getString( getActivity(), "identityName");
		if(!TextUtils.isEmpty(identityName)){
			projectView.setText(identityName);
		}
	}
}
