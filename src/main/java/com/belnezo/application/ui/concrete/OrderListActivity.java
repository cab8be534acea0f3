/*
 * Shows a paged list of concrete orders fetched from the mix order service, filtered by three
 * drop-down menus for plan type, order scope and time field. The fields isPlan, isWhole,
 * timeOption and page hold the current query. Pull-to-refresh, filter picks, event-bus messages,
 * new intents and a return from the web page each reset page to 1 and call requestOrders with
 * these fields. requestOrders merges each response into orderRows, which the adapter displays, and
 * switches the empty view and the load-more footer. initViews builds the views and adapter that
 * initData then wires up.
 */
package com.belnezo.application.ui.concrete;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.MessageEvent;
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

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.DropMenuAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonCallback;
import androidx.core.content.ContextCompat;
import unnamed.OrderListAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import org.apache.commons.lang3.StringUtils;

public class OrderListActivity extends BaseActivity {
    public DropDownMenu dropDownMenu;
    /**
     * Default tab labels; a menu pick at position 0 puts the matching label back on its tab.
     */
    public String[] tabTitles = {"正常订单", "所有订单", "下单时间"};
    public List<View> popupViews = new ArrayList<>();
    public String[] planOptions = {"正常订单", "计划订单"};
    public String[] wholeOptions = {"所有订单", "我的订单"};
    public String[] timeOptions = {"下单时间", "浇筑时间", "开盘时间"};
    public DropMenuAdapter statusAdapter, wholeAdapter, timeAdapter;
    public OrderListAdapter orderAdapter;
    public int selectedTab = 0;
    /**
     * One-based page number sent as curPage; load-more increments it and every reload sets it back
     * to 1.
     */
    public int page = 1;
    /**
     * Sent as isPlan: "0" when the first plan option is picked, "1" for the other.
     */
    public String isPlan = "0";
    /**
     * Sent as isWhole: "1" for the first scope option, "0" for the other, so the default asks for
     * all orders.
     */
    public String isWhole = "1";
    public RecyclerView recyclerView;
    /**
     * Empty until a time option is picked, then one of "1", "2" or "3".
     */
    public String timeOption = "";
    /**
     * Accumulates rows across loaded pages and is the list handed to the adapter through setRows,
     * so positions reported by adapter callbacks index into it.
     */
    public List<MixOrderListBean.DataBean.RowsBean> orderRows = new ArrayList<>();

    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_drow_menu;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods only
        // receive events while the activity exists.
        EventBus.getDefault().register(this);
        setCenterText("混凝土订单");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setRightIcon(R.drawable.ic_fabu);
        // Relies on initViews having already created refreshLayout and orderAdapter, since the
        // listeners below are set on them directly.
        requestOrders(page, isPlan, isWhole, timeOption, "");
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request, so the next page uses the current filters.
                page++;
                requestOrders(page, isPlan, isWhole, timeOption, "");
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears locally because this call passes an empty statusIndex, which would
                // otherwise append page 1 to the rows already held.
                if (orderRows != null) {
                    orderRows.clear();
                }
                page = 1;
                requestOrders(page, isPlan, isWhole, timeOption, "");
                // Ends the header animation after a fixed one-second delay rather than when the
                // response arrives.
                refreshLayout.finishRefresh(1000);
            }
        });

        orderAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);

        orderAdapter.setOnClicker(new OrderListAdapter.ClickListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                // Opens the progress screen, passing only the order's did as a string.
                MixOrderListBean.DataBean.RowsBean stringBean = orderRows.get(adapterPosition);
                Bundle bundle = new Bundle();
                bundle.putString("did", String.valueOf(stringBean.getDid()));
                startActivityWithBundle(OrderProgressActivity.class, bundle);
            }
        });

        orderAdapter.setOnDeleteListener(new OrderListAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // The delete request only runs when rows are held; the row is removed from the
                // list only after the server reports success.
                if (orderRows != null && orderRows.size() > 0) {
                    long did = orderRows.get(position).getDid();
                    requestDeleteOrder(did, position);
                }
            }
        });

        orderAdapter.setOnContentClickListener(new OrderListAdapter.ContentClickListener() {
            @Override
            public void onContentClick(int position) {
                MixOrderListBean.DataBean.RowsBean rowsBean = orderRows.get(position);
                Bundle bundle = new Bundle();
                // Passes the whole row as a Serializable under "mixBean" for the detail screen.
                bundle.putSerializable("mixBean", rowsBean);
                startActivityWithBundle(OrderDetailActivity.class, bundle);
            }
        });

    }

    // A non-empty statusIndex clears the current rows before the new page is added.
    public final void requestOrders(int page, String isPlan, String isWhole, String timeOption, String statusIndex) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2());
        params.put("curPage", page);
        params.put("isPlan", isPlan);//0 正常
        params.put("isWhole", isWhole);
        params.put("timeOption", timeOption);//1 下单时间， 2浇筑时间 3开盘时间
        OkGo.<MixOrderListBean>post(StringUtils.join(getMix(), "/mix/orderProcess/getOrderlist"))
                .params(params).execute(new JsonCallback<MixOrderListBean>(MixOrderListBean.class, this) {
            @Override
            public void onError(Response<MixOrderListBean> response) {
                // On failure the list is emptied and the empty view shown, and
                // finishLoadMore(false) marks the load-more attempt as failed.
                super.onError(response);
                orderRows.clear();
                orderAdapter.setRows(orderRows);
                recyclerView.removeAllViews();
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(Response<MixOrderListBean> response) {
                // Filter picks and event-bus reloads pass "click", so the old rows stay on screen
                // until the new page arrives and are replaced only on success.
                if (!TextUtils.isEmpty(statusIndex)) {
                    orderRows.clear();
                }
                MixOrderListBean.DataBean data = response.body().getData();
                List<MixOrderListBean.DataBean.RowsBean> rows = data.getRows();
                int totalCount = data.getTotalCount();
                // No results: show the empty view, hand the current rows to the adapter and return.
                if (totalCount == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    orderAdapter.setRows(orderRows);
                    return;
                }
                // The whole result came back in one response, for example 8 rows with totalCount
                // 8, so the rows are added and load-more is switched off.
                if (rows.size() == totalCount) {
                    emptyLayout.setVisibility(View.GONE);
                    orderRows.addAll(rows);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setNoMoreData(true);
                    orderAdapter.setRows(orderRows);
                    return;
                }
                // Checked before adding: with totalCount 25 and pages of 10, pages one to three
                // leave 10, 20 and 25 rows. The fourth load-more then finds 25 held and only marks
                // no more data.
                if (orderRows.size() == totalCount) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setNoMoreData(true);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    // Partial page: append it and end the footer animation after 500 ms, leaving
                    // load-more enabled.
                    orderRows.addAll(rows);
                    refreshLayout.finishLoadMore(500);
                }
                orderAdapter.setRows(orderRows);
            }
        });
    }

    public final void requestDeleteOrder(long did, int position) {
        OkGo.<DataStringBean>post(StringUtils.join(getMix(), "/mix/orderProcess/delOrder"))
                .params("Token", getToken2())
                .params("did", did)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, this) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        // Removes by the position captured when delete was tapped. The range
                        // notice rebinds the rows that shifted up, e.g. deleting position 1 of 5
                        // rebinds positions 1 to 3.
                        orderRows.remove(position);
                        orderAdapter.notifyItemRemoved(position);
                        orderAdapter.notifyItemRangeChanged(position, orderRows.size() - position);
                    }
                });
    }


    @Override
    public void initViews() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        ListView listView1 = new ListView(this);
        statusAdapter = new DropMenuAdapter(this, Arrays.asList(planOptions));
        listView1.setDividerHeight(0);
        listView1.setAdapter(statusAdapter);

        ListView listView2 = new ListView(this);
        listView2.setDividerHeight(0);
        wholeAdapter = new DropMenuAdapter(this, Arrays.asList(wholeOptions));
        listView2.setAdapter(wholeAdapter);

        ListView listView3 = new ListView(this);
        listView3.setDividerHeight(0);
        timeAdapter = new DropMenuAdapter(this, Arrays.asList(timeOptions));
        listView3.setAdapter(timeAdapter);

        // Inflated without a parent and passed to the drop-down menu as its content below the
        // tabs.
        View contentView = getLayoutInflater().inflate(R.layout.activity_order_list, null);

        // Added in tab order, so the first list belongs to the first tab title, and so on.
        popupViews.add(listView1);
        popupViews.add(listView2);
        popupViews.add(listView3);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusAdapter.setSelectedPosition(position);
                // Plan options start with the same label as the first tab title, so position 0
                // shows that title either way.
                dropDownMenu.setTabText(position == 0 ? tabTitles[0] : planOptions[position]);
                dropDownMenu.closeMenu();
                isPlan = position == 0 ? "0" : (isPlan = "1");
                page = 1;
                // Page 1 with "click" replaces the list; setNoMoreData(false) re-enables load-more
                // that an earlier complete result may have switched off.
                requestOrders(1, isPlan, isWhole, timeOption, "click");
                refreshLayout.setNoMoreData(false);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                wholeAdapter.setSelectedPosition(position);
                dropDownMenu.setTabText(position == 0 ? tabTitles[1] : wholeOptions[position]);
                dropDownMenu.closeMenu();
                isWhole = position == 0 ? (isWhole = "1") : "0";
                page = 1;
                requestOrders(1, isPlan, isWhole, timeOption, "click");
                refreshLayout.setNoMoreData(false);
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeAdapter.setSelectedPosition(position);
                dropDownMenu.setTabText(position == 0 ? tabTitles[2] : timeOptions[position]);
                dropDownMenu.closeMenu();
                // Maps menu positions 0, 1, 2 to the query codes "1", "2", "3".
                if (position == 0) {
                    timeOption = "1";
                } else if (position == 1) {
                    timeOption = "2";
                } else {
                    timeOption = "3";
                }
                page = 1;
                requestOrders(1, isPlan, isWhole, timeOption, "click");
                refreshLayout.setNoMoreData(false);
            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), popupViews, contentView);
        // Looked up through the activity after contentView has been handed to the menu, so these
        // ids are expected to be in the activity's hierarchy by now.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_patch);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_patch);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        orderAdapter = new OrderListAdapter(this);
        recyclerView.setAdapter(orderAdapter);

        // refresh/load-more behaviour and classic header/footer
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Automatic load-more triggers the onLoadMore listener set in initData when the list is
        // scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout .setRefreshFooter(new ClassicsFooter(this));
        // With this off, a first page shorter than the screen does not trigger another load by
        // itself.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // Shown when a query has no results or fails, hidden whenever rows are added.
        emptyLayout = (ConstraintLayout) findViewById(R.id.framelayout);

    }


    @Override
    public void onLeftTextClick() {
        super.onLeftTextClick();
        Bundle bundle = new Bundle();
        // Opens the order web page inside the app; request code 2 is what onActivityResult checks
        // for.
        bundle.putString("url", StringUtils.join(getPermission(), "/dist/index.html#/order"));
        startActivityForResultWithBundle(BaseNewWebViewActivity.class, bundle, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 for request code 2 whatever the result code, clearing first because
        // the empty statusIndex would otherwise append.
        if (requestCode == 2) {
            orderRows.clear();
            page = 1;
            requestOrders(1, isPlan, isWhole, timeOption, "");
        }
    }

    @Override
    public void onBackPressed() {
        // An open drop-down is closed first, so back only leaves the screen when no menu is
        // showing.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from page 1 with the current filters when the activity is brought back with a
        // new intent.
        orderRows.clear();
        page = 1;
        requestOrders(1, isPlan, isWhole, timeOption, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent messageEvent) {
        // Any MessageEvent reloads page 1, delivered on the main thread because the handler
        // touches views.
        orderRows.clear();
        page = 1;
        requestOrders(1, isPlan, isWhole, timeOption, "click");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(String addBf) {
        // Only the exact string "addBf" clears the held rows here. Any string requests page 1,
        // which replaces the list.
        if (!TextUtils.isEmpty(addBf)) {
            if (addBf.equals("addBf")) {
                orderRows.clear();
            }
        }
        // Also runs for strings other than "addBf", since only the clear above depends on the
        // value.
        page = 1;
        requestOrders(1, isPlan, isWhole, timeOption, "click");
    }
}
