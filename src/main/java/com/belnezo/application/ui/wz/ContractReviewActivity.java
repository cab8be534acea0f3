/*
 * Shows a paged, pull-to-refresh list of contract review records and opens each one in a web view.
 * loadPage requests one page from the materials service using the token and page number. Its
 * callback appends the page to items, gives items to the adapter, and either tells
 * SmartRefreshLayout whether more data remains or shows the empty view. Pull-to-refresh, a new
 * intent and a sticky "sign" EventBus event all restart from page 1 with an empty list, while
 * load-more asks for the next page. initData relies on the adapter built in initViews.
 */
package com.belnezo.application.ui.wz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.bean.ContractReviewBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import androidx.core.content.ContextCompat;
import unnamed.ContractReviewAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonCallback;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.SpHelper;
import org.greenrobot.eventbus.Subscribe;
import org.apache.commons.lang3.StringUtils;

public class ContractReviewActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ContractReviewAdapter adapter;
    /**
     * Holds the 1-based number of the last page requested. Load-more increments it before the
     * request, and a failed load steps it back.
     */
    private int page;
    /**
     * Holds the rows of the latest response only; items holds everything shown.
     */
    private List<ContractReviewBean.DataBean.ListBean> pageList;
    private ConstraintLayout frameLayout;
    /**
     * Holds all rows loaded so far, in page order. Every setData call passes this list.
     */
    private List<ContractReviewBean.DataBean.ListBean> items;

    public ContractReviewActivity() {
        this.page = 1;
        this.items = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_evaluation;
    }

    @Override
    public void initData() {
        this.setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        this.setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        this.setCenterText("合同审核");
        this.setLeftIcon(R.drawable.ic_back);
        this.loadPage(this.page);
        this.adapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final View view) {
                // position indexes items, which is the list given to the adapter, so a row maps
                // straight to its record.
                final ContractReviewBean.DataBean.ListBean listBean = ContractReviewActivity.this.items.get(position);

                // Any exception while building the URL or starting the page is only printed, so
                // that tap then does nothing.
                try {
                    final String string = SpHelper.getString(ContractReviewActivity.this, "userId");
                    final int id = listBean.getId();
                    final Bundle bundle = new Bundle();
                    bundle.putString("tag", "shenhe");
                    // The URL joins the permission base, the detail page path, the token, the
                    // record id and the stored userId into one query string. StringUtils.join with
                    // no separator simply concatenates, and null parts become empty text.
                    bundle.putString("url", StringUtils.join(ContractReviewActivity.this.getPermission(), "/h5/materials/contractdetail.html", "?token=", ContractReviewActivity.this.getToken2(), "&id=", id, "&userId=", string));
                    ContractReviewActivity.this.startActivityWithBundle(BaseNewWebViewActivity.class, bundle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Pairs with unregister in onDestroy, so sign stops receiving events once the screen is
        // gone.
        EventBus.getDefault().register(this);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_patch);
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smart);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new ContractReviewAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setEnableAutoLoadMore(true);
        this.refreshLayout.setEnableOverScrollDrag(false);
        this.refreshLayout.setEnableOverScrollBounce(false);
        this.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more is not triggered while the list does not fill the screen.
        this.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The page number advances before the request; a failed load rolls it back.
                ContractReviewActivity.this.loadPage(++ContractReviewActivity.this.page);
            }
        });
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A refresh resets to page 1 and clears the rows and the no-more-data flag. It
                // closes the header after 1 s whether or not the request has finished.
                ContractReviewActivity.this.page = 1;
                ContractReviewActivity.this.items.clear();
                ContractReviewActivity.this.adapter.setData(ContractReviewActivity.this.items);
                ContractReviewActivity.this.loadPage(ContractReviewActivity.this.page);
                ContractReviewActivity.this.refreshLayout.setNoMoreData(false);
                ContractReviewActivity.this.refreshLayout.finishRefresh(1000);
            }
        });
        this.frameLayout = (ConstraintLayout) this.findViewById(R.id.framelayout);
    }

    private void loadPage(final int n) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("Token", this.getToken2(), new boolean[0]);
        // The page number goes out as curPage, and the token as a parameter named Token.
        httpParams.put("curPage", n, new boolean[0]);
        OkGo.<ContractReviewBean>get(StringUtils.join(this.getMaterials(), "/materials/supply/contractAudit/findAll")).params(httpParams).execute(new JsonCallback<ContractReviewBean>(ContractReviewBean.class, this) {
            @Override
            public void onError(final Response<ContractReviewBean> response) {
                super.onError(response);
                // The empty view is shown on error.
                ContractReviewActivity.this.frameLayout.setVisibility(View.VISIBLE);
                // The page steps back only when a load-more fails and its page is still the
                // current one. For example, if page 3 fails while page is 3, page returns to 2, so
                // the next load-more asks for 3 again. A failed page 1, or a page already reset by
                // a refresh, is left alone.
                if (n > 1 && ContractReviewActivity.this.page == n) {
                    ContractReviewActivity.this.page--;
                }
                ContractReviewActivity.this.refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(final Response<ContractReviewBean> response) {
                ContractReviewActivity.this.pageList = response.body().getData().getList();
                // A total of 0 shows the empty view and returns before items is touched.
                if (response.body().getData().getTotal() == 0) {
                    ContractReviewActivity.this.frameLayout.setVisibility(View.VISIBLE);
                    return;
                }
                ContractReviewActivity.this.frameLayout.setVisibility(View.GONE);
                // When one page holds every record, the page is appended and loading ends for
                // good. For example, a total of 8 with 8 rows returned ends here.
                if (ContractReviewActivity.this.pageList.size() == response.body().getData().getTotal()) {
                    ContractReviewActivity.this.items.addAll(ContractReviewActivity.this.pageList);
                    ContractReviewActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    ContractReviewActivity.this.refreshLayout.setNoMoreData(true);
                    ContractReviewActivity.this.adapter.setData(ContractReviewActivity.this.items);
                    return;
                }
                // If items already holds total rows, the new page is not appended and loading
                // ends. Otherwise the page is appended and the footer closes after 500 ms. For
                // example, with a total of 25, 20 rows held and a new page of 5, the page is
                // appended to make 25. The next load-more then takes the no-more-data branch and
                // drops its page.
                if (ContractReviewActivity.this.items.size() == response.body().getData().getTotal()) {
                    ContractReviewActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    ContractReviewActivity.this.refreshLayout.setNoMoreData(true);
                    ContractReviewActivity.this.frameLayout.setVisibility(View.GONE);
                } else {
                    ContractReviewActivity.this.items.addAll(ContractReviewActivity.this.pageList);
                    ContractReviewActivity.this.refreshLayout.finishLoadMore(500);
                }
                ContractReviewActivity.this.adapter.setData(ContractReviewActivity.this.items);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads from page 1 with an empty list, the same reset that sign performs.
        this.page = 1;
        this.items.clear();
        this.adapter.setData(this.items);
        this.loadPage(this.page);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sign(final String s) {
        // Only the exact string "sign" triggers the reload; an empty or different string is
        // ignored.
        if (!TextUtils.isEmpty(s) && s.equals("sign")) {
            this.page = 1;
            this.items.clear();
            this.adapter.setData(this.items);
            this.loadPage(this.page);
        }
    }
}
