/*
 * Drives the clock-in fragment of the attendance home screen under Robolectric. Each case signs
 * in, opens the screen through AttendanceTestSupport.openKaoqin, and feeds GPS positions until the
 * fragment has loaded its attendance data before acting. The three cases cover a punch at the
 * site, a refusal away from it that becomes a success once the site's Wi-Fi is connected, and a
 * phone bound to another device being sent to speech verification. Each waits with
 * StandIn.idleUntil or MapsTestSupport.fixUntil rather than a fixed delay, because the loads
 * finish asynchronously.
 */
package com.belnezo.application.ui.attendance;

import static com.belnezo.application.ui.attendance.AttendanceTestSupport.AWAY_LAT;
import static com.belnezo.application.ui.attendance.AttendanceTestSupport.SITE_LAT;
import static com.belnezo.application.ui.attendance.AttendanceTestSupport.SITE_LNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.belnezo.application.StandIn;
import com.belnezo.application.ui.concrete.MapsTestSupport;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import unnamed.ClockInFragment;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    /** E1: caiwu://kaoqin opens attendance; at the site the punch goes through */
    @Test
    public void clocksInAtTheSite() throws Exception {
        AttendanceTestSupport.signIn();
        LocationManager gps = MapsTestSupport.gps();
        ClockInFragment clockIn = AttendanceTestSupport.openKaoqin().get().locationFragment;
        // Positions are fed repeatedly until attendanceData is non-null, so the assertions below
        // run only once the group has loaded.
        MapsTestSupport.fixUntil(gps, SITE_LAT, SITE_LNG, () -> clockIn.attendanceData != null);
        assertEquals("一号工地考勤组", clockIn.attendanceData.getGroupName());
        assertEquals(View.VISIBLE, clockIn.canLocationLayout.getVisibility());
        clockIn.workButtonLayout.performClick();
        StandIn.idleUntil(() -> clockIn.successLayout.getVisibility() == View.VISIBLE);

        // the punch is kept on the day and at the time of the app's clock (GMT+8)
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("GMT+08:00"));
        // Reads the punch back from the server for today's date in GMT+8 and compares its att_tim
        // with the clock. The 60-second window covers the time between the click and this call;
        // for example, a punch stored at 09:00:20 and checked at 09:00:50 gives -30 s, which
        // passes.
        String day = OkGo.<String>post("https://finance.api.example/finance/appatt/findAttendancePersion")
                .params("Token", SpHelper.getString(RuntimeEnvironment.getApplication(), "Token"))
                .params("year_quarter", now.toLocalDate().toString()).execute().body().string();
        String time = JsonParser.parseString(day).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("detail").get("att_tim").getAsString();
        long seconds = Duration.between(now.toLocalDateTime(), now.toLocalDate().atTime(LocalTime.parse(time))).getSeconds();
        assertTrue(time, Math.abs(seconds) < 60);
    }

    /** away from the site the punch is refused; on the site's Wi-Fi the same spot is fine */
    @Test
    public void isRefusedAwayFromTheSiteUnlessOnItsWifi() throws Exception {
        AttendanceTestSupport.signIn();
        LocationManager gps = MapsTestSupport.gps();
        ActivityController<AttendanceHomeActivity> home = AttendanceTestSupport.openKaoqin();
        ClockInFragment clockIn = home.get().locationFragment;
        // AWAY_LAT with the site's own longitude moves the position off the site on latitude
        // alone.
        MapsTestSupport.fixUntil(gps, AWAY_LAT, SITE_LNG, () -> clockIn.attendanceData != null);
        clockIn.workButtonLayout.performClick();
        StandIn.idleUntil(() -> "不在考勤地点或考勤WiFi范围内,打卡失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, clockIn.successLayout.getVisibility());

        WifiInfo site = ShadowWifiInfo.newInstance();
        shadowOf(site).setBSSID(AttendanceTestSupport.SITE_WIFI);
        shadowOf(site).setSSID("GONGDI-WIFI");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(site);
        // Keeps the old data object, so the wait below can tell a fresh load from the one before.
        Object before = clockIn.attendanceData;
        // Pausing and resuming makes the fragment load again with the newly connected Wi-Fi; the
        // wait that follows needs a different attendanceData object.
        home.pause().resume();
        MapsTestSupport.fixUntil(gps, AWAY_LAT, SITE_LNG, () -> clockIn.attendanceData != before);
        clockIn.workButtonLayout.performClick();
        StandIn.idleUntil(() -> clockIn.successLayout.getVisibility() == View.VISIBLE);
    }

    /** a phone that is not the user's must be verified (spoken code, then face) before clocking in */
    @Test
    public void anUnknownPhoneIsSentToVerification() throws Exception {
        AttendanceTestSupport.signIn();
        // With attendance.devices.1 set to another phone, the signed-in user's registered device
        // no longer matches this one.
        StandIn.set("attendance.devices.1", "\"another-phone\"");
        LocationManager gps = MapsTestSupport.gps();
        AttendanceHomeActivity home = AttendanceTestSupport.openKaoqin().get();
        ClockInFragment clockIn = home.locationFragment;
        MapsTestSupport.fixUntil(gps, SITE_LAT, SITE_LNG, () -> clockIn.attendanceData != null);
        assertEquals("当前手机和用户不一致,需要进行身份验证!", clockIn.popupDialog.messageText.getText().toString());
        // The popup's positive button must start the speech step, the first of the two checks.
        clockIn.popupDialog.positiveButton.performClick();
        assertEquals(SpeechRecognitionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
