/*
 * Covers the launch screen's sequence: privacy consent, then the permission request, then a
 * version check that stores the service hosts and hands off to login. StandIn.start runs before
 * each test and StandIn.reset after it, and StandIn.set on app.version makes the check offer
 * 3.3.0. laterLaunch presets consent and the user host before building the screen. updateDialog
 * waits for the update dialog and checks that its update button is visible.
 */
package com.belnezo.application.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.belnezo.application.test.Main8ActivityTest;
import com.belnezo.application.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        StandIn.reset();
    }

    /** A1: consent, then the permissions are asked, then the version check stores the hosts and login opens */
    @Test
    public void consentThenPermissionsThenVersionCheck() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Clicking tv_ok on the latest dialog records consent as "true" under the key "true";
        // laterLaunch writes the same pair directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("true", SpHelper.getString(app, "true"));

        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.CAMERA));
        // Robolectric records requestPermissions as a started activity with the
        // REQUEST_PERMISSIONS action, so it is taken off the queue here before waitForNext looks
        // for the login intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(welcome).getNextStartedActivity().getAction());
        // Grants are set on the shadow application first, so later checkSelfPermission calls agree
        // with the result array passed next.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivers the result by hand, with every entry PERMISSION_GRANTED, as the framework would
        // after the user allows the request.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        assertEquals(LoginActivity.class.getName(), Main8ActivityTest.waitForNext(welcome).getComponent().getClassName());
        // This test never writes the user host, so a stored value here must come from the version
        // check.
        assertEquals("https://user.api.example", SpHelper.getString(app, "user"));
    }

    /** A2: a newer version shows its dialog; 立即更新 downloads the apk and hands it to the installer */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // The value is JSON text, which is why it carries the inner quotes.
        StandIn.set("app.version", "\"3.3.0\"");
        WelcomeActivity welcome = laterLaunch();
        Dialog dialog = updateDialog();
        assertEquals("3.3.0", ((android.widget.TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        // The version introduction list for 3.3.0 must hold exactly two items.
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rv_version_introduction)).getAdapter().getItemCount());

        dialog.findViewById(R.id.tv_update).performClick();
        Intent install = Main8ActivityTest.waitForNext(welcome);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's URI goes through the app's FileProvider authority, and its MIME
        // type marks it as an APK.
        assertEquals("com.belnezo.application.fileProvider", install.getData().getAuthority());
        File apk = new File(Environment.getExternalStorageDirectory(), "download/tmgc.apk");
        // Reads the file back from download/tmgc.apk on external storage and compares its UTF-8
        // text, to check the download's contents.
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    /** A2/A3: 暂不更新 goes on to the session; the next launch skips that version and resumes at once */
    @Test
    public void laterIsRememberedForThatVersion() throws Exception {
        StandIn.set("app.version", "\"3.3.0\"");
        WelcomeActivity first = laterLaunch();
        updateDialog().findViewById(R.id.tv_cancel_update).performClick();
        assertEquals(LoginActivity.class.getName(), Main8ActivityTest.waitForNext(first).getComponent().getClassName());
        // Declining stores the offered version under versionApp, so the second launch, offered the
        // same version, goes to login without showing the dialog.
        assertEquals("3.3.0", SpHelper.getString(app, "versionApp"));

        WelcomeActivity second = laterLaunch();
        assertEquals(LoginActivity.class.getName(), Main8ActivityTest.waitForNext(second).getComponent().getClassName());
        // Whichever dialog is the latest, it must not be showing on the second launch.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Writes the consent flag and the user host before building, matching the state the first test
     * reaches after consent and the version check.
     */
    WelcomeActivity laterLaunch() {
        SpHelper.putString(app, "true", "true");
        SpHelper.putString(app, "user", "https://user.api.example");
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    static Dialog updateDialog() throws InterruptedException {
        // Checks for null first, so the wait does not throw before any dialog has been created.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update).getVisibility());
        return dialog;
    }
}
