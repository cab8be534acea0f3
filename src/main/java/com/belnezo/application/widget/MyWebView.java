/*
 * A WebView that loads script-enabled pages and registers itself as the page object "Android", so
 * page scripts can show or hide a loading dialog, save a login token and open the login screen.
 * The constructor applies the settings before registering the bridge. The bridge methods then
 * share two fields: the context and a loading dialog that is created on first use. A dismiss call
 * does nothing until a start call has created the dialog.
 */
package com.belnezo.application.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnezo.application.R;
import com.belnezo.application.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import unnamed.LoadingDialog;
import unnamed.SpHelper;

public class MyWebView extends WebView {

    /**
     * Assigned after the bridge is registered in the constructor; every bridge method reads it to
     * build dialogs, store preferences or start activities.
     */
    public Context context;
    /**
     * Null until the first startDialogLoading call, then reused by later start and dismiss calls.
     */
    public LoadingDialog loadingDialog;

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
        //添加对象，用来被H5进行调用
        addJavascriptInterface(this, "Android");
        this.context = context;
    }

    public final void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);                                 //是否支持Js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);             // 支持通过JS打开新窗口
        webSettings.setAllowFileAccess(true);                                        //是否支持文件访问权限
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSupportZoom(false);                                           //是否支持变焦
        webSettings.setBuiltInZoomControls(true);                            //是否支持放大缩小按钮
        webSettings.setSupportMultipleWindows(true);                         // 支持多窗口

        webSettings.setUseWideViewPort(true);                                         //使用宽视口

        webSettings.setAppCacheEnabled(false);                                        //是否启用缓存
        webSettings.setDomStorageEnabled(false);                                      //是否开启本地DOM存储

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);      // 设置缓存模式
        webSettings.setDatabaseEnabled(true);                                         //启用数据库

        webSettings.setGeolocationEnabled(true);                                      // 启用地理定位
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);                               // 设置Application Caches 最大容量
        String appCacheDir = this.getContext().getCacheDir().getAbsolutePath();       // 设置Application Caches 缓存目录
        webSettings.setAppCachePath(appCacheDir);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);          // 设置渲染优先级

        // The suffix is appended with no separator, so a user agent ending in "Safari/537.36"
        // becomes "Safari/537.36android3.2.2", which the page can match on.
        webSettings.setUserAgentString(webSettings.getUserAgentString()+"android3.2.2");

        getSettings().getUserAgentString();
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void dissmisDialogLoading(){
        try {
            // A dialog that is null or already hidden is skipped; if dismissing throws, the catch
            // block tries dismiss and then cancel.
            if (loadingDialog!=null&&
                    loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            if (loadingDialog!=null){
                loadingDialog.dismiss();
                loadingDialog.cancel();
            }
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setAppToken(String str){
        try {
            // For input such as {"Token":"abc","Expire":"..."}, "abc" is saved under the key
            // "Token".
            JSONObject json = JSON.parseObject(str);
            String loginToken = json.getString("Token");
            json.getString("Expire");
            // If the "Token" key is absent, getString returns null and that null is what gets
            // saved.
            SpHelper.putString(context, "Token", loginToken);
        } catch (Exception e) {
            //解析json失败时清除 token
            SpHelper.putString(context, "Token", "");
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void startDialogLoading(){
        // 页面脚本在后台线程调用，弹窗交给主线程
        post(new Runnable() {
            @Override
            public void run() {
                // The dialog is built only once; later calls reshow the same instance and skip the
                // show if it is already visible, so repeated calls never stack dialogs.
                if (loadingDialog==null){
                    loadingDialog = new LoadingDialog(context, R.style.Loading);
                    loadingDialog.show();
                }else if(!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * 用于提供给H5进行调用
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void toAppLogin(){
        //token失效,退出登陆，并直接去到登陆页
        EventBus.getDefault().post("token");
        // The "token" string event is posted before navigation, so String subscribers on the
        // default bus can react before the login screen starts.
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
