package com.belnezo.application.ui.concrete;
import android.view.View;
import android.view.ViewGroup;
import com.belnezo.application.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    @Test
    public void dbg() throws Exception {
        OrdersTestSupport.signIn();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        StandIn.idleUntil(() -> list.orderRows.size() == 5);
        OrdersTestSupport.layout();
        View v = list.recyclerView;
        while (v != null) { System.out.println("DBG " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " children=" + (v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : -1)); v = v.getParent() instanceof View ? (View) v.getParent() : null; }
        for (String f : new String[]{"enableLoadMore","enableAutoLoadMore","noMoreData","loading","refreshing","loadMoreListener"}) { java.lang.reflect.Field fl = com.scwang.smartrefresh.layout.SmartRefreshLayout.class.getDeclaredField(f); fl.setAccessible(true); System.out.println("DBG " + f + "=" + fl.get(list.refreshLayout)); }
        list.recyclerView.scrollBy(0, 100000);
        System.out.println("DBG after scroll offset=" + list.recyclerView.computeVerticalScrollOffset() + " can=" + list.recyclerView.canScrollVertically(1) + " range=" + list.recyclerView.computeVerticalScrollRange());
        OrdersTestSupport.layout();
        System.out.println("DBG rows " + list.orderRows.size());
        System.out.println("DBG adapter " + list.recyclerView.getAdapter().getItemCount() + " lm " + list.recyclerView.getLayoutManager());
    }
}
