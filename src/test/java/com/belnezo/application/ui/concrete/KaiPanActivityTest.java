/*
 * Exercises the opening-confirmation screen KaiPanActivity, reached with a did extra. Each test
 * signs in with freshly reset data and opens the screen through open, which waits for the first
 * message row. It then drives a confirmation, a postponement or a confirmation with a photo
 * through the buttons and the dialogs that follow. Success is read back from the adapter growing
 * to two rows and from the clickable state of confrim and cancal. Dialog text is located with
 * OrdersTestSupport.find after the main looper is idled, because the dialogs only appear once a
 * request returns.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnezo.application.StandIn;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class KaiPanActivityTest {

    /** D6: the plant's request; confirmed without a photo, then the buttons are off */
    @Test
    public void confirmsTheOpening() throws Exception {
        OrdersTestSupport.signIn();
        KaiPanActivity kaiPan = open("9007");
        assertEquals("调度员(王调度)", kaiPan.titleBar.getCenterTextView().getText().toString());
        assertEquals(1, kaiPan.kaiPanAdapter.getItemCount());
        // confrim opens the choice, and jikaipan is the option that confirms without a picture;
        // the photo test takes kaipan instead.
        kaiPan.confrim.performClick();
        kaiPan.jikaipan.performClick();
        StandIn.idleUntil(() -> OrdersTestSupport.find(OrdersTestSupport.dialog(), "开盘成功") != null);
        OrdersTestSupport.find(OrdersTestSupport.dialog(), "确定").performClick();
        StandIn.idleUntil(() -> kaiPan.kaiPanAdapter.getItemCount() == 2);
        assertEquals("现场确认正常,请开盘", kaiPan.kaiPanAdapter.data.get(1).getMsg());
        // After a confirmation both buttons stop being clickable; after a postponement confrim
        // stays clickable.
        assertFalse(kaiPan.confrim.isClickable());
        assertFalse(kaiPan.cancal.isClickable());
    }

    /** D6: postponed with a reason from the list */
    @Test
    public void postponesTheOpening() throws Exception {
        OrdersTestSupport.signIn();
        KaiPanActivity kaiPan = open("9004");
        kaiPan.cancal.performClick();
        // The dialog's list needs a laid-out frame before its rows can be clicked. The click goes
        // to the text's parent, the row view, not to the TextView itself.
        OrdersTestSupport.layout();
        ((android.view.View) OrdersTestSupport.find(OrdersTestSupport.dialog(), "现场存在问题,推迟").getParent()).performClick();
        StandIn.idleUntil(() -> OrdersTestSupport.find(OrdersTestSupport.dialog(), "推迟开盘成功") != null);
        OrdersTestSupport.find(OrdersTestSupport.dialog(), "确定").performClick();
        StandIn.idleUntil(() -> kaiPan.kaiPanAdapter.getItemCount() == 2);
        // A postponement is recorded on the new message as isOpenQuotation "2".
        assertEquals("2", kaiPan.kaiPanAdapter.data.get(1).getIsOpenQuotation());
        assertTrue(kaiPan.confrim.isClickable());
    }

    /** D6: confirmed with a photo of the site: it is uploaded and shown with the message */
    @Test
    public void confirmsWithAPhoto() throws Exception {
        OrdersTestSupport.signIn();
        KaiPanActivity kaiPan = open("9007");
        kaiPan.confrim.performClick();
        kaiPan.kaipan.performClick();
        // kaipan starts the image picker; its intent is captured so the picked result can be
        // delivered against it.
        Intent pick = OrdersTestSupport.next(kaiPan);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pour.jpg");
        // The file only has to exist on disk for the pick result. Its bytes are the JPEG
        // start-of-image and end-of-image markers around two bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, (byte) 0xFF, (byte) 0xD9});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Delivers the pick as request code 1004, with the picked items as an ArrayList of
        // ImageItem under extra_result_items.
        shadowOf(kaiPan).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", picked));
        StandIn.idleUntil(() -> OrdersTestSupport.find(OrdersTestSupport.dialog(), "开盘成功") != null);
        OrdersTestSupport.find(OrdersTestSupport.dialog(), "确定").performClick();
        StandIn.idleUntil(() -> kaiPan.kaiPanAdapter.getItemCount() == 2);
        // A non-empty image id on the new message shows the uploaded photo was attached to the
        // confirmation.
        assertFalse(kaiPan.kaiPanAdapter.data.get(1).getImgId().isEmpty());
    }

    /** an order already opened: nothing more to confirm or postpone */
    @Test
    public void anOpenedOrderHasItsButtonsOff() throws Exception {
        OrdersTestSupport.signIn();
        KaiPanActivity kaiPan = open("9001");
        // Order 9001 is already opened, so the buttons turn off once its state has loaded; the
        // poll covers that the load is asynchronous.
        StandIn.idleUntil(() -> !kaiPan.confrim.isClickable());
        assertFalse(kaiPan.cancal.isClickable());
    }

    /**
     * Builds the screen for order did and waits for at least one message row, so callers can read
     * the adapter at once.
     */
    static KaiPanActivity open(String did) throws Exception {
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), KaiPanActivity.class).putExtra("did", did);
        KaiPanActivity kaiPan = Robolectric.buildActivity(KaiPanActivity.class, entry).setup().get();
        StandIn.idleUntil(() -> kaiPan.kaiPanAdapter.getItemCount() > 0);
        return kaiPan;
    }
}
