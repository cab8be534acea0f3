/*
 * Checks under Robolectric that adding a Wi-Fi to an attendance group picks up the network the
 * phone is connected to, and that adding the same network twice keeps one entry. The test sets the
 * shadow WifiManager's connection info and opens AttendanceWifiActivity with an empty GroupBean.
 * It then runs the add flow twice: onRightTextClick, building AddAttendanceWiFiActivity from the
 * recorded intent, and feeding its result back with receiveResult. Finishing the list screen must
 * return resultCodeSaved and the list under the wifiList extra.
 */
package com.belnezo.application.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.belnezo.application.R;
import com.belnezo.application.bean.AttendanceRelueBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendanceWifiTest {

    /** E7: the Wi-Fi the phone is on becomes a Wi-Fi of the group, once; the group's list goes back to the rule */
    @Test
    public void addsTheWifiThePhoneIsOn() {
        WifiInfo site = ShadowWifiInfo.newInstance();
        // The SSID is set with surrounding quotes, as WifiInfo reports a UTF-8 SSID; the add
        // screen is expected to show it without them.
        shadowOf(site).setSSID("\"GONGDI-2\"");
        shadowOf(site).setBSSID("aa:bb:cc:00:00:02");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(site);
        // The permission is granted before setup, so both screens already hold it when they are
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), AttendanceWifiActivity.class)
                .putExtra("bean", new AttendanceRelueBean.DataBean.GroupBean());
        ActivityController<AttendanceWifiActivity> controller = Robolectric.buildActivity(AttendanceWifiActivity.class, open).setup();
        AttendanceWifiActivity wifiList = controller.get();
        // Two passes with the same network: the second add must not create a second row, which the
        // item count of 1 below checks.
        for (int time = 0; time < 2; time++) {
            wifiList.onRightTextClick();
            ShadowActivity.IntentForResult add = shadowOf(wifiList).getNextStartedActivityForResult();
            AddAttendanceWiFiActivity addScreen = Robolectric.buildActivity(AddAttendanceWiFiActivity.class, add.intent).setup().get();
            assertEquals("GONGDI-2", addScreen.wifiNameView.getText().toString());
            assertEquals(View.VISIBLE, addScreen.loginButton.getVisibility());
            addScreen.checkBox.setChecked(true);
            addScreen.findViewById(R.id.Login).performClick();
            assertTrue(addScreen.isFinishing());
            // The add screen's result is delivered by hand, because the two activities were built
            // separately and nothing routes results between them.
            shadowOf(wifiList).receiveResult(add.intent, shadowOf(addScreen).getResultCode(), shadowOf(addScreen).getResultIntent());
        }
        assertEquals(1, wifiList.adapter.getItemCount());

        // finish() is what produces the result here; the group's Wi-Fi entries go back as a
        // serializable extra.
        wifiList.finish();
        assertEquals(AttendanceWifiActivity.resultCodeSaved, shadowOf(wifiList).getResultCode());
        List<AttendanceRelueBean.DataBean.GroupBean.WifiListBean> back =
                (List<AttendanceRelueBean.DataBean.GroupBean.WifiListBean>) shadowOf(wifiList).getResultIntent().getSerializableExtra("wifiList");
        assertEquals("aa:bb:cc:00:00:02", back.get(0).getWifiMac());
    }
}
