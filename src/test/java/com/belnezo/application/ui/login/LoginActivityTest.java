/*
 * Exercises LoginActivity against user and permission hosts stored before each test. It covers
 * picking a unit, password and SMS login, a wrong captcha, the register link and the hotline
 * dialog. Steps that need the network wait through StandIn.idleUntil or
 * Main8ActivityTest.waitForNext, while steps that only touch the UI are checked at once.
 * loginToken gives other tests a session token without going through the login screen.
 */
package com.belnezo.application.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belnezo.application.StandIn;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.bean.AccountNumberBean;
import com.belnezo.application.test.Main8ActivityTest;
import com.belnezo.application.ui.home.HomeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.JsonCallback;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    Application app;
    LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        SpHelper.putString(app, "user", "https://user.api.example");
        SpHelper.putString(app, "permission", "https://permission.api.example");
        // Built after the hosts are stored, since the screen reads them.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** A4: the unit list comes from the server; a pick stores the unit and points every service at its domain */
    @Test
    public void pickingAUnitWritesItsHosts() throws Exception {
        // Before any pick, the label shows the default unit.
        assertEquals("示例单位", activity.scanText.getText().toString());
        activity.scanText.performClick();
        StandIn.idleUntil(() -> activity.sfAdapter.getItemCount() == 2);
        // A further idle lets the list lay out its holders; without it,
        // findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idle();

        activity.sfRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking the second unit stores its type, "2", under Sf_TYPE.
        assertEquals("2", SpHelper.getString(app, "Sf_TYPE"));
        assertEquals("第二建设公司", activity.scanText.getText().toString());
        // The hosts are written once the unit's domains arrive, and the scroll view becoming
        // visible marks that point.
        StandIn.idleUntil(() -> activity.mScrollView.getVisibility() == View.VISIBLE);
        // Every service key checked here (user, mix, fr) now points at the chosen unit's domain.
        assertEquals("https://unit2.api.example", SpHelper.getString(app, "user"));
        assertEquals("https://unit2.api.example", SpHelper.getString(app, "mix"));
        assertEquals("https://unit2.api.example", SpHelper.getString(app, "fr"));
        assertEquals(View.GONE, activity.sfRecyclerView.getVisibility());
    }

    /** A5: the right password stores the session and opens home */
    @Test
    public void passwordLoginOpensHome() throws Exception {
        activity.accountEdt.setText("13800000001");
        activity.passwordEdt.setText("123456");
        activity.loginButton.performClick();

        // waitForNext keeps idling until an activity is started; the next assertions check the
        // stored session.
        assertEquals(HomeActivity.class.getName(), Main8ActivityTest.waitForNext(activity).getComponent().getClassName());
        assertFalse(SpHelper.getString(app, "Token").isEmpty());
        assertEquals("张三", SpHelper.getString(app, "name"));
        // The login screen finishes itself after opening home.
        assertTrue(activity.isFinishing());
    }

    /** A5: a wrong password shows the server's message and stays */
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        activity.accountEdt.setText("13800000001");
        activity.passwordEdt.setText("bad");
        activity.loginButton.performClick();

        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A6: SMS tab: the image captcha lets the SMS go out, the countdown starts, the sent code logs in */
    @Test
    public void smsLoginWithCaptchaOpensHome() throws Exception {
        activity.tabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, activity.loginCallLayout.getVisibility());
        // registerKey is set once the image captcha has been fetched.
        StandIn.idleUntil(() -> activity.registerKey != null);

        activity.phoneEdit.setText("13800000001");
        // StandIn.captcha returns the answer that matches the current key.
        activity.numberKeyEdit.setText(StandIn.captcha(activity.registerKey));
        activity.phoneCodeText.performClick();
        StandIn.idleUntil(() -> activity.countDownTimer != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // During the countdown the button shows the seconds left and can't be clicked.
        assertTrue(activity.phoneCodeText.getText().toString().endsWith("s后重新获取"));
        assertFalse(activity.phoneCodeText.isClickable());

        // StandIn.smsCode gives the code sent to this phone number.
        activity.phoneCodeEdit.setText(StandIn.smsCode("13800000001"));
        activity.loginButton.performClick();
        assertEquals(HomeActivity.class.getName(), Main8ActivityTest.waitForNext(activity).getComponent().getClassName());
        assertEquals("13800000001", SpHelper.getString(app, "phone"));
    }

    /** A6: a wrong captcha sends no SMS; the server's message shows and a new captcha is fetched */
    @Test
    public void wrongCaptchaSendsNoSmsAndRenewsIt() throws Exception {
        activity.tabLayout.getTabAt(1).select();
        StandIn.idleUntil(() -> activity.registerKey != null);
        // The first key is kept so that a change in the key shows a new captcha was fetched.
        String first = activity.registerKey;

        activity.phoneEdit.setText("13800000001");
        activity.numberKeyEdit.setText("x");
        activity.phoneCodeText.performClick();
        StandIn.idleUntil(() -> !first.equals(activity.registerKey));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // No countdown timer means no SMS was sent.
        assertNull(activity.countDownTimer);
    }

    /** A7: 注册 opens the register page of the permission host */
    @Test
    public void registerOpensTheRegisterPage() {
        activity.registerText.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseNewWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The page is the register path on the permission host.
        assertEquals("https://permission.api.example/hr/registerH5/regist1.html", next.getStringExtra("url"));
    }

    /** A9: the hotline link asks first, then dials */
    @Test
    public void hotlineAsksThenDials() {
        activity.call_txt.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Only the positive button dials; the dialog then closes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the hotline number as a tel: URI.
        assertEquals("tel:000-00000000", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    /** a session token straight from the server, for tests that start signed in */
    public static String loginToken(String phone, String password) throws Exception {
        // A one-element array so the anonymous callback can store the response.
        Response<?>[] answer = new Response<?>[1];
        OkGo.<AccountNumberBean>post("https://user.api.example/user/login/loginWithPassword")
                .params("phone", phone).params("password", password)
                .execute(new JsonCallback<AccountNumberBean>(AccountNumberBean.class, null, false) {
                    @Override
                    public void onSuccess(Response<AccountNumberBean> response) {
                        answer[0] = response;
                    }

                    @Override
                    public void onError(Response<AccountNumberBean> response) {
                        answer[0] = response;
                    }
                });
        StandIn.idleUntil(() -> answer[0] != null);
        // The cast is needed because the array holds Response<?>; the token is read from the
        // body's data.
        return ((AccountNumberBean) answer[0].body()).getData().getToken();
    }
}
