/*
 * Shows a paged, pull-to-refresh list of concrete orders inside a drop-down filter menu. initViews
 * builds the three filter lists, places the content layout inside the menu and sets up the
 * RecyclerView and refresh layout. initData then fetches page one and attaches the paging, refresh
 * and click listeners, so it needs initViews to have run first because it uses orderAdapter and
 * refreshLayout. Every fetch goes through loadOrders, which posts the page and the two filter
 * strings and appends the returned rows to the shared orders list that backs the adapter. curPage
 * holds the last page requested and goes back to 1 whenever the list is cleared.
 */
package com.belnezo.application.ui.concrete;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.MixOrderListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import androidx.core.content.ContextCompat;
import unnamed.JsonCallback;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.OrderListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.DropMenuAdapter;
import org.apache.commons.lang3.StringUtils;

public class OrderListNewActivity extends BaseActivity {
    public DropDownMenu dropDownMenu;
    /**
     * Tab titles in display order; index 0, 1 and 2 match menuViews and the three list views built
     * in initViews, and each title comes back when item 0 of its list is picked.
     */
    public String[] menuTitles = {"订单类别", "所有订单", "排序"};
    public List<View> menuViews = new ArrayList();
    public String[] orderTypeNames = {"正常订单", "计划订单"};
    public String[] scopeNames = {"所有订单", "我的订单"};
    public String[] sortNames = {"下单时间", "浇筑时间", "开盘时间"};
    public DropMenuAdapter orderTypeAdapter;
    public DropMenuAdapter scopeAdapter;
    public DropMenuAdapter sortAdapter;
    public int selectedTab = 0;
    /**
     * Last page requested, starting at 1; a failed fetch of a later page steps it back.
     */
    public int curPage = 1;
    /**
     * Sent as isPlan on every request, together with wholeFilter as isWhole.
     */
    public String planFilter = "";
    public String wholeFilter = "1";
    public String searchKeyword = "";
    /**
     * Rows gathered across all loaded pages; the adapter gets this same list through setRows, so
     * clearing it and notifying the adapter empties the screen.
     */
    public List<MixOrderListBean.DataBean.RowsBean> orders = new ArrayList();
    public OrderListAdapter orderAdapter;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Empty-state view, shown when the server reports no orders or when a request fails.
     */
    public ConstraintLayout frameLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_drow_menu;
    }

    @Override
    public void initData() {
        setCenterText("混凝土订单");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setRightIcon(R.drawable.ic_fabu);

        // Fetches the first page; the response arrives asynchronously and appends to orders, so it
        // may land after the listeners below are attached.
        loadOrders(curPage, planFilter, wholeFilter);

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; a failed load rolls it back so the
                // page is requested again on the next pull-up.
                curPage++;
                loadOrders(curPage, planFilter, wholeFilter);
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (null != orders) {
                    // Clearing first keeps the reload from appending page 1 after the old rows.
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                }
                curPage = 1;
                loadOrders(curPage, planFilter, wholeFilter);
                // Stops the spinner after a fixed one-second delay, not when the response arrives.
                refreshlayout.finishRefresh(1000);
            }
        });

        orderAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes orders directly, which relies on the adapter showing rows in
                // the same order as this list.
                MixOrderListBean.DataBean.RowsBean rowsBean = orders.get(position);
                Bundle bundle = new Bundle();
                // The whole row goes to the detail screen, so the row bean must be Serializable
                // for putSerializable.
                bundle.putSerializable("mixBean",rowsBean);
                startActivityWithBundle(OrderDetailActivity.class,bundle);
            }
        });

        // A second adapter callback opens the progress screen and passes only the row's did, as a
        // string.
        orderAdapter.setOnClicker(new OrderListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                MixOrderListBean.DataBean.RowsBean rowsBean = orders.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("did",String.valueOf(rowsBean.getDid()));
                startActivityWithBundle(OrderProgressActivity.class,bundle);
            }
        });
    }

    @Override
    public void initViews() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        //init menu
        final ListView orderTypeView = new ListView(this);
        orderTypeAdapter = new DropMenuAdapter(this, Arrays.asList(orderTypeNames));
        orderTypeView.setDividerHeight(0);
        orderTypeView.setAdapter(orderTypeAdapter);

        final ListView scopeView = new ListView(this);
        scopeView.setDividerHeight(0);
        scopeAdapter = new DropMenuAdapter(this, Arrays.asList(scopeNames));
        scopeView.setAdapter(scopeAdapter);

        final ListView sortView = new ListView(this);
        sortView.setDividerHeight(0);
        sortAdapter = new DropMenuAdapter(this, Arrays.asList(sortNames));
        sortView.setAdapter(sortAdapter);

        //init content
        View contentView = getLayoutInflater().inflate(R.layout.activity_order_list, null);

        //init menu items
        menuViews.add(orderTypeView);
        menuViews.add(scopeView);
        menuViews.add(sortView);

        //init listener
        orderTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderTypeAdapter.setSelectedPosition(position);
                // Item 0 puts the tab's default title back; any other item shows its own name,
                // e.g. position 1 shows orderTypeNames[1].
                dropDownMenu.setTabText(position == 0 ? menuTitles[0] : orderTypeNames[position]);
                dropDownMenu.closeMenu();
            }
        });

        scopeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scopeAdapter.setSelectedPosition(position);
                dropDownMenu.setTabText(position == 0 ? menuTitles[1] : scopeNames[position]);
                dropDownMenu.closeMenu();
            }
        });

        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                dropDownMenu.setTabText(position == 0 ? menuTitles[2] : sortNames[position]);
                dropDownMenu.closeMenu();
            }
        });

        //init dropMenu
        dropDownMenu.setDropDownMenu(Arrays.asList(menuTitles), menuViews, contentView);
        recyclerView = findViewById(R.id.recycler_patch);
        refreshLayout = findViewById(R.id.smart);

        recyclerView = findViewById(R.id.recycler_patch);
        refreshLayout = findViewById(R.id.smart);

        //init orders
        LinearLayoutManager patchLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(patchLayoutManager);
        orderAdapter = new OrderListAdapter(this);
        recyclerView.setAdapter(orderAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Auto load-more starts the next page when the list is scrolled to its end, which reaches
        // onLoadMore.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off while the rows don't fill the screen, so a short first page doesn't
        // start page 2 by itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        frameLayout = findViewById(R.id.framelayout);
    }

    @Override
    public void onLeftTextClick() {
        super.onLeftTextClick();

        // Opens the order-creation screen after the base class handles the click.
        startActivityWithAnim(CreateOrderActivity.class);
    }

    @Override
    public void onBackPressed() {
        //先退出菜单
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance, so the list is rebuilt from page 1; the screen
        // updates when the response calls setRows.
        orders.clear();
        curPage = 1;
        loadOrders(1, planFilter, wholeFilter);
    }

    /**
     * 订单列表
     */
    public final void loadOrders(int page, String isPlan, String isWhole ){
        HttpParams params = new HttpParams();
        params.put("Token",getToken2(), new boolean[0]);
        params.put("curPage",page, new boolean[0]);
        params.put("isPlan",isPlan, new boolean[0]);
        params.put("isWhole",isWhole, new boolean[0]);

        // The URL is the base from getMix with the order-list path appended; JsonCallback parses
        // the body into MixOrderListBean.
        OkGo.<MixOrderListBean>post(StringUtils.join(new String[]{this.getMix(), "/mix/orderProcess/getOrderlist"})).params(params).execute(new JsonCallback<MixOrderListBean>(MixOrderListBean.class,this) {

            @Override
            public void onError(Response<MixOrderListBean> response) {
                super.onError(response);
                frameLayout.setVisibility(View.VISIBLE);
                // Passing false marks the load-more as failed.
                refreshLayout.finishLoadMore(false);
                // Page 1 is never stepped back, so curPage stays at least 1.
                if (page > 1) {
                    curPage = page - 1;
                }
            }

            @Override
            public void onSuccess(Response<MixOrderListBean> response) {
                MixOrderListBean.DataBean dataBean = response.body().getData();
                List<MixOrderListBean.DataBean.RowsBean> rowsBeans = dataBean.getRows();
                // total is the server's count across all pages, compared below with both this page
                // and everything loaded so far.
                int total = dataBean.getTotalCount();
                // A total of zero shows the empty-state layout; a later success with rows hides
                // it again.
                if (total == 0){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.GONE);
                    // Everything fits in one page: e.g. total 8 with 8 rows appends them and shows
                    // no-more-data.
                    if (rowsBeans.size() == total){
                        orders.addAll(rowsBeans);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.setNoMoreData(true);
                        orderAdapter.setRows(orders);
                    }else {
                        // Paged case: with total 25 and 10-row pages, loads bring orders to 10,
                        // 20, then 25; the next pull-up finds orders.size() equal to total,
                        // appends nothing and shows no-more-data.
                        if (orders.size() == total){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setNoMoreData(true);
                            frameLayout.setVisibility(View.GONE);
                        }else {
                            orders.addAll(rowsBeans);
                            // Ends the load animation after 500 ms and leaves load-more on for the
                            // next page.
                            refreshLayout.finishLoadMore(500);
                        }
                        // The adapter is handed the same list in both branches, including when
                        // nothing was appended.
                        orderAdapter.setRows(orders);
                    }
                }
            }
        });
    }
}
