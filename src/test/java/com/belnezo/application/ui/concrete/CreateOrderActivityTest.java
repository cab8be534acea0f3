/*
 * Tests order creation in CreateOrderActivity. The first test goes from the order list to a new
 * order. It picks the part from the tree dialog and a team from the select dialog, sets a pour
 * time two days ahead, and adds a new site through AddLocationActivity, whose result returns to
 * the form by a new intent. After submitting, it expects the order list to show the order first.
 * The other tests cover an empty required field, a part with no teams, and a picker that is open
 * when the phone is turned. OrdersTestSupport.next supplies each intent a screen started, because
 * Robolectric builds each screen separately.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {

    /** D1: from the order list, a new order with its part from the tree, a team, a pour time and a new site; it is listed first */
    @Test
    public void createsAnOrderWithANewSiteAndSeesItListed() throws Exception {
        OrdersTestSupport.signIn();
        OrderListNewActivity orders = Robolectric.buildActivity(OrderListNewActivity.class).setup().get();
        orders.titleBar.rightImageButton.performClick();
        // The form is built from the intent the list's add button started, and its controller is
        // kept so it can receive a new intent later.
        ActivityController<CreateOrderActivity> form = Robolectric.buildActivity(CreateOrderActivity.class, OrdersTestSupport.next(orders)).setup();
        CreateOrderActivity order = form.get();
        // The mix station and grade are filled from the server after the form opens, so the test
        // waits before asserting them.
        StandIn.idleUntil(() -> order.mixStationEdit.getText().length() > 0);
        assertEquals("高新一号搅拌站  ", order.mixStationEdit.getText().toString());
        assertEquals("C30", order.cubeModelEdit.getText().toString());

        // the part, from the tree page (its link calls the dialog's bridge), then a team working on it
        order.partEdit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(order.treeDialog.isAdded());
        // The tree path is passed with a trailing slash, and the part field shows it without one.
        order.treeDialog.select("11", "3#楼/一层/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3#楼/一层", order.partEdit.getText().toString());
        order.laborArrow.performClick();
        // The team list loads from the server for the chosen part, so the test waits until the
        // dialog has rows.
        StandIn.idleUntil(() -> order.selectDialog.isAdded() && order.selectDialog.recyclerView.getChildCount() > 0);
        assertEquals("请选择劳务队", order.selectDialog.titleView.getText().toString());
        order.selectDialog.recyclerView.getChildAt(0).performClick();
        assertEquals("第一劳务队", order.laborEdit.getText().toString());

        // the pour time: two days on, on the picker's date wheel
        order.pourTimeEdit.performClick();
        // Position 2 on the date wheel is two days after today.
        order.timePicker.getPickerViews().get(0).setSelectedPosition(2, true);
        order.timePicker.getTopBar().getBtnConfirm().performClick();
        // 86400000 ms is one day, so the expected prefix is today's date plus two days in
        // yyyy-MM-dd form.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        assertTrue(order.pourTimeEdit.getText().toString().startsWith(day));

        // a new site: picked on the map, named, and handed back to the form
        order.siteEdit.performClick();
        Intent addSite = OrdersTestSupport.next(order);
        // The "creat" tag tells the site screen it was opened from order creation.
        assertEquals("creat", addSite.getStringExtra("tag"));
        AddLocationActivity site = Robolectric.buildActivity(AddLocationActivity.class, addSite).setup().get();
        site.mapEnterView.performClick();
        shadowOf(site).receiveResult(OrdersTestSupport.next(site), Activity.RESULT_OK,
                new Intent().putExtra("xy", "34.240000,108.910000").putExtra("locationName", "科技路9#楼"));
        site.commitButton.performClick();
        // The name field is prefilled with the map's locationName, and the user's edit is what
        // comes back to the form.
        assertEquals("科技路9#楼", site.alertContent.getText().toString());
        site.alertContent.setText("科技路9#楼西门");
        site.alertOkButton.performClick();
        // The site screen returns the site by starting the form again; newIntent delivers that
        // intent to the existing form instead of a new one.
        form.newIntent(OrdersTestSupport.next(site));
        assertEquals("科技路9#楼西门", order.siteEdit.getText().toString());

        order.designCubeEdit.setText("40");
        order.planCubeEdit.setText("36");
        order.titleBar.rightTextView.performClick();
        Intent listed = OrdersTestSupport.next(order);
        // A successful submit starts OrderListActivity, where the new order is expected as the
        // first row.
        assertEquals(OrderListActivity.class.getName(), listed.getComponent().getClassName());
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, listed).setup().get();
        StandIn.idleUntil(() -> !list.orderRows.isEmpty());
        assertEquals("3#楼/一层", list.orderRows.get(0).getPartName());
        assertEquals("36", list.orderRows.get(0).getPlanCube());
        assertEquals("科技路9#楼西门", list.orderRows.get(0).getSiteDetailed());
    }

    /** an empty required field shows its toast and sends nothing */
    @Test
    public void anEmptyRequiredFieldShowsItsToastAndSendsNothing() throws Exception {
        OrdersTestSupport.signIn();
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
        StandIn.idleUntil(() -> order.mixStationEdit.getText().length() > 0);
        order.planCubeEdit.setText("36");
        order.titleBar.rightTextView.performClick();
        // Design volume is still empty while plan volume is set, so that check fails first.
        assertEquals("设计方量不能为空", OrdersTestSupport.toast());
        order.designCubeEdit.setText("40");
        // Clearing the grade makes the grade check the next one to fail.
        order.cubeModelEdit.setText("");
        order.titleBar.rightTextView.performClick();
        assertEquals("混凝土标号不能为空", OrdersTestSupport.toast());
        // No screen was started, so neither failed submit went ahead.
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    /** a part no team works on: the team must be typed in */
    @Test
    public void aPartWithoutTeamsAsksForTheTeamToBeTyped() throws Exception {
        OrdersTestSupport.signIn();
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
        StandIn.idleUntil(() -> order.mixStationEdit.getText().length() > 0);
        order.partEdit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Part "2" has no team, so tapping the team arrow shows the type-it-in toast and the
        // dialog is never added.
        order.treeDialog.select("2", "5#楼/");
        shadowOf(Looper.getMainLooper()).idle();
        order.laborArrow.performClick();
        StandIn.idleUntil(() -> "没有相关数据,请手动输入".equals(OrdersTestSupport.toast()));
        assertTrue(!order.selectDialog.isAdded());
    }

    /** the phone is turned while a picker is open: the form comes back, the picker is opened again by a tap */
    @Test
    public void aPickerOpenWhenThePhoneIsTurnedIsOpenedAgain() throws Exception {
        OrdersTestSupport.signIn();
        ActivityController<CreateOrderActivity> form = Robolectric.buildActivity(CreateOrderActivity.class).setup();
        StandIn.idleUntil(() -> form.get().mixStationEdit.getText().length() > 0);
        form.get().findViewById(R.id.ed_yunshifanghsi).performClick();
        StandIn.idleUntil(() -> form.get().selectDialog.isAdded());
        form.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, no fragment is restored, so the select dialog that was open is gone.
        assertTrue(form.get().getSupportFragmentManager().getFragments().isEmpty());
        CreateOrderActivity order = form.get();
        // The recreated form loads its data again, so the test waits before tapping the field once
        // more.
        StandIn.idleUntil(() -> order.mixStationEdit.getText().length() > 0);
        order.findViewById(R.id.ed_yunshifanghsi).performClick();
        StandIn.idleUntil(() -> order.selectDialog.isAdded() && order.selectDialog.recyclerView.getChildCount() > 0);
    }
}
