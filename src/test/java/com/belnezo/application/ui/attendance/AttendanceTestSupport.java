package com.belnezo.application.ui.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.belnezo.application.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.SpHelper;

/** What the attendance tests share: a signed-in user (as LoginActivity leaves it) and the kaoqin link. */
public final class AttendanceTestSupport {
    /**
     * Holds only static helpers.
     */
    private AttendanceTestSupport() {
    }

    /** the GPS position (WGS-84) that the location SDK reports as the seed rule's place (data.json, GCJ-02),
     *  and a spot 2 km north of it */
    public static final double SITE_LAT = 30.5928, SITE_LNG = 114.3055, AWAY_LAT = 30.6108;
    /** the BSSID of the seed rule's Wi-Fi */
    public static final String SITE_WIFI = "aa:bb:cc:00:00:01";

    /** fresh stand-in data, then the Token and the finance host the login screen stores */
    public static void signIn(String phone, String password) throws Exception {
        StandIn.start();
        // start, then reset: each test begins from the seed data, whatever an earlier test saved.
        StandIn.reset();
        // Logs in over HTTP rather than through LoginActivity, then stores only the two values the
        // attendance screens read.
        String body = OkGo.<String>post("https://user.api.example/user/login/loginWithPassword")
                .params("phone", phone).params("password", password).execute().body().string();
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        Context app = RuntimeEnvironment.getApplication();
        SpHelper.putString(app, "Token", data.get("Token").getAsString());
        SpHelper.putString(app, "finance", "https://finance.api.example");
    }

    public static void signIn() throws Exception {
        signIn("13800000001", "123456");
    }

    /** what a web page's caiwu://kaoqin link opens */
    public static ActivityController<AttendanceHomeActivity> openKaoqin() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("caiwu://kaoqin"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity returns null if the manifest routes no activity for this browsable link,
        // so the test fails here. setClassName then pins the resolved target.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return Robolectric.buildActivity(AttendanceHomeActivity.class, link).setup();
    }

    /** taps a tab of the bottom bar */
    public static void tab(AttendanceHomeActivity home, int id) {
        home.bottomNav.setSelectedItemId(id);
        // Selecting the item only posts the fragment change. Idling the main looper applies it
        // before the caller looks up views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** until every request sent has been answered and its answer handled */
    public static void quiet() throws InterruptedException {
        // Only requests sent through OkGo's client are counted, and both running and queued must
        // reach zero.
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        StandIn.idleUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // Answer callbacks are posted to the main looper, so one more idle runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(long ms) {
        // Runs the tasks due within ms on the paused main looper's clock. 0 runs only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
