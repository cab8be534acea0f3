/*
 * These tests cover how the launcher Main8Activity starts, with requests answered through StandIn.
 * They check the first-run consent dialog with its policy link and its OK, a failed host lookup on
 * the first run, and the stored-token paths: a token near expiry, a refused token, and no token.
 * The state lives in SpHelper keys, "true" for consent, "user" for the host, "Token" and "time"
 * for the expiry, which signedIn fills before the activity is built. waitForNext polls, because
 * the launcher moves on only once its requests have been answered.
 */
package com.belnezo.application.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.belnezo.application.base.BaseSmartRefreshWebvieActivity;
import com.belnezo.application.ui.attendance.AttendanceTestSupport;
import com.belnezo.application.ui.home.HomeActivity;
import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.ui.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class Main8ActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with requests being answered before the
        // launcher is built.
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A1: the launcher asks for consent on the first run, fetches the hosts, and OK opens login */
    @Test
    public void firstRunAsksConsentThenOpensLogin() throws Exception {
        // Resolving the package's launch intent proves that Main8Activity is the entry the
        // launcher starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Main8Activity.class.getName(), launch.getComponent().getClassName());
        Main8Activity activity = Robolectric.buildActivity(Main8Activity.class, launch).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The host lookup runs asynchronously, so the test waits until the "user" key is filled
        // before checking its value and the static resourceLoader.
        StandIn.idleUntil(() -> !SpHelper.getString(app, "user").isEmpty());
        assertEquals("https://user.api.example", SpHelper.getString(app, "user"));
        assertNotNull(Main8Activity.resourceLoader);

        // The dialog's policy link starts a refreshing web page with the privacy title. The page
        // is built from that exact intent to check what it loads.
        dialog.findViewById(R.id.tv_miaoshu).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        BaseSmartRefreshWebvieActivity page = Robolectric.buildActivity(BaseSmartRefreshWebvieActivity.class, policy).setup().get();
        assertEquals("隐私政策声明", page.titleBar.getCenterTextView().getText().toString());
        assertEquals("http://app-service.example/h5/app/index.html", page.webView.getUrl());

        // OK stores "true" under the key "true" and only then starts login.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("true", SpHelper.getString(app, "true"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A1: a host lookup that fails on the first run leaves the consent dialog up; only its OK opens login */
    @Test
    public void aFailedLookupOnTheFirstRunWaitsForConsent() throws Exception {
        // With Sf_TYPE stored as "9", this test expects the host lookup to fail.
        SpHelper.putString(app, "Sf_TYPE", "9");
        Main8Activity activity = Robolectric.buildActivity(Main8Activity.class).setup().get();
        // Waiting until every request is answered and handled makes the later null check
        // meaningful rather than too early.
        AttendanceTestSupport.quiet();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A3: a stored token close to expiry is refreshed at start, then home opens */
    @Test
    public void storedTokenIsRefreshedThenHomeOpens() throws Exception {
        // The token comes from a real login, and an expiry one day away is treated as close to
        // expiry.
        String token = LoginActivityTest.loginToken("13800000001", "123456");
        signedIn(token, System.currentTimeMillis() + DAY);
        Main8Activity activity = Robolectric.buildActivity(Main8Activity.class).setup().get();

        Intent next = waitForNext(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(token, SpHelper.getString(app, "Token"));
        // The refreshed expiry must be more than six days ahead, so keeping the old one-day expiry
        // would fail this check.
        assertTrue(Long.parseLong(SpHelper.getString(app, "time")) > System.currentTimeMillis() + 6 * DAY);
    }

    /** A3: a token the server refuses is cleared and login opens */
    @Test
    public void refusedTokenIsClearedAndLoginOpens() throws Exception {
        // The server refuses "expired", which must empty the stored Token and lead to login.
        signedIn("expired", System.currentTimeMillis() + DAY);
        Main8Activity activity = Robolectric.buildActivity(Main8Activity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertEquals("", SpHelper.getString(app, "Token"));
    }

    /** A3: without a token the launcher opens login at once */
    @Test
    public void noTokenOpensLogin() {
        // Consent is marked as given, the same value the dialog's OK stores, but no Token is
        // stored, so no request is needed before login.
        SpHelper.putString(app, "true", "true");
        Activity activity = Robolectric.buildActivity(Main8Activity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * One day is 86,400,000 ms; the L suffix keeps sums such as 6 * DAY in long arithmetic.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Fills the keys that the launcher reads for a signed-in user: consent, the user host, the
     * Token and its expiry in ms.
     */
    void signedIn(String token, long expiry) {
        SpHelper.putString(app, "true", "true");
        SpHelper.putString(app, "user", "https://user.api.example");
        SpHelper.putString(app, "Token", token);
        SpHelper.putString(app, "time", String.valueOf(expiry));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda stores it in a one-item
     * array instead of calling it again after the wait.
     */
    public static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
