/*
 * Drives the order detail screen, reached from a row of OrderListActivity, through adding cube,
 * confirming the pour end time and editing an order. The list activity stays alive while the
 * detail acts. The tests therefore also wait for the list's rows to change, which shows the
 * detail's changes reach it. open finds a row by its did, clicks it and builds the detail from the
 * started intent, then waits for orderData. The After hook lets the reloads those lists start
 * settle within this test.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.belnezo.application.ui.attendance.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /** the lists that earlier tests left open reload on this screen's events: their answers are handled here,
     *  not while the next test's application is being set up */
    @After
    public void answered() throws InterruptedException {
        AttendanceTestSupport.quiet();
    }

    /** D5: a row's detail; add cube and confirm the pour end time: the detail and the list behind it follow */
    @Test
    public void addsCubeAndConfirmsThePourEndTime() throws Exception {
        OrdersTestSupport.signIn();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        StandIn.idleUntil(() -> list.orderRows.size() == 5);
        OrderListActivityTest.row(list, 2).framelayoutContent.performClick();      // 9001
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, OrdersTestSupport.next(list)).setup().get();
        // The views are read only after the load has set orderData.
        StandIn.idleUntil(() -> detail.orderData != null);
        assertEquals("正在运输", detail.statusText.getText().toString());
        assertEquals("30", detail.requiredCubeText.getText().toString());
        assertEquals("尚无补方", detail.bufangText.getText().toString());

        // The cube row opens bufangDialog. The 5 typed into its msg field is added to the planned
        // 30.
        detail.bufangLayout.performClick();
        ((EditText) detail.bufangDialog.findViewById(R.id.msg)).setText("5");
        detail.bufangDialog.findViewById(R.id.confirm).performClick();
        // 30 plus 5 gives a required cube of 35, and the supplement text then reads "5.0=5.0".
        StandIn.idleUntil(() -> "35".equals(detail.requiredCubeText.getText().toString()));
        assertEquals("5.0=5.0", detail.bufangText.getText().toString());
        // Row 2 of the list, order 9001, follows the change to 35 while the list keeps its five
        // rows.
        StandIn.idleUntil(() -> list.orderRows.size() == 5 && "35".equals(list.orderRows.get(2).getPlanCube()));

        detail.confirmButton.performClick();
        // Confirming the picker without changes fills in the current time.
        detail.alertContent.performClick();                                         // the time picker, now
        detail.timePicker.getTopBar().getBtnConfirm().performClick();
        // The expected value uses the same minute-precision pattern the field shows.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        assertEquals(now, detail.alertContent.getText().toString());
        detail.okButton.performClick();
        StandIn.idleUntil(() -> OrdersTestSupport.find(OrdersTestSupport.dialog(), "确认浇筑完成") != null);
        Dialog done = OrdersTestSupport.dialog();
        // The dialog separates date and time with two spaces, hence the replace.
        assertTrue(OrdersTestSupport.find(done, "完成浇筑时间:" + now.replace(" ", "  ")) != null);
        // The confirm button is hidden once the pour end is confirmed.
        assertEquals(View.GONE, detail.confirmButton.getVisibility());
        OrdersTestSupport.find(done, "确定").performClick();
        assertEquals("确认浇筑完成!", detail.statusText.getText().toString());
        // timeItems index 3 holds the pour-end time.
        assertEquals(now, detail.timeItems.get(3).value);
        // The list row reflects the confirmation with status 6, again without losing rows.
        StandIn.idleUntil(() -> list.orderRows.size() == 5 && list.orderRows.get(2).getStatus() == 6);
    }

    /** D2: the detail's edit icon opens the form filled in; the change is saved and listed */
    @Test
    public void editsAnOrder() throws Exception {
        OrdersTestSupport.signIn();
        // 9007 is the signed-in user's own order, so the title bar shows the edit icon.
        OrderDetailActivity detail = open("9007");
        assertEquals(View.VISIBLE, detail.titleBar.rightImageButton.getVisibility());
        detail.titleBar.rightImageButton.performClick();
        // The edit icon starts CreateOrderActivity already filled with the order's values.
        CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class, OrdersTestSupport.next(detail)).setup().get();
        assertEquals("30", form.planCubeEdit.getText().toString());
        // The form shows the mix station name followed by two spaces.
        assertEquals("高新一号搅拌站  ", form.mixStationEdit.getText().toString());
        form.planCubeEdit.setText("45");
        // The title bar's right text submits the form, which goes on to the order list where the
        // edited order comes first.
        form.titleBar.rightTextView.performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, OrdersTestSupport.next(form)).setup().get();
        StandIn.idleUntil(() -> !list.orderRows.isEmpty());
        assertEquals(9007, list.orderRows.get(0).getDid());
        assertEquals("45", list.orderRows.get(0).getPlanCube());
    }

    /** another user's order opens without the edit icon */
    @Test
    public void anotherUsersOrderCannotBeEdited() throws Exception {
        OrdersTestSupport.signIn();
        OrderDetailActivity detail = open("9004");
        // 9004 belongs to another user, so the edit icon stays hidden.
        assertEquals(View.GONE, detail.titleBar.rightImageButton.getVisibility());
    }

    /** the detail of the list row of order did */
    static OrderDetailActivity open(String did) throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        StandIn.idleUntil(() -> list.orderRows.size() == 5);
        int position = 0;
        while (!did.equals(String.valueOf(list.orderRows.get(position).getDid()))) position++;
        OrderListActivityTest.row(list, position).framelayoutContent.performClick();
        Intent intent = OrdersTestSupport.next(list);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> detail.orderData != null);
        return detail;
    }
}
