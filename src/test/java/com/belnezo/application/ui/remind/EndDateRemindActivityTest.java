/*
 * Exercises the due-date reminder screens under Robolectric. open builds an EndDateRemindActivity
 * from a Gson-parsed order bean and a message id. Each order test signs in, then keeps, postpones
 * or cancels the order, and expects the next started activity to be HOME. Postponing goes through
 * PostponeOrderDialog, which refuses to confirm until its picker has supplied a time. One test
 * recreates the activity while that dialog is open and checks it is restored and still works. A
 * separate test checks that MessageEndDateRemindActivity shows the title and text of a due-date
 * message bean.
 */
package com.belnezo.application.ui.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.belnezo.application.bean.MessageEndTimeBean;
import com.belnezo.application.bean.MixOutOffOrderBean;
import com.belnezo.application.ui.concrete.OrdersTestSupport;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PostponeOrderDialog;

@RunWith(RobolectricTestRunner.class)
public class EndDateRemindActivityTest {
    /**
     * Class name of the screen every order action is expected to start when it ends.
     */
    static final String HOME = "com.belnezo.application.ui.home.HomeActivity";

    /** D8: a planned order's due-date reminder: kept as a normal order, then home */
    @Test
    public void keepsThePlannedOrder() throws Exception {
        OrdersTestSupport.signIn();
        EndDateRemindActivity remind = open();
        // The title and part name match the title and partName values in the JSON built by open.
        assertEquals("计划订单即将到期", remind.titleText.getText().toString());
        assertEquals(View.VISIBLE, remind.planLayout.getVisibility());
        assertEquals("3#楼/一层", remind.partNameText.getText().toString());
        remind.normalButton.performClick();
        // The first 确定 confirms keeping the order. The result dialog appears only after further
        // work, so idleUntil waits for its text before the second 确定 closes it.
        OrdersTestSupport.find(OrdersTestSupport.dialog(), "确定").performClick();
        StandIn.idleUntil(() -> OrdersTestSupport.find(OrdersTestSupport.dialog(), "订单已归入正常订单") != null);
        OrdersTestSupport.find(OrdersTestSupport.dialog(), "确定").performClick();
        assertEquals(HOME, OrdersTestSupport.next(remind).getComponent().getClassName());
    }

    /** D8: postponed to a picked time (none picked: refused), or cancelled with a reason */
    @Test
    public void postponesOrCancels() throws Exception {
        OrdersTestSupport.signIn();
        EndDateRemindActivity remind = open();
        remind.putOffButton.performClick();
        OrdersTestSupport.layout();
        PostponeOrderDialog postpone = (PostponeOrderDialog) remind.getSupportFragmentManager().getFragments().get(0);
        // Confirming before any time is picked yields the empty-time toast instead of leaving the
        // screen.
        postpone.confirmButton.performClick();
        assertEquals("推迟时间不能为空", OrdersTestSupport.toast());
        postpone.postponeEdit.performClick();
        // Selects position 3 in the first picker column and confirms it, so the dialog has a
        // postpone time before the remark and the final confirm.
        postpone.picker.getPickerViews().get(0).setSelectedPosition(3, true);
        postpone.picker.getTopBar().getBtnConfirm().performClick();
        postpone.remarkEdit.setText("现场还未准备好");
        postpone.confirmButton.performClick();
        assertEquals(HOME, OrdersTestSupport.next(remind).getComponent().getClassName());

        // The cancel path reuses the same activity after the postpone path has already led home.
        remind.cancelButton.performClick();
        // The click goes to the parent of the 计划信息有误 text, the row holding the reason, rather than
        // to the label itself.
        OrdersTestSupport.layout();
        ((View) OrdersTestSupport.find(OrdersTestSupport.dialog(), "计划信息有误").getParent()).performClick();
        StandIn.idleUntil(() -> OrdersTestSupport.find(OrdersTestSupport.dialog(), "订单已取消") != null);
        OrdersTestSupport.find(OrdersTestSupport.dialog(), "确定").performClick();
        assertEquals(HOME, OrdersTestSupport.next(remind).getComponent().getClassName());
    }

    /** D8: the postpone dialog is still there after the phone is turned, and still postpones */
    @Test
    public void thePostponeDialogOutlivesARotation() throws Exception {
        OrdersTestSupport.signIn();
        // A second activity is built from the intent of a freshly opened reminder so that this
        // controller can call recreate.
        ActivityController<EndDateRemindActivity> screen = Robolectric.buildActivity(EndDateRemindActivity.class, open().getIntent()).setup();
        screen.get().putOffButton.performClick();
        OrdersTestSupport.layout();
        // Recreated while the dialog is open. The dialog is fetched again from the new activity,
        // since the earlier instance belonged to the destroyed one.
        screen.recreate();
        OrdersTestSupport.layout();
        PostponeOrderDialog postpone = (PostponeOrderDialog) screen.get().getSupportFragmentManager().getFragments().get(0);
        postpone.postponeEdit.performClick();
        // Confirming the picker without moving it still sets a time, so this postpone goes
        // through, unlike the empty case in postponesOrCancels.
        postpone.picker.getTopBar().getBtnConfirm().performClick();
        postpone.confirmButton.performClick();
        assertEquals(HOME, OrdersTestSupport.next(screen.get()).getComponent().getClassName());
    }

    /** D8: a due-date message: its title and text */
    @Test
    public void showsADueDateMessage() {
        // The message bean is parsed from JSON holding only title and msg, and it travels to the
        // activity as the data extra.
        MessageEndTimeBean.DataBean data = new Gson().fromJson("{\"title\":\"订单到期提醒\",\"msg\":\"订单HNT20261203将于明日到期\"}", MessageEndTimeBean.DataBean.class);
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), MessageEndDateRemindActivity.class).putExtra("data", data);
        MessageEndDateRemindActivity message = Robolectric.buildActivity(MessageEndDateRemindActivity.class, entry).setup().get();
        assertEquals("订单到期提醒", ((TextView) message.findViewById(R.id.textView1)).getText().toString());
        assertEquals("订单HNT20261203将于明日到期", message.contentText.getText().toString());
    }

    /**
     * Builds the reminder from a Gson-parsed order bean (did 9003) plus a msgId extra and runs it
     * through setup. assertNotNull on did shows the activity took up the order before any test
     * uses it.
     */
    static EndDateRemindActivity open() {
        MixOutOffOrderBean.DataBean data = new Gson().fromJson("{\"did\":9003,\"orderStatus\":1,\"partName\":\"3#楼/一层\",\"title\":\"计划订单即将到期\","
                + "\"planStartTIme\":\"2026-12-20 08:00\",\"projectCube\":\"30\",\"planCube\":30,\"ordeCreateTime\":\"2026-12-11 10:00\"}", MixOutOffOrderBean.DataBean.class);
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), EndDateRemindActivity.class).putExtra("msgId", "m-1").putExtra("data", data);
        EndDateRemindActivity remind = Robolectric.buildActivity(EndDateRemindActivity.class, entry).setup().get();
        assertNotNull(remind.did);
        return remind;
    }
}
