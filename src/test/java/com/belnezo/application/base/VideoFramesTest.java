/*
 * Covers video capture started from a web page. getAppCamera must launch RecordVideoActivity for a
 * result, carrying the videoName. The test registers a two-second video in Robolectric's
 * MediaMetadataRetriever shadow and returns its path under intent_path with result code 669. It
 * then checks that three watermarked jpg frames land in dx/v7/ and that the page receives them as
 * data URLs. It also checks that continueUpload still finds the stored frames. Last, it checks
 * that both uploads reach the server and that the frame directory is removed after the success
 * toast.
 */
package com.belnezo.application.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.belnezo.application.StandIn;
import com.belnezo.application.camera2.RecordVideoActivity;
import com.belnezo.application.ui.concrete.MapsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import unnamed.FileListUtils;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoFramesTest {

    /** 网页 getAppCamera 录像；录完（669 intent_path）截帧加水印，存到 dx/<videoName>/，回传网页并上传 aq */
    @Test
    public void recordedVideoFramesAreStampedShownAndUploaded() throws Exception {
        MapsTestSupport.signIn();
        SpHelper.putString(RuntimeEnvironment.getApplication(), "aq", "https://aq.api.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BaseNewWebViewActivity.class).putExtra("url", WebContainersTest.PAGE);
        BaseNewWebViewActivity page = Robolectric.buildActivity(BaseNewWebViewActivity.class, start).setup().get();

        // photoNum 3 is why exactly three frames are expected at the directory check and in the
        // page callback. videoName v7 names both the extra and the frame folder.
        page.getAppCamera("{\"minTime\":\"2\",\"maxTime\":\"60\",\"photoNum\":\"3\",\"videoName\":\"v7\",\"abbreviation\":\"P1\",\"loginUserName\":\"张三\"}");
        Intent record = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("v7", record.getStringExtra("videoName"));

        // 录好的 2 秒视频：Robolectric 的 MediaMetadataRetriever 只认登记过的时刻，逐毫秒登记同一张黑帧
        File video = new File(page.getExternalFilesDir(null), "v7.mp4");
        video.createNewFile();
        // The duration is given in milliseconds, so the code under test sees a 2000 ms clip from
        // which to pick frame times.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Bitmap black = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        // addFrame takes microseconds, hence ms * 1000. Registering every millisecond from 0 to
        // 1999 means any frame time the code picks inside the clip returns the same black bitmap.
        for (long ms = 0; ms < 2000; ms++) ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, black);
        shadowOf(page).receiveResult(record, 669, new Intent().putExtra("intent_path", video.getPath()));

        String dir = page.getExternalFilesDir("dx") + "/v7/";
        List<String> frames = FileListUtils.listFiles(dir, "jpg");
        assertEquals(3, frames.size());
        Bitmap stamped = BitmapFactory.decodeFile(frames.get(0));
        int white = 0; // 白色水印文字
        // The frame is pure black (red 0), so every pixel with red above 200 can only come from
        // the drawn watermark text. Requiring more than 50 such pixels shows the text was drawn.
        for (int x = 0; x < 320; x++) for (int y = 0; y < 240; y++) if (Color.red(stamped.getPixel(x, y)) > 200) white++;
        assertTrue(white > 50);
        String shown = WebContainersTest.loaded(page.webView);
        assertTrue(shown.startsWith("javascript:getImagesFromApp('data:image/jpeg;base64,"));
        // The first image follows "('" rather than "?", so three images joined by two "?"
        // separators split into 3 pieces.
        assertEquals(3, shown.split("\\?data:image/jpeg;base64,").length);

        // 上传未回来前网页要“继续上传”：找得到存下的帧
        page.continueUpload("{\"videoName\":\"v7\",\"photoNum\":\"3\"}");
        // continueUpload shows that toast when it cannot find the video's files; its absence means
        // dx/v7/ was still there.
        assertFalse("未找到视频文件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, WebContainersTest.loaded(page.webView).split("\\?data:image/jpeg;base64,").length);

        // 两次上传都到了服务器（回调在主线程，此前不删帧），回调后帧目录删掉
        for (long end = System.currentTimeMillis() + 20000; StandIn.aqImages("v7") < 6; Thread.sleep(50)) {
            assertTrue("aq 没收到两次上传的帧", System.currentTimeMillis() < end);
        }
        // The success toast is shown by the upload callback on the main thread, so the looper must
        // run before the directory removal can be checked.
        StandIn.idleUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir).exists());
    }
}
