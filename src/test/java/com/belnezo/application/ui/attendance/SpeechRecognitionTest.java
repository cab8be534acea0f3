/*
 * Exercises the spoken verification code. say presses the microphone view, sets the
 * EventManagerFactory.SPEECH_PROPERTY system property to the words the recogniser is to report,
 * and releases the view. The test reads the shown six-digit code and says a different number,
 * expecting a retry hint and no next screen. Then it says the right code and expects
 * FaceCaptureActivity next. The @After step clears the property so the words do not carry into
 * other tests.
 */
package com.belnezo.application.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.speech.EventManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionTest {

    @After
    public void silence() {
        System.clearProperty(EventManagerFactory.SPEECH_PROPERTY);
    }

    /** holds the microphone while the user says the words */
    static void say(SpeechRecognitionActivity activity, String words) {
        long t = SystemClock.uptimeMillis();
        activity.animationView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The words are set after the press and before the release, with the release coming 800 ms
        // after the press.
        System.setProperty(EventManagerFactory.SPEECH_PROPERTY, words);
        activity.animationView.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 10, 0));
        AttendanceTestSupport.idle(100);
    }

    /** E2: the spoken code must be the one shown; then the face is taken */
    @Test
    public void passesForTheRightCodeOnly() {
        SpeechRecognitionActivity activity = Robolectric.buildActivity(SpeechRecognitionActivity.class).setup().get();
        String code = activity.verifyCodeView.getText().toString();
        assertEquals(6, code.length());

        // code % 999999 + 1 always differs from code: 123456 gives 123457, and 999999 wraps to 1.
        say(activity, "验证码是" + (Integer.parseInt(code) % 999999 + 1));
        assertEquals("您读的内容有误,请重新录入", activity.resultHint.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        say(activity, "验证码是" + code);
        assertEquals("识别成功", activity.resultHint.getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(FaceCaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
