/*
 * Covers the patch application screen. One case chooses a type, writes a reason and adds a photo,
 * submits, then opens the record detail for the same day and expects the application to show as
 * unreviewed. The other opens a day in an already confirmed month and expects the submit button to
 * disappear with a toast. open starts the screen for user 1 and a given day, and layOut measures a
 * view 1080 wide so a RecyclerView creates its rows before they are clicked.
 */
package com.belnezo.application.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatchApplyTest {

    static PatchAttendanceApplyActivity open(String day) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PatchAttendanceApplyActivity.class)
                .putExtra("user_id", "1").putExtra("time", day);
        return Robolectric.buildActivity(PatchAttendanceApplyActivity.class, open).setup().get();
    }

    static void layOut(View view) {
        // Height is AT_MOST 1920, so the view takes only the room its rows need; without a measure
        // and layout, getChildAt returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** E4: type, day, reason and a photo; the application is filed and shows in my records */
    @Test
    public void appliesForAPatchWithAPhoto() throws Exception {
        AttendanceTestSupport.signIn();
        // Yesterday is the day to patch; the screen must echo it in timeValueText.
        String day = LocalDate.now().minusDays(1).toString();
        PatchAttendanceApplyActivity apply = open(day);
        // The patch types load asynchronously, so the type row is clicked only once they are
        // there.
        StandIn.idleUntil(() -> apply.patchTypes != null);
        assertEquals(day, apply.timeValueText.getText().toString());

        apply.typeLayout.performClick();
        // idle(0) lets the dialog show before its list is laid out.
        AttendanceTestSupport.idle(0);
        layOut(apply.typeDialog.recyclerView);
        // Row 1 of the dialog's list is expected to be the out-on-business type.
        assertEquals("外出公干", ((TextView) apply.typeDialog.recyclerView.getChildAt(1).findViewById(R.id.tv_option)).getText().toString());
        apply.typeDialog.recyclerView.getChildAt(1).performClick();
        assertEquals("外出公干", apply.patchTypeText.getText().toString());
        apply.remarkEdit.setText("去设计院开会");

        layOut(apply.imageRecycler);
        // Child 0 of the image grid is the add cell; clicking it must start ImageGridActivity for
        // a result.
        apply.imageRecycler.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A 64x64 blue JPEG is written to the cache so the picked item points at a real image
        // file.
        File photo = new File(apply.getCacheDir(), "ticket.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // 1004 and extra_result_items are the result code and key with which the picker returns
        // its selection.
        shadowOf(apply).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", picked));

        apply.confirmButton.performClick();
        // Success shows as a dialog; PatchApprovalTest.button searches that dialog's views for the
        // success text.
        StandIn.idleUntil(() -> PatchApprovalTest.button(ShadowDialog.getLatestDialog(), "补卡申请提交成功!") != null);

        // The detail screen is built for the same day as the application, so it fetches what was
        // just filed.
        PatchAttendanceRecordDetailActivity record = Robolectric.buildActivity(PatchAttendanceRecordDetailActivity.class,
                new Intent(apply, PatchAttendanceRecordDetailActivity.class).putExtra("time", day)).setup().get();
        StandIn.idleUntil(() -> record.fetchedBean != null);
        assertEquals("外出公干补卡申请", record.patchTitle.getText().toString());
        assertEquals("未审核", record.patchStatus.getText().toString());
        assertEquals("去设计院开会", record.patchReasonValue.getText().toString());
        assertEquals(View.VISIBLE, record.patchImage.getVisibility());
    }

    /** a day in a month already confirmed can't be patched: the submit button goes */
    @Test
    public void aConfirmedMonthIsRefused() throws Exception {
        AttendanceTestSupport.signIn();
        PatchAttendanceApplyActivity apply = open("2019-10-14");
        StandIn.idleUntil(() -> apply.confirmButton.getVisibility() == View.GONE);
        assertEquals("当月考勤已确认,不能补卡", ShadowToast.getTextOfLatestToast());
    }
}
