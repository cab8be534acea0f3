/*
 * Tests the attendance rule screen. openRule goes to the management tab of the attendance home,
 * taps the rule entry, and builds the activity it started. row lays out the list before taking a
 * child, since a RecyclerView has no children until it is laid out. savedRule reads the rule back
 * from the server with the stored Token, so assertions check what was saved rather than what is on
 * screen. The tests add a second group with a place, a Wi-Fi, a work time, a range and faces
 * required. They also add a first group to a rule without groups, and refuse to save a group with
 * neither place nor Wi-Fi.
 */
package com.belnezo.application.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.belnezo.application.bean.AttendanceRelueBean;
import com.belnezo.application.ui.concrete.MapLocationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class AttendanceRuleTest {

    static AttendanceRuleActivity openRule() throws Exception {
        AttendanceHomeActivity home = AttendanceTestSupport.openKaoqin().get();
        AttendanceTestSupport.tab(home, R.id.attendce_three);
        home.managementFragment.getView().findViewById(R.id.tv_rule).performClick();
        // peek leaves the started activity queued, so getNextStartedActivity on the next line
        // still returns it.
        StandIn.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(AttendanceRuleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static View row(AttendanceRuleActivity rule, int position) {
        PatchApplyTest.layOut(rule.recyclerView);
        // The child index matches the adapter position only while every row fits on screen without
        // scrolling.
        return rule.recyclerView.getChildAt(position);
    }

    /** the rule the server now holds */
    static JsonObject savedRule() throws Exception {
        // execute is synchronous, so the test thread waits for the server's answer.
        String body = OkGo.<String>get("https://finance.api.example/finance/appatt/findAttendanceConfig")
                .params("Token", SpHelper.getString(RuntimeEnvironment.getApplication(), "Token")).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** E7: a second group with a place and a Wi-Fi, a work time with its range, and faces required */
    @Test
    public void addsAGroupWithAPlaceAndAWifi() throws Exception {
        AttendanceTestSupport.signIn();
        AttendanceRuleActivity rule = openRule();
        assertEquals(1, rule.groups.size());
        // The rule starts with one group, so the added group is at row 1.
        rule.addImageView.performClick();
        ((EditText) row(rule, 1).findViewById(R.id.ed_group_name)).setText("二号工地考勤组");

        row(rule, 1).findViewById(R.id.tv_group_address).performClick();
        ShadowActivity.IntentForResult placeScreen = shadowOf(rule).getNextStartedActivityForResult();
        AttendanceAddLocationActivity places = Robolectric.buildActivity(AttendanceAddLocationActivity.class, placeScreen.intent).setup().get();
        // The title bar's right text opens MapLocationActivity for a result, whose answer is
        // delivered by hand below.
        places.onRightTextClick();
        ShadowActivity.IntentForResult map = shadowOf(places).getNextStartedActivityForResult();
        assertEquals(MapLocationActivity.class.getName(), map.intent.getComponent().getClassName());
        shadowOf(places).receiveResult(map.intent, Activity.RESULT_OK,
                new Intent().putExtra("xy", "30.6000,114.3000").putExtra("locationName", "二号工地"));
        places.rangeEditText.performClick();
        AttendanceTestSupport.idle(0);
        PatchApplyTest.layOut(places.distanceDialog.recyclerView);
        // Row 4 of the distance dialog is the "500米" choice, which the server stores as
        // address_scope "500".
        places.distanceDialog.recyclerView.getChildAt(4).performClick();
        assertEquals("500米", places.rangeEditText.getText().toString());
        places.finish();
        // Robolectric does not route results between separately built activities, so the places
        // screen's result code and intent are fed to the rule screen by hand.
        shadowOf(rule).receiveResult(placeScreen.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        row(rule, 1).findViewById(R.id.tv_group_wifi).performClick();
        ShadowActivity.IntentForResult wifiScreen = shadowOf(rule).getNextStartedActivityForResult();
        List<AttendanceRelueBean.DataBean.GroupBean.WifiListBean> wifis = new ArrayList<>();
        wifis.add(new AttendanceRelueBean.DataBean.GroupBean.WifiListBean());
        wifis.get(0).setWifiMac("aa:bb:cc:00:00:02");
        wifis.get(0).setWifiname("GONGDI-2");
        // The Wi-Fi screen's result is stood in with AttendanceWifiActivity.resultCode and a
        // one-entry list, which is saved as the group's wifiList.
        shadowOf(rule).receiveResult(wifiScreen.intent, AttendanceWifiActivity.resultCode, new Intent().putExtra("wifiList", (ArrayList) wifis));

        rule.mergeCheckBox.performClick();
        rule.timeEditText.performClick();
        // Confirming without turning a wheel gives the picker's default, "08:30", which is saved
        // as work_time.
        rule.timePicker.dialog().getTopBar().getBtnConfirm().performClick();
        assertEquals("08:30", rule.timeEditText.getText().toString());
        rule.scopeEditText.performClick();
        // The range dialog is created after the tap, so the test waits for the field to be set
        // before using it.
        StandIn.idleUntil(() -> rule.rangeDialog != null);
        AttendanceTestSupport.idle(0);
        PatchApplyTest.layOut(rule.rangeDialog.recyclerView);
        // Row 1 of the range dialog makes the scope field read "1".
        rule.rangeDialog.recyclerView.getChildAt(1).performClick();
        assertEquals("1", rule.scopeEditText.getText().toString());
        rule.faceCheckBox.performClick();

        rule.confirmButton.performClick();
        StandIn.idleUntil(() -> PatchApprovalTest.button(ShadowDialog.getLatestDialog(), "考勤规则设置成功!") != null);
        JsonObject saved = savedRule();
        // One tap on the face checkbox turns the requirement on, saved as isFaceTrue "1".
        assertEquals("1", saved.get("isFaceTrue").getAsString());
        assertEquals("08:30", saved.get("work_time").getAsString());
        JsonObject second = saved.getAsJsonArray("group").get(1).getAsJsonObject();
        assertEquals("二号工地考勤组", second.get("groupName").getAsString());
        assertEquals("500", second.get("address_scope").getAsString());
        assertEquals("30.6000,114.3000", second.getAsJsonArray("addressList").get(0).getAsJsonObject().get("address").getAsString());
        assertEquals("aa:bb:cc:00:00:02", second.getAsJsonArray("wifiList").get(0).getAsJsonObject().get("wifiMac").getAsString());
    }

    /** a rule with no group yet: the add button starts the first one */
    @Test
    public void theFirstGroupIsAddedToARuleWithoutGroups() throws Exception {
        AttendanceTestSupport.signIn();
        // Sets the rule's group value to null on the server before the screen loads, so the rule
        // starts with no groups.
        StandIn.set("attendance.rule.group", "null");
        AttendanceRuleActivity rule = openRule();
        rule.addImageView.performClick();
        // The add button creates the first group both in groups and in the adapter, so each holds
        // exactly one.
        assertEquals(1, rule.groups.size());
        assertEquals(1, rule.recyclerView.getAdapter().getItemCount());
    }

    /** a group needs a place or a Wi-Fi */
    @Test
    public void anEmptyGroupIsNotSaved() throws Exception {
        AttendanceTestSupport.signIn();
        AttendanceRuleActivity rule = openRule();
        rule.addImageView.performClick();
        ((EditText) row(rule, 1).findViewById(R.id.ed_group_name)).setText("空组");
        rule.confirmButton.performClick();
        // The message counts groups from 1, so the empty group at row 1 is reported as group 2.
        assertEquals("2组考信息不能为空", ShadowToast.getTextOfLatestToast());
    }
}
