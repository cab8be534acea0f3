/*
 * Exercises OrderListActivity's paging, its drop-down filters and its swipe delete. The first page
 * holds five orders, and scrolling to the end loads three more for eight. pick opens a filter tab
 * and clicks an option in that tab's popup list; each pick reloads the list, shrinking it to two
 * orders and then to one. row scrolls to a position, lays it out and returns the bound holder so
 * its parts can be clicked.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnezo.application.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.OrderListAdapter;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** D4: normal orders five a page, the rest at the list's end; the drop-down menus filter plan orders, then my own */
    @Test
    public void pagesAndFiltersTheOrders() throws Exception {
        OrdersTestSupport.signIn();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        StandIn.idleUntil(() -> list.orderRows.size() == 5);
        assertEquals(9007, list.orderRows.get(0).getDid());
        OrdersTestSupport.layout();
        // Scrolling far past the end is what triggers the next page load.
        list.recyclerView.scrollBy(0, 100000);
        StandIn.idleUntil(() -> list.orderRows.size() == 8);
        assertEquals(9010, list.orderRows.get(7).getDid());
        // Row 3 is order 9002. Its progress button starts OrderProgressActivity with the did as a
        // string extra.
        row(list, 3).openLayout.performClick();                                     // 查看进度
        Intent progress = OrdersTestSupport.next(list);
        assertEquals(OrderProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("9002", progress.getStringExtra("did"));

        pick(list, 0, 1);   // 计划订单
        StandIn.idleUntil(() -> list.orderRows.size() == 2);
        assertEquals(9003, list.orderRows.get(0).getDid());
        assertEquals(9006, list.orderRows.get(1).getDid());
        // The tab's label takes the chosen option's text, and the menu closes after a pick.
        assertEquals("计划订单", tab(list, 0).getText().toString());
        assertFalse(list.dropDownMenu.isShowing());
        // The filters combine: the second tab narrows the two plan orders to one.
        pick(list, 1, 1);   // 我的订单
        StandIn.idleUntil(() -> list.orderRows.size() == 1);
        assertEquals(9003, list.orderRows.get(0).getDid());
    }

    /** D4: a row swiped open deletes the order; another user's order is refused and stays */
    @Test
    public void deletesOwnOrdersOnly() throws Exception {
        OrdersTestSupport.signIn();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        StandIn.idleUntil(() -> list.orderRows.size() == 5);
        OrdersTestSupport.layout();
        row(list, 1).frameLayoutDetail.performClick();          // 9004, 李四's
        StandIn.idleUntil(() -> "只能修改或删除自己下的订单".equals(OrdersTestSupport.toast()));
        // The refused delete leaves all five rows.
        assertEquals(5, list.orderRows.size());
        row(list, 0).frameLayoutDetail.performClick();          // 9007, mine
        // Deleting 9007 drops the list to four and moves 9004 to the top.
        StandIn.idleUntil(() -> list.orderRows.size() == 4);
        assertEquals(9004, list.orderRows.get(0).getDid());
    }

    static OrderListAdapter.OrderViewHolder row(OrderListActivity list, int position) {
        list.recyclerView.scrollToPosition(position);
        OrdersTestSupport.layout();
        return (OrderListAdapter.OrderViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static TextView tab(OrderListActivity list, int index) {
        // The menu's first child is the tab strip, and index picks a tab label from it.
        return (TextView) ((ViewGroup) list.dropDownMenu.getChildAt(0)).getChildAt(index);
    }

    /** opens the tab's menu and picks an option */
    static void pick(OrderListActivity list, int tab, int option) {
        tab(list, tab).performClick();
        // popupViews is indexed like the tabs, and each tab's popup is a ListView.
        // performItemClick passes option as both the position and the id.
        ListView menu = (ListView) list.popupViews.get(tab);
        menu.performItemClick(null, option, option);
    }
}
