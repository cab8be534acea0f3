/*
 * These tests drive the video recording screen under Robolectric. Each one opens it with minimum
 * and maximum record times, answers or pre-grants the camera and microphone permissions, and hands
 * the preview a surface. It then clicks the record button and advances the main looper's clock to
 * check the recorder state, toasts, and the 669 result carrying the file path. Other tests check
 * how MediaSelector launches this screen and reads its result, and post three JPEG frames as a
 * multipart upload answered through StandIn. The helpers open, answerPermissions, upload and post
 * are shared by the tests, and post blocks until its callback has fired.
 */
package com.belnezo.application.camera2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;

import com.belnezo.application.StandIn;
import com.belnezo.application.bean.AccountNumberBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.JsonCallback;
import unnamed.MediaSelector;
import unnamed.PermissionType;
import unnamed.RecordVideoFragment;

/**
 * Native graphics make createBitmap, eraseColor and compress produce real pixels and JPEG bytes,
 * which the frame upload test writes to files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordVideoActivityTest {
    /**
     * Robolectric builds a fresh application for each test, so permissions granted on it and files
     * written under it do not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. Without a registered id the camera service lists no device, and the
     * screen would have nothing to open once the preview surface appears.
     */
    @Before
    public void camera() {
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    /** started as getAppCamera does: records until stopped after the shortest time, returns 669 intent_path */
    @Test
    public void recordsAVideoAndReturnsItsPath() {
        // The times are in milliseconds and passed as strings, as open puts them into the extras:
        // at least 2 s, at most 60 s.
        RecordVideoActivity activity = open("2000", "60000");
        RecordVideoFragment fragment = activity.recordFragment;
        // a fresh install: the screen asks for the camera and the microphone, then opens the camera
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        // With both permissions granted the screen stays open; compare
        // refusedCameraPermissionCloses, where the same point finishes it.
        assertFalse(activity.isFinishing());

        // The click only posts the start, so the idle is needed before the recorder reports the
        // recording state.
        fragment.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(fragment.mediaRecorder).getState());
        // The output file is named after the videoName extra ("v1" from open) inside a DXCamera
        // folder on external storage.
        String path = new File(Environment.getExternalStorageDirectory(), "DXCamera/v1.mp4").getAbsolutePath();
        assertEquals(path, shadowOf(fragment.mediaRecorder).getOutputPath());

        // 不满最短时间：提示，继续录
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only 1 s of the required 2 s has passed, so this click must toast and leave recording on
        // instead of stopping.
        fragment.recordButton.performClick();
        assertEquals("录制时间不能少于2秒", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.recording);

        // One more second brings the total to 2 s, which the timer shows as 00:02 and which meets
        // the minimum, so this click stops and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:02", fragment.timeText.getText().toString());
        fragment.recordButton.performClick();
        assertTrue(activity.isFinishing());
        // 669 is the result code the screen answers with on success; the path travels in the
        // intent_path extra.
        assertEquals(669, shadowOf(activity).getResultCode());
        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("intent_path"));
    }

    @Test
    public void theLongestTimeEndsTheRecording() {
        // Granting before the screen opens means it does not ask, so answerPermissions is not used
        // here.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A minimum of 0 lets any stop through; the maximum of 3000 ms is what this test expects
        // to end the recording by itself.
        RecordVideoActivity activity = open("0", "3000");
        activity.recordFragment.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After 2 s the recording is under the 3 s limit and still running; the next 2 s pass 4 s
        // in total, so the screen must stop itself without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.recordFragment.recording);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(669, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedCameraPermissionCloses() {
        RecordVideoActivity activity = open("2000", "60000");
        assertFalse(activity.isFinishing());
        // Both permissions are answered as denied, which must toast, finish, and leave the result
        // as RESULT_CANCELED.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("请开启相机和麦克风权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** the Tag container's camera: MediaSelector records with this screen; only its own result reads as a video */
    @Test
    public void mediaSelectorRecordsHereAndReadsOnlyItsResult() {
        // A plain activity is enough to host MediaSelector, because start only needs something
        // that can start an activity for a result.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MediaSelector.create(page).setVideoEnabled(true).setMaxDuration(11000).setFileName("v2")
                .setSource(PermissionType.CAMERA).build().start();
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(RecordVideoActivity.class.getName(), started.getComponent().getClassName());
        // The maximum duration goes on as the string "11000" in the same extra that open uses, and
        // the file name goes in videoName.
        assertEquals("11000", started.getStringExtra("maxRecordTime"));
        assertEquals("v2", started.getStringExtra("videoName"));

        Intent result = new Intent().putExtra("intent_path", "/sdcard/DXCamera/v2.mp4");
        // With the selector's own request code and result 669, the path becomes a one-item list. A
        // cancel with no data gives an empty list, and a foreign request code (100 with 1004)
        // gives null.
        assertEquals(List.of("/sdcard/DXCamera/v2.mp4"), MediaSelector.obtainResult(page, MediaSelector.REQUEST_CODE, 669, result));
        assertEquals(List.of(), MediaSelector.obtainResult(page, MediaSelector.REQUEST_CODE, Activity.RESULT_CANCELED, null));
        assertNull(MediaSelector.obtainResult(page, 100, 1004, result));
    }

    /** uploadImages' request: the aq service keeps the frames under the video's name and refuses a stale token */
    @Test
    public void theFramesArePostedToTheAqService() throws Exception {
        // Must run before the login request below, so that its hosts are answered.
        StandIn.start();
        // The login answer supplies the Token that the upload needs; post parses the body into
        // AccountNumberBean.
        AccountNumberBean login = post(OkGo.<AccountNumberBean>post("https://user.api.example/user/login/loginWithPassword")
                .params("phone", "13800000001").params("password", "123456"), AccountNumberBean.class).body();
        List<File> frames = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The frames land in dx/v9/0.jpg to 2.jpg under the app's external files. mkdirs
            // creates v9 on the first pass and does nothing on later ones.
            File frame = new File(app.getExternalFilesDir("dx"), "v9/" + i + ".jpg");
            frame.getParentFile().mkdirs();
            // Each frame is a small 64x48 grey image compressed at quality 80, enough for a valid
            // JPEG.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(frame)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            frames.add(frame);
        }
        // Sent with the login's token, the upload must answer code 200, and StandIn must then hold
        // 3 images under the timestamp "v9".
        String answer = post(upload(login.getData().getToken(), frames), String.class).body();
        assertTrue(answer, answer.contains("\"code\":200"));
        assertEquals(3, StandIn.aqImages("v9"));

        // With the token "stale" the answer must be code 401, and the count stays at 3, so a
        // refused upload stores nothing.
        String refused = post(upload("stale", frames), String.class).body();
        assertTrue(refused, refused.contains("\"code\":401"));
        assertEquals(3, StandIn.aqImages("v9"));
    }

    /**
     * Checks that the last permission request asked for camera and microphone in that order, then
     * answers both with the same value. On a grant the shadow application is updated too, so later
     * permission checks agree with the answer. The idle runs whatever the screen posts in
     * response, such as opening the camera or finishing.
     */
    private void answerPermissions(RecordVideoActivity activity, int answer) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer, answer});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen with the given limits and the video name "v1", then fires the surface
     * callback by hand with a 720x1280 surface, so the preview can start.
     */
    private RecordVideoActivity open(String min, String max) {
        Intent intent = new Intent(app, RecordVideoActivity.class)
                .putExtra("minRecordTime", min).putExtra("maxRecordTime", max).putExtra("videoName", "v1");
        RecordVideoActivity activity = Robolectric.buildActivity(RecordVideoActivity.class, intent).setup().get();
        // Robolectric draws nothing: hand the preview its surface as the screen would
        activity.recordFragment.textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // Runs the work that the surface callback posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a multipart request carrying the Token, a timestamp of "v9" that names the frames'
     * folder on the server side, and every frame under the "images" key.
     */
    private static PostRequest<String> upload(String token, List<File> frames) {
        HttpParams params = new HttpParams();
        params.put("Token", token);
        params.put("timestamp", "v9");
        return OkGo.<String>post("https://aq.api.example/aq/speech/app/upload/images").isMultipart(true).params(params)
                .addFileParams("images", frames);
    }

    /**
     * Runs the request asynchronously and waits for its answer. Both onSuccess and onError store
     * the response, so the wait ends on a failure too and the caller's assertion shows the error
     * body.
     */
    private static <T> Response<T> post(PostRequest<T> request, Class<T> type) throws InterruptedException {
        AtomicReference<Response<T>> answer = new AtomicReference<>();
        request.execute(new JsonCallback<T>(type, null, false) {
            @Override
            public void onSuccess(Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onError(Response<T> response) {
                answer.set(response);
            }
        });
        // idleUntil keeps idling until the callback has stored an answer; the returned value is
        // never null after it.
        StandIn.idleUntil(() -> answer.get() != null);
        return answer.get();
    }
}
