/*
 * Runs FaceCaptureActivity with native graphics and feeds its camera preview callback with drawn
 * NV21 frames until the face check answers. A frame with a bright disc on a dark ground must bind
 * the phone and move on to AttendanceHomeActivity. A flat grey frame must bring the mismatch toast
 * and leave the activity open with captureState "0".
 */
package com.belnezo.application.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.belnezo.application.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCaptureTest {

    /** a preview frame (NV21) of the camera's size: a bright face on a dark ground, or all grey */
    static byte[] frame(Camera.Size size, boolean face) {
        // NV21 is a full-size Y plane followed by interleaved chroma at quarter resolution, so the
        // buffer is width*height*3/2; for 640x480 that is 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                double dx = x - size.width / 2.0, dy = y - size.height / 2.0;
                // A pixel is inside the face when its distance from the centre is under height/3;
                // on a frame 480 pixels high the radius is 160.
                boolean in = dx * dx + dy * dy < size.height * size.height / 9.0;
                // Only luminance carries the picture: 200 inside and 40 outside, or 128 everywhere
                // for the blank frame.
                nv21[y * size.width + x] = (byte) (face ? (in ? 200 : 40) : 128);
            }
        }
        // The chroma part is filled with 128, the neutral value, so every frame is greyscale.
        java.util.Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        return nv21;
    }

    /** shows the camera frames until an answer from the face check arrives */
    static void lookIntoTheCamera(FaceCaptureActivity activity, boolean face, java.util.function.BooleanSupplier done) throws Exception {
        // Polls every 50 ms for up to 20 s. Each round lets pending work run and, once the preview
        // and its camera exist, pushes one frame.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the face check in 20 s");
            AttendanceTestSupport.idle(200);
            // The camera can still be null in the first rounds, before the preview has opened it.
            if (activity.cameraPreview != null && activity.cameraPreview.camera != null) {
                shadowOf(activity.cameraPreview.camera).invokePreviewCallback(frame(activity.cameraPreview.getCameraSize(), face));
            }
        }
    }

    /** E2: after the spoken code the face is checked; it binds this phone and opens attendance */
    @Test
    public void aFaceBindsThePhoneAndOpensAttendance() throws Exception {
        AttendanceTestSupport.signIn();
        // Another phone is registered, so a passed face check has to bind this one.
        StandIn.set("attendance.devices.1", "\"another-phone\"");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceCaptureActivity activity = Robolectric.buildActivity(FaceCaptureActivity.class).setup().get();
        lookIntoTheCamera(activity, true, activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** a frame with nothing in it does not pass; the camera keeps going */
    @Test
    public void aBlankFrameIsRejected() throws Exception {
        AttendanceTestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceCaptureActivity activity = Robolectric.buildActivity(FaceCaptureActivity.class).setup().get();
        lookIntoTheCamera(activity, false, () -> "身份信息不符,请重新验证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("0", activity.captureState);
    }
}
