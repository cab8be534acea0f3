/*
 * Checks that the start of BaseApplication has already registered a local receiver for
 * PushTargetManager.LOCAL_BROADCAST and stored a push registration id.
 */
package com.belnezo.application.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnezo.application.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class PushTargetManagerTest {

    /** B8: the app's start registers the refresh receiver and records the push registration id */
    @Test
    public void startListensForTheRefreshBroadcastAndRecordsThePushId() {
        // The application class must be BaseApplication, because its startup is what registered
        // the receiver and stored the id.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(BaseApplication.class, app.getClass());

        // Local broadcasts are delivered through the main looper, so the idle is needed before the
        // receiver's toast "s" can be read.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(PushTargetManager.LOCAL_BROADCAST));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s", ShadowToast.getTextOfLatestToast());

        // The id is read back from the "register" key; it must be neither empty nor the value
        // "123".
        String register = SpHelper.getString(app, "register");
        assertFalse(register.isEmpty());
        assertFalse(register.equals("123"));
    }
}
