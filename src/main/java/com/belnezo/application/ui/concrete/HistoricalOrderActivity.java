/*
 * Shows a car's order history as a paged list with pull-to-refresh and load-more. loadPage fetches
 * one page of 20 for the carId intent extra and appends it to orderList, which the adapter
 * displays. The page field tracks the last page asked for. Refresh clears the list and starts
 * again at page 1, load-more asks for the next page, and tapping a row opens the map screen with
 * that order's id.
 */
package com.belnezo.application.ui.concrete;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.CarNotesBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import androidx.core.content.ContextCompat;
import unnamed.JsonCallback;
import unnamed.NotesAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.apache.commons.lang3.StringUtils;

public class HistoricalOrderActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * 1-based number of the last page requested; load-more raises it before the request and
     * onError takes it back down.
     */
    public int page=1;

    public NotesAdapter adapter;
    /**
     * Items of the latest response only.
     */
    public List<CarNotesBean.DataBean.ListBean> pageItems;
    /**
     * All pages received so far; it is also the adapter's data, so row positions index it
     * directly.
     */
    public List<CarNotesBean.DataBean.ListBean> orderList=new ArrayList<>();
    public String carId;

    public ConstraintLayout emptyLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_historical_order;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recycler_patch);
        refreshLayout = findViewById(R.id.smart);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);


        adapter = new NotesAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//经典刷新头
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        emptyLayout = findViewById(R.id.framelayout);


    }

    @Override
    public void initData() {
        // Sent as "carid" with every page request.
        carId = getIntent().getStringExtra("carId");

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page is incremented before the request; a failed request rolls it back.
                loadPage(++page);
            }


        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clears the shown rows at once, then restarts from page 1 and re-enables
                // load-more that a previous end of data switched off.
                orderList.clear();
                adapter.setData(orderList);
                page=1;
                loadPage(page);
                refreshLayout.setNoMoreData(false);

                // The header closes after 1000 ms whether or not page 1 has arrived.
                refreshLayout.finishRefresh(1000);
            }
        });

        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        //设置顶部标题文字颜色
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        //设置左侧按钮图标
        setLeftIcon(R.drawable.ic_back);
        setCenterText("历史订单");


        // First load with page still 1.
        loadPage(page);

        adapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes orderList, the adapter's own data, so the row and the id agree.
                long id = orderList.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("did", String.valueOf(id));
                startActivityWithBundle(HistoryCarMapMarkActivity.class, bundle);

            }

        });


    }

    public final void loadPage(int page) {
        // GET with the token, car id, page number and a page size of 20.
        OkGo.<CarNotesBean>get(StringUtils.join(getMix(), "/mix/orderProcess/getHistoryNotes")).params
                        ("Token", getToken2())
                .params("carid", carId)
                .params("curPage", page)//当前页
                .params("pageSize", 20)  //每页显示的条数
                .execute(new JsonCallback<CarNotesBean>(CarNotesBean.class, this) {
                    @Override
                    public void onSuccess(Response<CarNotesBean> response) {

                        response.body().getData();

                        pageItems = response.body().getData().getList();
                        // An empty history shows the empty view and leaves the list untouched.
                        if (response.body().getData().getTotal() == 0){
                            emptyLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        emptyLayout.setVisibility(View.GONE);
                        // The whole history arrived in one response, e.g. total 15 with a page
                        // size of 20, so it is appended and load-more ends.
                        if (pageItems.size()==response.body().getData().getTotal()) {
                            orderList.addAll(pageItems);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setNoMoreData(true);
                            adapter.setData(orderList);
                            return;
                        }

                        // Example with total 45: pages 1 and 2 add 20 each (40), page 3 adds 5
                        // (45), and page 4 finds 45 equal to total, so nothing is appended and
                        // load-more ends.
                        if (orderList.size()==response.body().getData().getTotal()){
                            //没有数据啦
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setNoMoreData(true);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        else {
                            orderList.addAll(pageItems);
                            refreshLayout.finishLoadMore(500);
                        }

                        adapter.setData(orderList);
                    }

                    @Override
                    public void onError(Response<CarNotesBean> response) {
                        super.onError(response);
                        // Rolls back only when this request's page is still the current one, so a
                        // refresh that reset page to 1 in the meantime is left alone. Example:
                        // page 2 fails, page goes back to 1, and the next load-more asks for 2
                        // again.
                        if (page > 1 && HistoricalOrderActivity.this.page == page) {
                            HistoricalOrderActivity.this.page--;
                        }
                        refreshLayout.finishLoadMore(false);
                    }
                });


    }
}
