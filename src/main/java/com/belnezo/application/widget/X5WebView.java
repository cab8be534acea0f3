/*
 * Hosts web pages in a Tencent X5 WebView and exposes this object to their scripts under the name
 * "Android". Through it, pages can show and hide a loading dialog, store a login token with its
 * expiry, and send the user to the login screen. The constructor applies initSettings, registers
 * the bridge, and then keeps the context that the bridge methods use for the dialog, SpHelper
 * storage and starting activities. The loadingDialog field is created on first use and reused
 * afterward.
 */
package com.belnezo.application.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnezo.application.R;
import com.belnezo.application.ui.login.LoginActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

import unnamed.LoadingDialog;
import unnamed.SpHelper;
import org.greenrobot.eventbus.EventBus;

public class X5WebView extends WebView {
	public Context context;
	public LoadingDialog loadingDialog;

	@SuppressLint("SetJavaScriptEnabled")
	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// initSettings reads getContext() rather than the context field, which is only assigned
		// afterwards.
		initSettings();
		this.getView().setClickable(true);
		this.addJavascriptInterface(this, "Android");
		this.context = context;
	}

	@Override
	public void destroy() {
		super.destroy();
		// Clearing runs after the view is destroyed and uses the stored context, so the whole X5
		// cache is dropped along with the view.
		QbSdk.clearAllWebViewCache(context, true);
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void startDialogLoading(){
		// 页面脚本在后台线程调用，弹窗交给主线程
		post(new Runnable() {
			@Override
			public void run() {
				// Only the first call builds the dialog; later calls reshow the same instance if
				// it is hidden.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(context, R.style.Loading);
					loadingDialog.show();
				} else if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		});
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void dissmisDialogLoading(){
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			// On any failure while hiding, the dialog is also cancelled so it does not stay up.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog.cancel();
			}
		}
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void setAppToken(String token){
		try {
			JSONObject jsonObject = JSON.parseObject(token);
			// A missing "Expire" key makes parseLong throw, which lands in the catch below.
			String Token = jsonObject.getString("Token");
			long Expire = Long.parseLong(jsonObject.getString("Expire"));
			long currentTime = (new Date()).getTime();
			BigDecimal b1 = new BigDecimal(Expire);
			BigDecimal b2 = new BigDecimal(currentTime);
			// Expire is treated as a span added to the current time in milliseconds. For example,
			// Expire 3600000 at now 1000 stores "3601000".
			String time = "" + b1.add(b2).longValue();
			SpHelper.putString(context, "time", time);
			SpHelper.putString(context, "Token", Token);

		} catch (Exception e) {
			// Any parse failure blanks the token and leaves the old "time" value as it is.
			SpHelper.putString(context, "Token", "");
		}
	}

	/**
	 * 初始化webView
	 */
	public final void initSettings() {
		WebSettings webSetting = this.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setAllowFileAccessFromFileURLs(true);
		webSetting.setAllowUniversalAccessFromFileURLs(false);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setAppCacheEnabled(false);
		webSetting.setDomStorageEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setDatabaseEnabled(false);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		String appCachePath = this.getContext().getFilesDir()
				.getAbsolutePath() + "/webcache";
		webSetting.setAppCachePath(new File(appCachePath).getAbsolutePath());
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		String agent = webSetting.getUserAgentString();
		// The suffix is appended with no separating space.
		webSetting.setUserAgentString(agent + "android3.2.2");
		agent = this.getSettings().getUserAgentString();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// compatibility mode for mixed content
			webSetting.setMixedContentMode(2);
		}
		this.getSettings().setBlockNetworkImage(false);

	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void toAppLogin() {
		// The plain string "token" is posted as the event before the login screen opens.
		EventBus.getDefault().post("token");
		Intent intent = new Intent(context, LoginActivity.class);
		this.context.startActivity(intent);
	}
}
