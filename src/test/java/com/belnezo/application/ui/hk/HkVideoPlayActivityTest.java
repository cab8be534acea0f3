/*
 * Renames a camera channel through the player and reads the name back from the SDK, then starts
 * and stops the device test and checks its message list. The fr host is stored first, and the
 * player logs in during a five-second idle. The original name is saved at the start so the final
 * update can write it back onto the device.
 */
package com.belnezo.application.ui.hk;

import static com.belnezo.application.ui.hk.HkSettingActivityTest.camera;
import static com.belnezo.application.ui.wifi.WifiMainActivityTest.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belnezo.application.StandIn;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpHelper;
import unnamed.StringFormatUtils;

@RunWith(RobolectricTestRunner.class)
public class HkVideoPlayActivityTest {

    @Test
    public void renamesTheChannelAndRunsTheDeviceTest() throws Exception {
        StandIn.start();
        SpHelper.putString(RuntimeEnvironment.getApplication(), "fr", "https://fr.api.example");
        HkVideoPlayActivity hk = Robolectric.buildActivity(HkVideoPlayActivity.class, camera("<CAMERA_PASSWORD>")).setup().get();
        idle(5000);
        String oldName = hk.chanNameEdit.getText().toString();

        // 改通道名：写到设备上，再读回来
        hk.chanNameEdit.setText("塔吊东侧");
        hk.updateText.performClick();
        assertEquals("更新参数成功", ShadowToast.getTextOfLatestToast());
        NET_DVR_PICCFG_V30 cfg = new NET_DVR_PICCFG_V30();
        // Reads the picture config of startChannel; sChanName is a GB2312 byte array, and it
        // passes through StringFormatUtils.format before the comparison.
        HCNetSDK.getInstance().NET_DVR_GetDVRConfig(hk.userId, HCNetSDK.NET_DVR_GET_PICCFG_V30, hk.startChannel, cfg);
        assertEquals("塔吊东侧", StringFormatUtils.format(new String(cfg.sChanName, "GB2312")));

        // 设备测试：开始后每秒拉一次消息，停止后清空
        hk.startTestText.performClick();
        StandIn.idleUntil(() -> hk.startTestText.getText().toString().equals("停止测试"));
        // Advancing the clock by 100 ms and then 1000 ms lets the timed fetches add messages: at
        // least two, then at least three.
        idle(100);
        StandIn.idleUntil(() -> hk.messageAdapter.getItemCount() >= 2);
        idle(1000);
        StandIn.idleUntil(() -> hk.messageAdapter.getItemCount() >= 3);
        assertEquals(View.VISIBLE, hk.messageList.getVisibility());
        hk.startTestText.performClick();
        // Stopping clears the list at once, before the button label has switched back.
        assertEquals(0, hk.messageAdapter.getItemCount());
        StandIn.idleUntil(() -> hk.startTestText.getText().toString().equals("开始测试"));

        hk.chanNameEdit.setText(oldName);
        hk.updateText.performClick();
    }
}
