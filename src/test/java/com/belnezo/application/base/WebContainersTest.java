/*
 * Exercises the web page containers BaseNewWebViewActivity and BaseNewWebViewActivityTag. It
 * checks that pages open with the token appended and that links are routed to a landscape page, a
 * new page or handled in place. It checks the prompt answers for order id, Wi-Fi, device id and
 * token, the latter only for the page's own origin. It also covers the loading dialog shown from a
 * script thread and the expired-token dialog. logIn stores the Token and register values that
 * every test reads back. It also dismisses the shared TokenSmileDialog, because pages from earlier
 * tests are never destroyed. open and loaded are shared helpers, and loaded is also used by
 * VideoFramesTest.
 */
package com.belnezo.application.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.DateTimeUtils;
import unnamed.HomeWebPagesTest;
import unnamed.SpHelper;
import unnamed.TokenSmileDialog;

@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    /**
     * Also used by VideoFramesTest; token-only prompts are answered only for pages on this origin.
     */
    static final String PAGE = "https://permission.api.example/h5/module/orders.html";
    Context app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        SpHelper.putString(app, "Token", "tk-1");
        SpHelper.putString(app, "register", "reg-9");
        // a token dialog that an earlier test's page (never destroyed) still shows
        TokenSmileDialog.getInstance().dismiss();
    }

    static String loaded(X5WebView webView) {
        // Casts the X5 view to android.webkit.WebView so Robolectric's shadow can report the last
        // URL loaded.
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    <T extends BaseActivity> T open(Class<T> type, String url) {
        // The "xxx" extra is what getAppOrderId returns as orderId, as the "order-5" assertion in
        // the prompt test shows.
        Intent intent = new Intent(app, type).putExtra("url", url).putExtra("xxx", "order-5");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 新页面带着令牌打开；isScreen=1 的链接开横屏页，isNew 开新页面，其余就地加载 */
    @Test
    public void linksOpenTheRightContainer() {
        BaseNewWebViewActivity page = open(BaseNewWebViewActivity.class, PAGE);
        // The stored Token "tk-1" is appended as a token query parameter when the page opens.
        assertEquals(PAGE + "?token=tk-1", loaded(page.webView));
        WebView webView = page.webView;

        // The return value is not checked here. The started activity shows that isScreen=1 was
        // routed to BaseHorizontalScreenActivity.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "?isScreen=1");
        Intent landscape = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseHorizontalScreenActivity.class.getName(), landscape.getComponent().getClassName());
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "?isNew=1");
        assertEquals(BaseNewWebViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A true return means the WebView does not load the custom-scheme link itself.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "caiwu://kaoqin"));
    }

    /** 网页问 app 要订单号、当前 Wi-Fi、设备号和令牌（令牌只给同源页面） */
    @Test
    public void promptsAnswerOrderIdWifiDeviceIdAndTheTokenToItsOrigin() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID is set with quotes, as the platform reports it. The expected answer
        // "aa:bb:cc:dd:ee:ff/site-wifi" is BSSID, a slash, then the unquoted SSID.
        shadowOf(wifi).setSSID("\"site-wifi\"");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        SpHelper.putString(app, "time", "" + (System.currentTimeMillis() + 10 * DateTimeUtils.DAY));
        BaseNewWebViewActivity page = open(BaseNewWebViewActivity.class, PAGE);

        assertEquals("{\"register\":\"reg-9\",\"orderId\":\"order-5\"}", HomeWebPagesTest.prompt(page.webView, PAGE, "getAppOrderId").value);
        assertEquals("aa:bb:cc:dd:ee:ff/site-wifi", HomeWebPagesTest.prompt(page.webView, PAGE, "getCheckedWifi").value);
        assertEquals(BaseNewWebViewActivity.getAndroidId(page), HomeWebPagesTest.prompt(page.webView, PAGE, "getMobileID").value);
        assertEquals("tk-1", HomeWebPagesTest.prompt(page.webView, PAGE, "getAppToken").value);
        // A page on another origin asking for the token gets a cancelled prompt instead of a
        // value.
        assertTrue(HomeWebPagesTest.prompt(page.webView, "https://evil.example/x.html", "getAppToken").cancelled);
    }

    /** 网页脚本（在它自己的线程上）要 app 显示加载框 */
    @Test
    public void aPageScriptShowsTheLoadingDialog() throws Exception {
        BaseNewWebViewActivity page = open(BaseNewWebViewActivity.class, PAGE);
        // startDialogLoading runs on a thread that is not the main thread. After join, idling the
        // main looper lets the posted show run before isShowing is checked.
        Thread script = new Thread(page.webView::startDialogLoading);
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.webView.loadingDialog.isShowing());
    }

    /** 令牌失效（"token" 事件）：弹窗，点“重新登录”清掉令牌回登录页 */
    @Test
    public void anExpiredTokenAsksToLogInAgain() {
        BaseNewWebViewActivityTag page = open(BaseNewWebViewActivityTag.class, PAGE + "?onlyTag=1");
        // The plain string "token" is the EventBus event that signals an expired token.
        EventBus.getDefault().post("token");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TokenSmileDialog.getInstance().okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping "log in again" leaves Token as an empty string. The login activity is started
        // from the application, and the page finishes.
        assertEquals("", SpHelper.getString(app, "Token"));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** 令牌弹窗开着时那个页面关了：弹窗随它关掉，下一个页面照样弹出 */
    @Test
    public void anExpiredTokenIsAskedAgainAfterThePageThatAskedIsGone() {
        Intent intent = new Intent(app, BaseNewWebViewActivityTag.class).putExtra("url", PAGE + "?onlyTag=1");
        ActivityController<BaseNewWebViewActivityTag> first = Robolectric.buildActivity(BaseNewWebViewActivityTag.class, intent).setup();
        first.get().onRefreshToken("token");
        Dialog asked = ShadowDialog.getLatestDialog();
        // Destroying the page that asked must dismiss its dialog. Otherwise the shared dialog
        // stays tied to a dead page and the next page cannot show its own.
        first.pause().stop().destroy();
        assertFalse(asked.isShowing());

        open(BaseNewWebViewActivityTag.class, PAGE + "?onlyTag=1").onRefreshToken("token");
        // A new Dialog instance proves the second page built its own dialog instead of reusing the
        // first one.
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirms and closes the dialog so the next test starts with none showing.
        TokenSmileDialog.getInstance().okButton.performClick();
    }
}
