/*
 * Exercises the forgotten-password screen. Each test builds ForgetPwdActivity after StandIn.start
 * and after storing the user host under the "user" key, and tearDown calls StandIn.reset. One path
 * requests an SMS code, fills the form, and checks that login opens and that the new password
 * yields a token. The other shows that mismatched passwords are refused on the screen.
 */
package com.belnezo.application.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.belnezo.application.StandIn;
import com.belnezo.application.test.Main8ActivityTest;
import com.belnezo.application.ui.login.LoginActivity;
import com.belnezo.application.ui.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    ForgetPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Stored before buildActivity(...).setup(), which runs the activity's creation at once, so
        // the key is already present when the screen starts.
        SpHelper.putString(app, "user", "https://user.api.example");
        activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.reset();
    }

    /** A8: the SMS code sent to the phone sets the new password, then login opens */
    @Test
    public void smsCodeSetsTheNewPassword() throws Exception {
        activity.phoneNumberEdit.setText("13800000002");
        activity.getCodeView.performClick();
        // A non-null countDownTimer is the sign that the code request went out; only then is the
        // code read back for the same number.
        StandIn.idleUntil(() -> activity.countDownTimer != null);

        activity.phoneCodeEdit.setText(StandIn.smsCode("13800000002"));
        activity.newPwdEdit.setText("abc123");
        activity.confirmPwdEdit.setText("abc123");
        activity.confrim.performClick();

        assertEquals(LoginActivity.class.getName(), Main8ActivityTest.waitForNext(activity).getComponent().getClassName());
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password through LoginActivityTest.loginToken must return a
        // non-empty token, which shows the password change reached the server.
        assertFalse(LoginActivityTest.loginToken("13800000002", "abc123").isEmpty());
    }

    /** A8: the two passwords must match before anything is sent */
    @Test
    public void differentPasswordsAreRefused() {
        activity.phoneNumberEdit.setText("13800000002");
        activity.phoneCodeEdit.setText("123456");
        activity.newPwdEdit.setText("abc123");
        activity.confirmPwdEdit.setText("abc124");
        activity.confrim.performClick();

        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // No next activity was started, so the mismatch stops the flow on this screen and login
        // never opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
