/*
 * Covers the saved-site list LocationCollectionActivity and the site editor AddLocationActivity.
 * Sites are paged by scrolling, edited through an intent tagged "updata", deleted from their row,
 * and picked back into an already open CreateOrderActivity through newIntent. A second test
 * creates a site from a "creat" intent carrying a coordinate and a picked photo. It then reopens
 * the list to check that the photo id is kept and reloaded on edit. A third test checks that a
 * missing coordinate is refused before any dialog appears. row scrolls a position into view and
 * lays it out before returning its holder.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnezo.application.StandIn;
import com.belnezo.application.bean.AddLocationBean;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import unnamed.LocationCollectionAdapter;

@RunWith(RobolectricTestRunner.class)
public class LocationCollectionActivityTest {

    /** D3: the saved sites, six a page; one renamed, one deleted, one used in the order form */
    @Test
    public void editsDeletesAndUsesSites() throws Exception {
        OrdersTestSupport.signIn();
        // The order form is built first and kept as a controller, so the picked site can later
        // reach it through newIntent. Waiting for its mix station text means its own startup load
        // is done.
        ActivityController<CreateOrderActivity> form = Robolectric.buildActivity(CreateOrderActivity.class).setup();
        StandIn.idleUntil(() -> form.get().mixStationEdit.getText().length() > 0);
        LocationCollectionActivity sites = Robolectric.buildActivity(LocationCollectionActivity.class).setup().get();
        // The first page brings six sites. Scrolling far past the end triggers the next page,
        // which adds one more.
        StandIn.idleUntil(() -> sites.rows.size() == 6);
        assertEquals("科技路门卫室", sites.rows.get(0).getSite());
        OrdersTestSupport.layout();
        sites.recyclerView.scrollBy(0, 100000);
        StandIn.idleUntil(() -> sites.rows.size() == 7);

        row(sites, 0).editButton.performClick();
        Intent edit = OrdersTestSupport.next(sites);
        // The edit button sends the tag "updata"; the add test below uses "creat".
        assertEquals("updata", edit.getStringExtra("tag"));
        AddLocationActivity site = Robolectric.buildActivity(AddLocationActivity.class, edit).setup().get();
        assertEquals("科技路门卫室", site.nameInput.getText().toString());
        site.nameInput.setText("科技路北门门卫室");
        site.commitButton.performClick();
        // Saving finishes the editor. The wait below expects the seven loaded rows to fall back to
        // one page of six, so the list reloads after the edit.
        StandIn.idleUntil(site::isFinishing);
        assertEquals("位置修改成功", OrdersTestSupport.toast());
        StandIn.idleUntil(() -> sites.rows.size() == 6 && "科技路北门门卫室".equals(sites.rows.get(0).getSite()));

        // Clicking row 1's detail area removes that site: the count drops to five and the
        // following site moves up to index 1.
        row(sites, 1).detailLayout.performClick();                                  // 科技路围墙
        StandIn.idleUntil(() -> sites.rows.size() == 5);
        assertEquals("科技路7#楼", sites.rows.get(1).getSite());

        row(sites, 0).itemLayout.performClick();
        // The intent the row click starts is handed to the running form, which fills siteEdit from
        // it.
        form.newIntent(OrdersTestSupport.next(sites));
        assertEquals("科技路北门门卫室", form.get().siteEdit.getText().toString());
    }

    /** D3: a new site with its photo: the photo is uploaded and the site keeps it */
    @Test
    public void addsASiteWithItsPhoto() throws Exception {
        OrdersTestSupport.signIn();
        // The coordinate travels as "lat,lng" text alongside the site's display name.
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), AddLocationActivity.class)
                .putExtra("tag", "creat").putExtra("xy", "34.240000,108.910000").putExtra("xyName", "科技路9#楼");
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class, entry).setup().get();
        OrdersTestSupport.layout();
        // The first cell of the photo grid opens the picker; its intent is checked to target
        // ImageGridActivity before the result is delivered.
        add.photoRecycler.getChildAt(0).performClick();
        Intent pick = OrdersTestSupport.next(add);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Same pick result shape as the opening test: request code 1004 with the items under
        // extra_result_items.
        shadowOf(add).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", picked));
        add.commitButton.performClick();
        // The commit opens a confirmation dialog, and its OK button saves. The created site comes
        // back as the Serializable extra beanAddre on the next started screen.
        add.alertOkButton.performClick();
        AddLocationBean.DataBean created = (AddLocationBean.DataBean) OrdersTestSupport.next(add).getSerializableExtra("beanAddre");
        assertEquals("科技路9#楼", created.getSiteDetails());

        LocationCollectionActivity sites = Robolectric.buildActivity(LocationCollectionActivity.class).setup().get();
        StandIn.idleUntil(() -> !sites.rows.isEmpty());
        // The created site heads the reopened list with its image id set.
        assertEquals(created.getSiteId(), sites.rows.get(0).getSiteId());
        assertFalse(sites.rows.get(0).getSiteImageId().isEmpty());
        OrdersTestSupport.layout();
        row(sites, 0).editButton.performClick();
        AddLocationActivity edit = Robolectric.buildActivity(AddLocationActivity.class, OrdersTestSupport.next(sites)).setup().get();
        // On edit, the stored photo comes back as a server path ending in /mix/file/img?fid= plus
        // the image id, not as the local file.
        assertTrue(edit.imageItems.get(0).path.endsWith("/mix/file/img?fid=" + sites.rows.get(0).getSiteImageId()));
    }

    /** a site needs its coordinate */
    @Test
    public void aSiteWithoutCoordinateIsRefused() throws Exception {
        OrdersTestSupport.signIn();
        // Built without intent extras, so there is no coordinate.
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
        add.commitButton.performClick();
        assertEquals("坐标不能为空", OrdersTestSupport.toast());
        // The refusal comes before the confirmation dialog is created, so dialog is still null.
        assertEquals(null, add.dialog);
    }

    /**
     * Scrolls the position into view and lets a frame run so its holder is bound. Without the
     * layout, findViewHolderForAdapterPosition can return null for rows that were off screen.
     */
    static LocationCollectionAdapter.ViewHolder row(LocationCollectionActivity sites, int position) {
        sites.recyclerView.scrollToPosition(position);
        OrdersTestSupport.layout();
        return (LocationCollectionAdapter.ViewHolder) sites.recyclerView.findViewHolderForAdapterPosition(position);
    }
}
