/*
 * These tests cover the web-view screen's file input and its report screenshot. The first writes a
 * noisy 1600x1200 JPEG and serves it through Gallery as the "media" provider, so the image picker
 * lists it. It opens the picker from the web chrome client's onShowFileChooser, picks the photo,
 * relays the picker's result, and checks that the page receives a file under half the photo's
 * size. A second test checks that a cancelled pick answers the page with an empty array, and the
 * third renders a screenshot and drives the share dialog's share and save buttons.
 */
package com.belnezo.application.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ShareDialogFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseSystemWebViewActivityTest {
    /**
     * Each test gets a fresh application, which is why FileProvider's static cache is emptied
     * before every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshFileProvider() {
        // FileProvider keeps the folders of the first test's app in a static cache
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** H2: the page's file input opens the picker; the photo picked comes back compressed */
    @Test
    public void theFileInputGetsThePickedPhotoCompressed() throws Exception {
        File photo = new File(app.getExternalFilesDir("Pictures"), "site.jpg");
        // Only every fourth pixel in each direction gets a random colour, from a fixed seed of 1.
        // The JPEG at quality 100 is therefore large and the same on every run, so a recompressed
        // copy is clearly smaller.
        Bitmap noise = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1200; y += 4) for (int x = 0; x < 1600; x += 4) noise.setPixel(x, y, random.nextInt());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Registering under the "media" authority sends the picker's MediaStore queries to
        // Gallery, which always returns this one photo.
        ShadowContentResolver.registerProviderInternal("media", new Gallery(photo));
        BaseSystemWebViewActivity activity = open();
        AtomicReference<Uri[]> answer = new AtomicReference<>();
        Intent pick = chooseFile(activity, answer);

        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // Inside the content root, the first child is the picker's layout; its child 1 is the grid
        // and its child 0 the top bar.
        ViewGroup screen = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) screen.getChildAt(1)).performItemClick(null, 1, 1);   // 1: the camera cell comes first
        // A tap may already finish the picker. Only when it is still open is the top bar's confirm
        // button pressed.
        if (!grid.isFinishing()) ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick();   // 完成
        // The picker's result code and data are delivered to the web screen as the answer to the
        // pick intent.
        shadowOf(activity).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        // The compressed answer reaches the callback after the result is handled, so the test
        // waits until it is set.
        StandIn.idleUntil(() -> answer.get() != null);
        // Counts the answer's bytes through the content resolver. It must be non-empty and under
        // half the original: a 2,000,000-byte photo must come back in fewer than 1,000,000 bytes.
        int size = 0;
        try (InputStream in = app.getContentResolver().openInputStream(answer.get()[0])) {
            while (in.read() >= 0) size++;
        }
        assertTrue(size + " of " + photo.length(), size > 0 && size < photo.length() / 2);
    }

    /** a page's file input is answered even when nothing is picked */
    @Test
    public void aCancelledPickerAnswersTheFileInputEmpty() {
        BaseSystemWebViewActivity activity = open();
        AtomicReference<Uri[]> answer = new AtomicReference<>();
        Intent pick = chooseFile(activity, answer);
        // A cancel with no data must still call the callback, with an empty array rather than
        // null, or the page's file input would stay waiting.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[0], answer.get());
    }

    /** H3: the report page's screenshot opens the share dialog; it goes to the share chooser and into the gallery */
    @Test
    public void aReportScreenshotIsSharedAndSaved() {
        BaseSystemWebViewActivity activity = open();
        // Robolectric's WebView takes no size (its missing engine sets the frame): the rendered report's size
        ReflectionHelpers.setField(activity.webView, "mRight", 320);
        // With left and top at 0, these bounds make the web view 320 wide and 400 tall, which the
        // screenshot is taken from.
        ReflectionHelpers.setField(activity.webView, "mBottom", 400);
        // The render-finished hook takes the screenshot and shows ShareDialogFragment under the
        // tag "DialogFragment"; the idle commits that fragment transaction.
        activity.cassStyleRenderFinish();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialogFragment dialog = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        // The dialog's path field names the screenshot file, which must already hold data.
        File shot = new File(dialog.path);
        assertTrue(shot.length() > 0);

        // Sharing starts a chooser that wraps an ACTION_SEND. The stream is a Uri from the app's
        // own FileProvider authority, which is why the provider's cache must be fresh.
        dialog.getView().findViewById(R.id.tv_share_wechat).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.belnezo.application.fileProvider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // Saving copies the screenshot under its own name into DCIM/Camera on external storage and
        // toasts success.
        dialog.getView().findViewById(R.id.tv_save).performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + shot.getName()).length() > 0);
    }

    /**
     * Opens the screen on a report URL and idles, so the work it posted while starting has run.
     */
    private BaseSystemWebViewActivity open() {
        Intent intent = new Intent(app, BaseSystemWebViewActivity.class).putExtra("url", "https://aq.api.example/report");
        BaseSystemWebViewActivity activity = Robolectric.buildActivity(BaseSystemWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The callback stores whatever Uri array the screen answers with. The file chooser params are
     * null, and the returned intent is the one the screen started for a result, which the tests
     * treat as the picker.
     */
    private static Intent chooseFile(BaseSystemWebViewActivity activity, AtomicReference<Uri[]> answer) {
        ValueCallback<Uri[]> callback = answer::set;
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** the device's gallery: MediaStore's images table holding one photo */
    static class Gallery extends ContentProvider {
        /**
         * The one photo this provider reports for every query.
         */
        private final File photo;

        Gallery(File photo) {
            this.photo = photo;
        }

        /**
         * Ignores the Uri, selection and sort, and returns one row of five values: path, name,
         * length, JPEG type and id 1. MatrixCursor requires the caller's projection to have
         * exactly five columns, read in that order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photo.getAbsolutePath(), photo.getName(), photo.length(), "image/jpeg", 1L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the remaining methods support nothing
            // and return null or 0.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
