/*
 * Shows the paged list of inspected devices, ten per request, with pull-to-refresh and load-more.
 * loadPage posts the page number; on success it appends the page to listItems and hands that list
 * to the adapter. Refresh and onNewIntent clear listItems, reset currentPage to 1 and reload.
 * Load-more advances currentPage before the request, and a failed request steps it back. Tapping a
 * row opens the device content screen for that row's device, the right title text opens device
 * search, and the scan area opens the scanner tagged for devices.
 */
package com.belnezo.application.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DevicesInspaceListBean;
import com.belnezo.application.ui.scan.ScanningActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import androidx.core.content.ContextCompat;
import unnamed.InspectListAdapter;
import unnamed.JsonCallback;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.apache.commons.lang3.StringUtils;

public class DeviceInspectListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView patchRecycler;
    /**
     * Holds the items of the most recent response only; listItems accumulates all pages and is
     * what the adapter and the click handler index into.
     */
    private List<DevicesInspaceListBean.DataBean.ListBean> pageItems;
    private InspectListAdapter listAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page last requested; it starts at 1 and is incremented before each load-more request.
     */
    private int currentPage = 1;
    private ConstraintLayout emptyLayout;
    private List<DevicesInspaceListBean.DataBean.ListBean> listItems = new ArrayList<>();
    private ConstraintLayout scanLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_inspace_list;
    }

    @Override
    public void initData() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("设备巡检");
        setLeftIcon(R.drawable.ic_back);
        setRightText("新建");
        setRightTextColor(ContextCompat.getColor(this,R.color.textSaDownColor));

        // Relies on initViews having already run, since the response handler and the next line
        // both use listAdapter and the refresh layout.
        loadPage(currentPage);
        listAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);

        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Position indexes listItems, the same list last passed to the adapter; belong and
                // deviceId are ints here and are passed on as strings.
                DevicesInspaceListBean.DataBean.ListBean listBean = listItems.get(position);
                int belong = listBean.getBelong();
                int deviceId = listBean.getDeviceId();


                Bundle bundle = new Bundle();
                bundle.putString("belong", String.valueOf(belong));
                bundle.putString("deviceId", String.valueOf(deviceId));
                startActivityWithBundle(DevicesContentActivity.class, bundle);

            }
        });

    }

    //点击右侧文字打开设备搜索
    @Override
    public void onRightTextClick() {
        Bundle bundle = new Bundle();
        startActivityWithBundle(DevicesSearchActivity.class, bundle);

    }

    /**
     * Requests one page of ten; the success handler chooses between the empty view, appending and
     * marking no more data, and the error handler undoes the page step.
     */
    private void loadPage(int page) {
        String url = StringUtils.join(getDevice(), "/device/mobile/findAllCheckedDevice");
        OkGo.<DevicesInspaceListBean>post(url)
                .params("Token", getToken2())
                .params("curPage", page)
                .params("pageSize", 10)
                .execute(new JsonCallback<DevicesInspaceListBean>(DevicesInspaceListBean.class, this) {
                    @Override
                    public void onSuccess(Response<DevicesInspaceListBean> response) {
                        DevicesInspaceListBean devicesInspaceListBean = response.body();
                        DevicesInspaceListBean.DataBean data = devicesInspaceListBean.getData();
                        pageItems = data.getList();


                        int total = data.getTotal();
                        // A total of 0 shows the empty view and clears the adapter, but does not
                        // hide the empty view later.
                        if (total == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listAdapter.setData(listItems);
                            refreshLayout.finishLoadMore();
                        } else {
                            //判断是否回去到数据
                            int size = pageItems.size();
                            // An empty page with a nonzero total changes nothing except ending the
                            // load-more footer.
                            if (size != 0) {
                                //如果有数据  隐藏界面
                                emptyLayout.setVisibility(View.GONE);
                                int sizel = listItems.size();
                                // Compares the count held before this page with the total. For
                                // example, with a total of 25, pages 1 to 3 append 10, 10 and 5
                                // items; only a later nonempty page finds 25 equal to the total,
                                // is not appended, and ends loading with no more data.
                                if (sizel == total) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    listItems.addAll(pageItems);
                                    refreshLayout.finishLoadMore(3000);
                                }
                                // The adapter always gets the whole accumulated list, not just
                                // this page.
                                listAdapter.setData(listItems);
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<DevicesInspaceListBean> response) {
                        super.onError(response);
                        // Steps back only for a failed load-more whose page is still current, so
                        // the next load-more retries the same page; a failed first page stays at
                        // 1, and a request overtaken by a refresh leaves the reset counter alone.
                        if (page > 1 && currentPage == page) {
                            currentPage--;
                        }
                        // Ends the footer marked as failed so the user can pull again.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void initViews() {
        patchRecycler = (RecyclerView) findViewById(R.id.recycler_patch);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        patchRecycler.setLayoutManager(linearLayoutManager);

        listAdapter = new InspectListAdapter();
        patchRecycler.setAdapter(listAdapter);

        //3.开启
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);

        //5.设置刷新头和加载尾
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // Load-more is not triggered while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上啦加载
                currentPage++;
                loadPage(currentPage);
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //删除所有数据
                currentPage = 1;
                listItems.clear();
                listAdapter.setData(listItems);
                refreshLayout.setNoMoreData(false);
                loadPage(currentPage);
                // Closes the refresh header after 1000 ms, whether or not the request has
                // answered.
                refreshLayout.finishRefresh(1000);
            }
        });

        //初始化视图
        emptyLayout = (ConstraintLayout) findViewById(R.id.framelayout);
        scanLayout = findViewById(R.id.cl_scan);
        scanLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_scan:
                //点击扫一扫
                Bundle bundle = new Bundle();
                bundle.putString("tag", "device");
                startActivityWithBundle(ScanningActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //删除所有数据
        currentPage = 1;
        listItems.clear();
        listAdapter.setData(listItems);
        refreshLayout.setNoMoreData(false);
        loadPage(currentPage);
        //刷新数据 回去到当前的新页面数据
    }


}
