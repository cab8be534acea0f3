/*
 * Checks the order progress screen for an order whose transport is finished and for one not yet
 * opened, plus the search page. Each progress test builds the screen from a did extra and waits
 * for its load. It then reads the status and either the car list or the opening button. Finally it
 * follows a click to the intent that click starts and checks the extras the next screen receives.
 */
package com.belnezo.application.ui.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MixTransportAdapter;

@RunWith(RobolectricTestRunner.class)
public class OrderProgressActivityTest {

    /** D7: an order's progress (a list row's 查看进度 gives its did): the order's steps and its cars; a car opens its live track */
    @Test
    public void showsTheCarsAndOpensACarsTrack() throws Exception {
        OrdersTestSupport.signIn();
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), OrderProgressActivity.class).putExtra("did", "9002");
        OrderProgressActivity progress = Robolectric.buildActivity(OrderProgressActivity.class, entry).setup().get();
        // Order 9002 has two cars, and the count text reports the same number.
        StandIn.idleUntil(() -> progress.adapter.getItemCount() == 2);
        assertEquals("运输完成", progress.statusText.getText().toString());
        assertEquals("运输车辆：2辆", progress.carCountText.getText().toString());
        // The opening button stays hidden for an order whose transport has finished.
        assertEquals(View.GONE, progress.kaiPanButton.getVisibility());
        OrdersTestSupport.layout();
        MixTransportAdapter.PageViewHolder car = (MixTransportAdapter.PageViewHolder) progress.recyclerView.findViewHolderForAdapterPosition(0);
        // The first car row shows the plate and the driver's phone in one text, separated by two
        // spaces.
        assertEquals("陕A·D2032  13900000102", car.getDriverPhoneText().getText().toString());
        assertEquals("运输完成", car.getWaitingText().getText().toString());
        car.itemView.performClick();
        Intent track = OrdersTestSupport.next(progress);
        assertEquals(OrderProgressCarActivity.class.getName(), track.getComponent().getClassName());
        // The car's id, its status code and the order's did all travel as string extras.
        assertEquals("5002", track.getStringExtra("id"));
        assertEquals("3", track.getStringExtra("carStatus"));
        assertEquals("9002", track.getStringExtra("did"));
    }

    /** D7: an order not yet opened leads on to the opening confirmation */
    @Test
    public void anUnopenedOrderLeadsToTheOpeningConfirmation() throws Exception {
        OrdersTestSupport.signIn();
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), OrderProgressActivity.class).putExtra("did", "9007");
        OrderProgressActivity progress = Robolectric.buildActivity(OrderProgressActivity.class, entry).setup().get();
        // The button only appears once the load finds the order still unopened, so the wait is on
        // its visibility.
        StandIn.idleUntil(() -> progress.kaiPanButton.getVisibility() == View.VISIBLE);
        assertEquals("下单成功", progress.statusText.getText().toString());
        progress.kaiPanButton.performClick();
        Intent kaiPan = OrdersTestSupport.next(progress);
        assertEquals(KaiPanActivity.class.getName(), kaiPan.getComponent().getClassName());
        assertEquals("9007", kaiPan.getStringExtra("did"));
    }

    /** D7: the search page opens with its search box, which doesn't take the keyboard at once */
    @Test
    public void searchOpensWithItsBox() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchView box = search.findViewById(R.id.search);
        // The box must not hold focus when the page opens, so no keyboard comes up.
        assertTrue(!box.hasFocus());
        box.setQuery("C30", true);
        // Submitting a query leaves the page open; only back finishes it.
        assertTrue(!search.isFinishing());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }
}
