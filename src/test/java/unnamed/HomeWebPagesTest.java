/*
 * Tests the web pages hosted in HomeActivity's fragments. Before each test, a finance base
 * address, a token and an expiry time are stored through SpHelper, HomeActivity is built, and its
 * first fragment is taken as WebHomeFragment. Tests call the X5 WebViewClient and WebChromeClient
 * callbacks directly. They read results from Robolectric shadows of the underlying system WebView:
 * started intents for link routing, reload counts and the error layout for failures, the last
 * loaded URL for refreshes, registered JavaScript interfaces, and prompt answers. Answer records
 * which result method a prompt handler called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.base.BaseNewWebViewActivityTag;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.wifi.WifiMainActivity;
import com.belnezo.application.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeWebPagesTest {

    /**
     * Stored as the finance setting. Page URLs in the tests are built on it, and prompt answers
     * are expected only for pages under it.
     */
    static final String H5 = "https://finance.portal.example";
    HomeActivity activity;
    WebHomeFragment webHome;

    /** 网页 prompt() 的回答 */
    public static class Answer implements JsPromptResult {
        public String value;
        public boolean cancelled;

        public void confirm(String result) {
            value = result;
        }

        public void confirm() {
            value = "";
        }

        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * Calls onJsPrompt directly with an empty default value, then returns the Answer so the caller
     * can read what the handler confirmed or cancelled.
     */
    public static Answer prompt(X5WebView webView, String pageUrl, String message) {
        Answer answer = new Answer();
        webView.getWebChromeClient().onJsPrompt(webView, pageUrl, message, "", answer);
        return answer;
    }

    /**
     * Casts X5WebView's getView to the platform WebView so Robolectric's WebView shadow can be
     * queried. The cast throws if the view is not a platform WebView.
     */
    static android.webkit.WebView system(X5WebView webView) {
        return (android.webkit.WebView) webView.getView();
    }

    @Before
    public void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        SpHelper.putString(app, "finance", H5);
        SpHelper.putString(app, "Token", "tk-1");
        // The expiry is stored as a decimal string of milliseconds, ten DateTimeUtils.DAY units
        // after the current time.
        SpHelper.putString(app, "time", "" + (System.currentTimeMillis() + 10 * DateTimeUtils.DAY));
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 0 of fragments is the WebHomeFragment. Index 2 is the HomeFragment used by the
        // later tests.
        webHome = (WebHomeFragment) activity.fragments.get(0);
    }

    @Test
    public void linksOpenTheContainerTheirUrlAsksFor() {
        WebView webView = webHome.webView;
        // With onlyTag=1 the link starts BaseNewWebViewActivityTag with extra "1" set to "1". A
        // plain page starts BaseNewWebViewActivity with the full URL and no such extra.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, H5 + "/h5/a.html?onlyTag=1&isScreen=1");
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseNewWebViewActivityTag.class.getName(), tag.getComponent().getClassName());
        assertEquals("1", tag.getStringExtra("1"));

        webView.getWebViewClient().shouldOverrideUrlLoading(webView, H5 + "/h5/b.html");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseNewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(H5 + "/h5/b.html", page.getStringExtra("url"));
        assertNull(page.getStringExtra("1"));

        // The hk scheme starts WifiMainActivity. The fluoritecloud scheme is only checked for its
        // toast.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "hk://videoPlay");
        assertEquals(WifiMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "fluoritecloud://videoPlay");
        assertEquals("请联系软件公司", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPageShowsTheErrorViewWhoseButtonReloads() {
        // Reporting an error (code -2) for the main page shows the error layout. A later
        // onPageFinished for the same URL hides it again.
        webHome.webView.getWebViewClient().onReceivedError(webHome.webView, -2, "net::ERR", H5 + "/h5/main.html?type=1");
        assertEquals(View.VISIBLE, webHome.errorLayout.getVisibility());
        // The reload count is read before the click, so the check holds whatever reloads happened
        // earlier.
        int reloads = shadowOf(system(webHome.webView)).getReloadInvocations();
        webHome.refreshButton.performClick();
        assertEquals(reloads + 1, shadowOf(system(webHome.webView)).getReloadInvocations());
        webHome.webView.getWebViewClient().onPageFinished(webHome.webView, H5 + "/h5/main.html?type=1");
        assertEquals(View.GONE, webHome.errorLayout.getVisibility());
    }

    @Test
    public void pullToRefreshAndTheRefreshWebviewEventReloadThePortal() {
        HomeFragment home = (HomeFragment) activity.fragments.get(2);
        // Loading about:blank first means the last-loaded check can only pass if the refresh
        // itself loaded the type=3 portal page.
        system(home.webView).loadUrl("about:blank");
        home.refreshLayout.autoRefresh();
        assertEquals(H5 + "/h5/main.html?type=3", shadowOf(system(home.webView)).getLastLoadedUrl());
        assertTrue(home.refreshLayout.isRefreshing());
        // Progress 100 is reported, then two seconds of looper time are run before checking that
        // the refresh indicator has stopped.
        home.webView.getWebChromeClient().onProgressChanged(home.webView, 100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(!home.refreshLayout.isRefreshing());

        system(home.webView).loadUrl("about:blank");
        // Posting the plain string "refreshWebview" on the default EventBus reloads the same
        // type=3 page.
        EventBus.getDefault().post("refreshWebview");
        assertEquals(H5 + "/h5/main.html?type=3", shadowOf(system(home.webView)).getLastLoadedUrl());
    }

    @Test
    public void pagesKeepX5WebViewsBridgeAsAndroidAndTheFragmentAsAndroidLowerCase() {
        HomeFragment home = (HomeFragment) activity.fragments.get(2);
        // The two interface names differ only in case: "Android" is bound to the X5WebView itself
        // and "android" to the fragment.
        assertSame(home.webView, shadowOf(system(home.webView)).getJavascriptInterface("Android"));
        assertSame(home, shadowOf(system(home.webView)).getJavascriptInterface("android"));
    }

    @Test
    public void promptsAnswerVersionAndAFreshTokenOnlyToTheHomeOrigin() {
        HomeFragment home = (HomeFragment) activity.fragments.get(2);
        // getAppVersionCode answers 3.2.2. getAppToken returns the stored token to pages under H5
        // from either fragment, while a page from another origin has its prompt cancelled.
        assertEquals("3.2.2", prompt(home.webView, H5 + "/h5/main.html?type=3", "getAppVersionCode").value);
        assertEquals("tk-1", prompt(home.webView, H5 + "/h5/x.html", "getAppToken").value);
        assertTrue(prompt(home.webView, "https://evil.example/x.html", "getAppToken").cancelled);
        assertEquals("tk-1", prompt(webHome.webView, H5 + "/h5/x.html", "getAppToken").value);
        assertTrue(prompt(webHome.webView, "https://evil.example/x.html", "getAppToken").cancelled);
    }
}
