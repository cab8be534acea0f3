/*
 * Checks both ways the app joins Wi-Fi. WIFIAutoConnectionService, started with an SSID in its
 * intent, must connect to that network once the main looper runs. A NETWORK_STATE_CHANGED_ACTION
 * broadcast must then make the receiver reconnect to HI-LINK_CDA5. siteWifi from
 * WifiMainActivityTest sets the single scan result that each step sees.
 */
package com.belnezo.application.ui.wifi;

import static com.belnezo.application.ui.wifi.WifiMainActivityTest.siteWifi;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WIFIStateReceiverTest {

    @Test
    public void theServiceJoinsTheNetworkItIsGivenAndTheReceiverRejoinsItsOwn() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        siteWifi("SITE-AP");
        Robolectric.buildService(WIFIAutoConnectionService.class,
                new Intent().putExtra("Hi-LINK_CDA5", "SITE-AP").putExtra("12345678", "pass1234")).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // getSSID wraps the name in double quotes, which is why the expected value has escaped
        // quotes.
        assertEquals("\"SITE-AP\"", manager.getConnectionInfo().getSSID());

        // 清单里注册的广播：网络状态变化时重连 HI-LINK_CDA5
        siteWifi("HI-LINK_CDA5");
        // Sent through the application context, so only a receiver registered for this action can
        // react to it.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("\"HI-LINK_CDA5\"", manager.getConnectionInfo().getSSID());
    }
}
