/*
 * Tests the contract review list. After SignatureWzActivityTest.logIn, the activity loads ten
 * contracts and loads the last two of twelve when scrolled to the bottom. It stops loading once
 * the server has no more, and a row tap opens BaseNewWebViewActivity with the detail page link.
 * When the stored Token is "expired", the screen shows the empty view and a login-expired toast
 * instead.
 */
package com.belnezo.application.ui.wz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.StandIn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class ContractReviewActivityTest {

    @Test
    public void listsContractsPageByPageAndOpensOne() throws Exception {
        String token = SpHelper.getString(SignatureWzActivityTest.logIn(), "Token");
        ContractReviewActivity activity = Robolectric.buildActivity(ContractReviewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_patch);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart);
        // The first page holds ten items; the wait ends only when exactly ten are present.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 10);

        // 滑到底加载第二页（12 条里的后 2 条），再滑到底服务器没有更多，之后不再加载
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A scroll of 100000 px is far longer than this list, so it always lands at the bottom
        // whatever the row heights; the one-second idle before it lets earlier work finish.
        list.scrollBy(0, 100000);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.scrollBy(0, 100000);
        StandIn.idleUntil(() -> !refresh.isLoading());
        // autoLoadMore must refuse to start another load after the last page, and the count stays
        // at twelve.
        assertFalse(refresh.autoLoadMore());
        assertEquals(12, list.getAdapter().getItemCount());

        // 点第一条：打开合同详情网页
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // scrollToPosition followed by an idle main looper is needed so that row 0's view holder
        // exists again after the long scroll.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待我审核", ((TextView) row.findViewById(R.id.tv_supplier_status)).getText().toString());
        row.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseNewWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The detail link is built from the permission host, the stored token, the contract id 1
        // and the userId 1 that logIn wrote.
        assertEquals("https://permission.api.example/h5/materials/contractdetail.html?token=" + token + "&id=1&userId=1",
                page.getStringExtra("url"));
    }

    @Test
    public void anExpiredLoginShowsTheEmptyView() throws Exception {
        // Reuses logIn and then overwrites its Token with "expired", so the list request is made
        // with a token the server rejects.
        SpHelper.putString(SignatureWzActivityTest.logIn(), "Token", "expired");
        ContractReviewActivity activity = Robolectric.buildActivity(ContractReviewActivity.class).setup().get();
        View empty = activity.findViewById(R.id.framelayout);
        StandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
