/*
 * Walks an approver through the patch approvals reached from the management tab of the attendance
 * home screen. openApprovals starts the approvals activity from the intent the tab's button
 * records. list finds its pending ("no") or handled ("yes") ApprovalListFragment, row lays out a
 * list so a row can be clicked, and button with find searches a dialog's views for a text. The
 * cases agree to a pending application and see it move lists, expect a confirmed month to refuse
 * changes, and sign in as a second user without the manager right.
 */
package com.belnezo.application.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import androidx.fragment.app.Fragment;
import unnamed.ApprovalListFragment;

@RunWith(RobolectricTestRunner.class)
public class PatchApprovalTest {

    /**
     * Two days ago, computed once for the class, is the day of the seeded application.
     */
    static final String DAY = LocalDate.now().minusDays(2).toString();

    /** the approval list screen as the management tab opens it, and its list of status ("no" or "yes") */
    static ApprovalListFragment list(AttendancePatchIsApprovalActivity screen, String status) throws Exception {
        // The activity holds both lists as fragments, and they differ only in status, so that
        // field picks one.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApprovalListFragment && status.equals(((ApprovalListFragment) f).status)) return (ApprovalListFragment) f;
        }
        // Fails at once when no list has that status, instead of returning null to the caller.
        throw new AssertionError("no list " + status);
    }

    static AttendancePatchIsApprovalActivity openApprovals() {
        AttendanceHomeActivity home = AttendanceTestSupport.openKaoqin().get();
        AttendanceTestSupport.tab(home, R.id.attendce_three);
        home.managementFragment.getView().findViewById(R.id.tv_approval).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(AttendancePatchIsApprovalActivity.class, open).setup().get();
    }

    static View row(ApprovalListFragment list, int position) {
        // Measured exactly at 1080x1920 so the RecyclerView binds its visible rows; a list never
        // laid out has no children.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
        return list.recyclerView.getChildAt(position);
    }

    /** the button of a dialog that shows text */
    static View button(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * A depth-first search of the view tree that returns the first TextView whose text equals the
     * given one exactly, or null. Buttons count too, being TextViews.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** both lists' answers arrive before the next test starts (othersMayNotApprove waits for the first only) */
    @After
    public void answered() throws InterruptedException {
        // Lets outstanding work finish, so a late answer does not land in the next test.
        AttendanceTestSupport.quiet();
    }

    /** E6: an approver agrees to a pending application; it moves to the handled list as agreed */
    @Test
    public void anApproverAgreesToAPatch() throws Exception {
        AttendanceTestSupport.signIn();
        // One pending application (status 1) by user 2, which the pending list must show as its
        // only row.
        StandIn.set("attendance.applications", "[{\"id\": 5, \"user_id\": \"2\", \"att_type\": \"1\", \"reiss_time\": \"" + DAY
                + "\", \"remark\": \"早上忘记打卡\", \"status\": 1, \"refuse_case\": \"\", \"imgEncode\": \"\"}]");
        AttendancePatchIsApprovalActivity screen = openApprovals();
        ApprovalListFragment pending = list(screen, "no");
        StandIn.idleUntil(() -> pending.approvals.size() == 1);
        row(pending, 0).performClick();
        AttendancePatchApprovalConfrimActivity detail = Robolectric.buildActivity(AttendancePatchApprovalConfrimActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("李四忘记打卡申请", ((TextView) detail.findViewById(R.id.tv_patch_title)).getText().toString());
        detail.findViewById(R.id.but_agree).performClick();
        // Agreeing asks for confirmation first; only the confirm button sends the approval.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        StandIn.idleUntil(() -> button(ShadowDialog.getLatestDialog(), "申请已处理完成!") != null);
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        assertEquals(AttendancePatchIsApprovalActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ApprovalListFragment handled = list(screen, "yes");
        // The lists are reloaded by hand to see the application move from pending to handled.
        handled.loadData();
        StandIn.idleUntil(() -> handled.approvals.size() == 1);
        // Status 2 is what the handled list must hold for an agreed application.
        assertEquals(2, handled.approvals.get(0).getStatus());
        pending.loadData();
        StandIn.idleUntil(() -> pending.approvals.isEmpty());
    }

    /** a month already confirmed can't be changed */
    @Test
    public void aConfirmedMonthCannotBeChanged() throws Exception {
        AttendanceTestSupport.signIn();
        AttendancePatchIsApprovalActivity screen = openApprovals();
        ApprovalListFragment pending = list(screen, "no");
        StandIn.idleUntil(() -> pending.approvals.size() == 1);
        row(pending, 0).performClick();
        AttendancePatchApprovalConfrimActivity detail = Robolectric.buildActivity(AttendancePatchApprovalConfrimActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Rejecting must be refused with a toast, because the application's month is confirmed.
        detail.findViewById(R.id.but_reject).performClick();
        assertEquals("当月考勤已确认,不能进行更改!", ShadowToast.getTextOfLatestToast());
    }

    /** only attendance managers see the applications */
    @Test
    public void othersMayNotApprove() throws Exception {
        // A second account without the attendance-manager right.
        AttendanceTestSupport.signIn("13800000002", "654321");
        openApprovals();
        // The refusal arrives as a toast; the test only waits for it.
        StandIn.idleUntil(() -> "没有考勤管理权限".equals(ShadowToast.getTextOfLatestToast()));
    }
}
