/*
 * Drives a PC QR-code login from start to finish. The PC login page is fetched over HTTP, and the
 * text of its qr element is fed to the scanner's listener. The resulting intent opens the confirm
 * screen, and the PC page is read again to see whether the login took. Setup and teardown reuse
 * DeviceInspectionTest's logIn and closeAll, so each test starts from that class's logged-in state
 * and leaves its screens closed.
 */
package com.belnezo.application.ui.scan;

import static com.belnezo.application.ui.device.DeviceInspectionTest.next;
import static com.belnezo.application.ui.device.DeviceInspectionTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belnezo.application.StandIn;
import com.belnezo.application.ui.device.DeviceInspectionTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ScanLoginTest {

    /**
     * The PC login page; its qr element holds the link that is scanned and is later fetched to
     * read the PC's login state.
     */
    static final String PC = "https://scan-login.example/user/pc/login";

    @Before
    public void logIn() throws Exception {
        new DeviceInspectionTest().logIn();
    }

    @After
    public void closeAll() {
        new DeviceInspectionTest().closeAll();
    }

    /** B7：扫电脑端的登录二维码，确认后电脑端显示已登录；同一个码再确认就失效，按钮变成重新扫描 */
    @Test
    public void confirmsAPcLoginOnce() throws Exception {
        Matcher qr = Pattern.compile("id=\"qr\">([^<]+)<").matcher(page(PC));
        assertTrue(qr.find());
        ScanningActivity scanning = open(ScanningActivity.class, null);
        // Calls the recognition listener directly, with the page's link as the decoded text, so no
        // camera frame is involved.
        scanning.qrCodeView.getOnQRCodeListener().onQRCodeRecognition(new Result(qr.group(1), null, null, BarcodeFormat.QR_CODE));
        Intent result = next(scanning);
        ScanResultActivity confirm = open(ScanResultActivity.class, result);
        assertTrue(scanning.isFinishing());

        confirm.confirmButton.performClick();
        StandIn.idleUntil(confirm::isFinishing);
        assertEquals("扫码登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page(qr.group(1)).contains("已登录：张三"));

        // Reopens the confirm screen with the same intent to show that a code works only once: the
        // second confirm turns the button into 重新扫描 instead of finishing.
        ScanResultActivity again = open(ScanResultActivity.class, result);
        again.confirmButton.performClick();
        StandIn.idleUntil(() -> again.confirmButton.getText().toString().equals("重新扫描"));
        assertEquals("二维码已失效，请在电脑上刷新二维码", ShadowToast.getTextOfLatestToast());
    }

    /** 电脑端的页面（不在 app 里） */
    static String page(String url) throws Exception {
        // Builds a fresh OkHttpClient for each call, separate from the app's own networking, and
        // reads the whole body into a string.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
