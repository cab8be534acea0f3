/*
 * Checks the hidden route from the video page to the camera settings, and a failed re-login. A
 * player is built with camera's extras and given time to log in. Six clicks on the title's right
 * text open a password dialog: a wrong entry shows a toast and the right one starts
 * HkSettingActivity. That screen's login button checks its fields, and the Intent it starts goes
 * back through controller.newIntent to the existing player, which must log out and then fail on
 * the password.
 */
package com.belnezo.application.ui.hk;

import static com.belnezo.application.ui.wifi.WifiMainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belnezo.application.R;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HkSettingActivityTest {

    /**
     * Connection extras shared with HkVideoPlayActivityTest; only the password changes between
     * callers.
     */
    public static Intent camera(String pwd) {
        return new Intent().putExtra("ip", "192.168.88.251").putExtra("port", "8000").putExtra("user", "admin").putExtra("pwd", pwd);
    }

    @Test
    public void hiddenSettingsReconnectAndAWrongPasswordGetsTheSdkError() {
        ActivityController<HkVideoPlayActivity> controller = Robolectric.buildActivity(HkVideoPlayActivity.class,
                camera("<CAMERA_PASSWORD>")).setup();
        HkVideoPlayActivity hk = controller.get();
        idle(3000);
        // A non-negative userId means the first login succeeded.
        assertTrue(hk.userId >= 0);

        // 标题右侧空白处点 6 次，输入设置密码
        for (int i = 0; i < 6; i++) hk.titleBar.getRightTextView().performClick();
        ((EditText) hk.dialog.findViewById(R.id.tv_alert_content)).setText("123456");
        hk.dialog.findViewById(R.id.btn_alert_ok).performClick();
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        ((EditText) hk.dialog.findViewById(R.id.tv_alert_content)).setText("SETTINGS_PASSWORD");
        hk.dialog.findViewById(R.id.btn_alert_ok).performClick();
        Intent settings = shadowOf(hk).getNextStartedActivity();

        HkSettingActivity setting = Robolectric.buildActivity(HkSettingActivity.class, settings).setup().get();
        setting.loginButton.performClick();
        // With an empty form the screen rejects the missing IP and starts nothing.
        assertEquals("ip不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getNextStartedActivity());
        setting.etIp.setText("192.168.88.251");
        setting.etPort.setText("8000");
        setting.etUser.setText("admin");
        setting.etPassword.setText("wrong");
        setting.loginButton.performClick();

        // singleTask：回到已有的播放页，先退出再用新参数登录
        controller.newIntent(shadowOf(setting).getNextStartedActivity());
        // Both ids drop back to -1: the old session and playback were closed before the failed
        // login.
        assertEquals(-1, hk.userId);
        assertEquals(-1, hk.playId);
        assertEquals("登录失败,请退出重试", ShadowToast.getTextOfLatestToast());
        // The SDK's last error is the password error code, and its message says the user name or
        // password is wrong.
        assertEquals(HCNetSDK.NET_DVR_PASSWORD_ERROR, HCNetSDK.getInstance().NET_DVR_GetLastError());
        assertEquals("用户名密码错误", HCNetSDK.getInstance().NET_DVR_GetErrorMsg(new INT_PTR()));
    }
}
