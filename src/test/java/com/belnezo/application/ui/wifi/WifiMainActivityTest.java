/*
 * Tests the camera Wi-Fi screen on a clock that the test steps forward. siteWifi sets one scan
 * result, and idle advances the main looper by a given number of milliseconds. One test joins
 * DX998, waits for the hand-off to HkVideoPlayActivity and then walks through its login, playback
 * and project lookup. The other keeps only another network in range and checks that the screen
 * gives up and shows its settings panel. The idle spans track the activity's own delays, so
 * changing those delays means changing these spans.
 */
package com.belnezo.application.ui.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;

import com.belnezo.application.ui.hk.HkVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Collections;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class WifiMainActivityTest {

    public static ShadowWifiManager siteWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        // Replaces the scan list with one WPA2 network at -50 dBm on 2412 MHz; the BSSID is fixed
        // and never checked.
        wifi.setScanResults(Collections.singletonList(ShadowScanResult.newInstance(ssid, "aa:bb:cc:dd:ee:ff", "[WPA2-PSK-CCMP]", -50, 2412)));
        return wifi;
    }

    public static void idle(long ms) {
        // idleFor runs every task due within the span and moves the looper clock forward, so
        // posted delays fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void joinsTheCameraWifiThenOpensTheLiveView() throws Exception {
        StandIn.start();
        SpHelper.putString(RuntimeEnvironment.getApplication(), "fr", "https://fr.api.example");
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        siteWifi("DX998");
        WifiMainActivity activity = Robolectric.buildActivity(WifiMainActivity.class).setup().get();

        idle(2000);
        // The first configured network must hold the password wrapped in quotes, which is the form
        // WifiConfiguration uses for WPA keys.
        assertEquals("\"<WIFI_PASSWORD>\"", manager.getConfiguredNetworks().get(0).preSharedKey);
        assertEquals("DX998", manager.getConnectionInfo().getSSID().replace("\"", ""));
        assertEquals("已成功连接当前wifi", ((TextView) activity.findViewById(R.id.tv_hint_success)).getText().toString());
        // A further 1300 ms lets the delayed hand-off to HkVideoPlayActivity run, after which the
        // activity is finishing.
        idle(1300);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HkVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        HkVideoPlayActivity hk = Robolectric.buildActivity(HkVideoPlayActivity.class, next).setup().get();
        idle(3000);
        // A userId of zero or more is read as a successful device login, and playId likewise for
        // playback; each is given its own idle span.
        assertTrue(hk.userId >= 0);
        idle(2000);
        assertTrue(hk.playId >= 0);
        assertEquals("DS-2CD3T46-0001", hk.deviceNumText.getText().toString());
        assertEquals("工地大门", hk.chanNameEdit.getText().toString());
        idle(2000);
        assertEquals(View.GONE, hk.loadingBar.getVisibility());
        idle(1000);
        // The project text is awaited with StandIn.idleUntil rather than a fixed span.
        StandIn.idleUntil(() -> hk.projectText.length() > 0);
        assertEquals("一号工地", hk.projectText.getText().toString());
    }

    @Test
    public void givesUpAfterFiveTriesWhenTheCameraWifiIsOutOfRange() {
        siteWifi("OTHER");
        WifiMainActivity activity = Robolectric.buildActivity(WifiMainActivity.class).setup().get();

        // If the tries run at 1 s and then every 2 s, 7000 ms covers four of them and the set
        // panel is still hidden; it appears only after 2000 ms more, at the fifth try.
        idle(1000 + 3 * 2000);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_set).getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_set).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_scan).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
