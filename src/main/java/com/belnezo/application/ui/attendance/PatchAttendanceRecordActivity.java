/*
 * Lists the current user's patch-attendance records page by page. Pull-to-refresh restarts from
 * page 1, and load-more fetches the next page. The page field and the records list are shared by
 * both listeners and by loadPage's callbacks, which append each page and use the server's total to
 * decide when to stop loading more. Tapping a record opens its detail screen with the record
 * passed as a serializable extra. initViews must run before initData, because initData uses the
 * adapter that initViews creates.
 */
package com.belnezo.application.ui.attendance;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.PatchDetailbean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import androidx.core.content.ContextCompat;
import unnamed.JsonCallback;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.PatchRecordAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.apache.commons.lang3.StringUtils;

public class PatchAttendanceRecordActivity  extends BaseActivity{

    /**
     * Holds the last page requested. Load-more increments it before the request, and onError rolls
     * it back when that request fails.
     */
    public int page = 1;
    public RecyclerView recordList;
    public SmartRefreshLayout refreshLayout;
    public PatchRecordAdapter recordAdapter;
    /**
     * Accumulates every loaded page. The adapter is handed this same list after each change.
     */
    public List<PatchDetailbean.DataBean.ListBean> records = new ArrayList<>();
    public ConstraintLayout emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patch_attendance_record;
    }

    @Override
    public void initData() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("补卡记录");
        setLeftIcon(R.drawable.ic_back);
        // Starts the first request here; its results arrive asynchronously.
        loadPage(page);
        recordAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        recordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // position indexes records, the list last given to the adapter.
                PatchDetailbean.DataBean.ListBean recordBean = records.get(position);
                Bundle bundle = new Bundle();
                // The record goes to the detail screen under the key bean.
                bundle.putSerializable("bean", recordBean);
                startActivityWithBundle(PatchAttendanceRecordDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initViews() {
        recordList = (RecyclerView) findViewById(R.id.recycler_patch);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.smart);
        //初始化适配器
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recordList.setLayoutManager(lm);
        recordAdapter = new PatchRecordAdapter(PatchAttendanceRecordActivity.this);
        recordList.setAdapter(recordAdapter);

        // 刷新布局配置
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // A list shorter than the screen does not trigger load-more, so a single short page stays
        // as it is.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pre-increment advances the field before the request, for example from 1 to 2. If
                // page 2 fails, onError sets the field back to 1.
                loadPage(++page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page, list and adapter are reset before the new request, so page 1 is not
                // appended to stale rows. The footer's no-more-data state is then cleared for the
                // new round.
                page = 1;
                records.clear();
                recordAdapter.setData(records);
                loadPage(page);
                refreshLayout.setNoMoreData(false);
                // The header closes after a fixed delay rather than when the response arrives.
                refreshLayout.finishRefresh(1000);
            }
        });

        emptyLayout = (ConstraintLayout) findViewById(R.id.framelayout);


    }

    /**
     * 加载补卡记录
     */
    public final void loadPage(int page) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2(), new boolean[0]);
        params.put("curPage", page, new boolean[0]);
        OkGo.<PatchDetailbean>get(StringUtils.join(getFinance(), "/finance/appatt/findReissuecardByPersion"))
                .params(params)
                .execute(new JsonCallback<PatchDetailbean>(PatchDetailbean.class, this) {

                    @Override
                    public void onSuccess(Response<PatchDetailbean> response) {

                        PatchDetailbean.DataBean data = response.body().getData();
                        List<PatchDetailbean.DataBean.ListBean> list = data.getList();
                        // A total of 0 shows the empty view, shows the emptied list and returns
                        // without touching the footer.
                        if (response.body().getData().getTotal() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            recordAdapter.setData(records);
                            return;
                        }
                        // A page that already holds the whole total means one page covers
                        // everything. For example, total 3 with 3 items is appended and load-more
                        // stops.
                        if (list.size() == data.getTotal()) {
                            emptyLayout.setVisibility(View.GONE);
                            records.addAll(list);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setNoMoreData(true);
                            recordAdapter.setData(records);
                        } else {
                            // records.size is compared before appending. With total 25 and pages
                            // of 10, 10 and 5, each page is appended in turn until 25 rows are
                            // loaded. The next load-more then finds 25 equal to 25 and ends paging
                            // without appending.
                            if (records.size() == response.body().getData().getTotal()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                refreshLayout.setNoMoreData(true);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                records.addAll(list);
                                emptyLayout.setVisibility(View.GONE);
                                // The footer closes after 500 ms and load-more stays enabled.
                                refreshLayout.finishLoadMore(500);
                            }
                            recordAdapter.setData(records);
                        }

                    }

                    @Override
                    public void onError(Response<PatchDetailbean> response) {
                        super.onError(response);
                        // Any failed load shows the empty view.
                        emptyLayout.setVisibility(View.VISIBLE);
                        // The callback's page parameter shadows the field, hence the qualified
                        // name. The field is rolled back only if no newer request has moved it, so
                        // the next load-more asks for the failed page again.
                        if (page > 1 && PatchAttendanceRecordActivity.this.page == page) {
                            PatchAttendanceRecordActivity.this.page = page - 1;
                        }
                        // Passing false marks the load-more as failed, which ends the footer's
                        // loading state.
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
