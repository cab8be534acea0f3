/*
 * Checks the user's own patch record list and its detail screen. Three applications are seeded,
 * two for user 1 and one for user 2, so the list must hold exactly two. The first row is expected
 * to be the later day, of type 2. Its detail must show the refused status, the refusal reason and
 * the day.
 */
package com.belnezo.application.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belnezo.application.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatchRecordTest {

    /** E5: my applications, newest first, and one's detail with its status and the refusal */
    @Test
    public void listsMyApplicationsAndShowsOne() throws Exception {
        AttendanceTestSupport.signIn();
        // Status 3 with a refuse_case marks the refused application; the entry of user 2 must not
        // appear in this list.
        StandIn.set("attendance.applications", "["
                + "{\"id\": 7, \"user_id\": \"1\", \"att_type\": \"1\", \"reiss_time\": \"2026-11-03\", \"remark\": \"早上忘记打卡\", \"status\": 2, \"refuse_case\": \"\", \"imgEncode\": \"\"},"
                + "{\"id\": 8, \"user_id\": \"1\", \"att_type\": \"2\", \"reiss_time\": \"2026-11-05\", \"remark\": \"去设计院开会\", \"status\": 3, \"refuse_case\": \"没有出差单\", \"imgEncode\": \"\"},"
                + "{\"id\": 9, \"user_id\": \"2\", \"att_type\": \"1\", \"reiss_time\": \"2026-11-05\", \"remark\": \"李四的\", \"status\": 1, \"refuse_case\": \"\", \"imgEncode\": \"\"}]");
        PatchAttendanceRecordActivity list = Robolectric.buildActivity(PatchAttendanceRecordActivity.class).setup().get();
        // Waiting for a count of exactly 2 also proves the other user's application is left out.
        StandIn.idleUntil(() -> list.recordAdapter.getItemCount() == 2);
        // Newest first: the later-day application, type 2, comes before the earlier one.
        assertEquals("外出公干", list.records.get(0).getAtt_name());

        // Laid out so that row 0 exists and can be clicked.
        list.recordList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recordList.layout(0, 0, 1080, 1920);
        list.recordList.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        PatchAttendanceRecordDetailActivity detail = Robolectric.buildActivity(PatchAttendanceRecordDetailActivity.class, open).setup().get();
        assertEquals("外出公干补卡申请", detail.patchTitle.getText().toString());
        assertEquals("已拒绝", detail.patchStatus.getText().toString());
        assertEquals("没有出差单", detail.refuseReasonView.getText().toString());
        assertEquals("2026-11-05", detail.patchTimeValue.getText().toString());
    }
}
