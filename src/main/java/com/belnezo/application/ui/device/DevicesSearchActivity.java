package com.belnezo.application.ui.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DevicesSearchBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.DevicesSearchAdapter;
import unnamed.JsonCallback;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.apache.commons.lang3.StringUtils;

/**
 * Device list with paging and name search; the adapter shows either the accumulated page results
 * or the latest name-search results.
 */
@SuppressLint("NonConstantResourceId")
public class DevicesSearchActivity extends BaseActivity implements View.OnClickListener {

    // UI Components
    public RecyclerView resultRecycler;      // Recycler view for displaying search results
    public DevicesSearchAdapter searchAdapter;  // Adapter for recycler view
    public TextView cancelView;           // Cancel button text view
    public ConstraintLayout emptyLayout;    // Empty state layout
    public SearchView searchView;         // AndroidX SearchView component
    public SmartRefreshLayout refreshLayout; // Pull-to-refresh layout with pagination

    /**
     * 1-based page counter, shared by the load-more and refresh listeners.
     */
    public int pageNum = 1;                       // Current page number for pagination
    /**
     * Grows by one page per load and is cleared only by pull-to-refresh.
     */
    public List<DevicesSearchBean.DataBean.ListBean> resultList = new ArrayList<>(); // Master list of all results
    public List<DevicesSearchBean.DataBean.ListBean> searchResults;  // Results of the latest page request
    /**
     * Non-null and non-empty means the adapter is showing search results, so item positions index
     * into this list instead of resultList.
     */
    public List<DevicesSearchBean.DataBean.ListBean> filteredList;   // Results of the latest name search

    // Accessors used by the listeners and request callbacks
    public static void loadDevicesPage(DevicesSearchActivity activity, int pageNum) {
        activity.requestDevicesPage(pageNum);
    }

    public static List<DevicesSearchBean.DataBean.ListBean> getResultList(DevicesSearchActivity activity) {
        return activity.resultList;
    }

    public static SmartRefreshLayout getRefreshLayout(DevicesSearchActivity activity) {
        return activity.refreshLayout;
    }

    public static void searchByName(DevicesSearchActivity activity, String name) {
        activity.searchDevicesByName(name);
    }

    public static DevicesSearchAdapter getSearchAdapter(DevicesSearchActivity activity) {
        return activity.searchAdapter;
    }

    public static List<DevicesSearchBean.DataBean.ListBean> getFilteredList(DevicesSearchActivity activity) {
        return activity.filteredList;
    }

    public static List<DevicesSearchBean.DataBean.ListBean> setFilteredList(DevicesSearchActivity activity,
            List<DevicesSearchBean.DataBean.ListBean> filteredList) {
        activity.filteredList = filteredList;
        return filteredList;
    }

    public static List<DevicesSearchBean.DataBean.ListBean> getSearchResults(DevicesSearchActivity activity) {
        return activity.searchResults;
    }

    public static List<DevicesSearchBean.DataBean.ListBean> setSearchResults(DevicesSearchActivity activity,
            List<DevicesSearchBean.DataBean.ListBean> searchResults) {
        activity.searchResults = searchResults;
        return searchResults;
    }

    public static ConstraintLayout getEmptyLayout(DevicesSearchActivity activity) {
        return activity.emptyLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_search;
    }

    /**
     * searchAdapter is created in initViews, which must run before this method.
     */
    @Override
    public void initData() {
        // Initial data load
        requestDevicesPage(pageNum);

        // Set click mode for adapter
        searchAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        // Set item click listener
        searchAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Handle item click when search results exist
                if (getFilteredList(DevicesSearchActivity.this) != null
                        && getFilteredList(DevicesSearchActivity.this).size() > 0) {
                    // Get selected item from filtered list
                    DevicesSearchBean.DataBean.ListBean dataBean = getFilteredList(DevicesSearchActivity.this).get(position);
                    // Extract data for navigation
                    String belong = dataBean.getBelong();
                    int deviceId = dataBean.getDeviceId();
                    Bundle bundle = new Bundle();
                    bundle.putString("belong", belong);
                    // The integer id is sent as a string because the details screen reads it with
                    // getStringExtra.
                    bundle.putString("deviceId", String.valueOf(deviceId));
                    startActivityWithBundle(DevicesDetailsActivity.class, bundle);
                } else {
                    // Handle click for full result list
                    DevicesSearchBean.DataBean.ListBean dataBean = getResultList(DevicesSearchActivity.this).get(position);
                    String belong = dataBean.getBelong();
                    int deviceId = dataBean.getDeviceId();
                    Bundle bundle = new Bundle();
                    bundle.putString("belong", belong);
                    bundle.putString("deviceId", String.valueOf(deviceId));
                    startActivityWithBundle(DevicesDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Hide default title bar
        hideTitleBar();

        // Initialize UI components
        resultRecycler = findViewById(R.id.recycler_patch);
        refreshLayout = findViewById(R.id.smart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        resultRecycler.setLayoutManager(linearLayoutManager);
        searchAdapter = new DevicesSearchAdapter();
        resultRecycler.setAdapter(searchAdapter);

        // Configure the refresh layout
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));  // Set classic header
        refreshLayout.setRefreshFooter(new ClassicsFooter(this)); // Set classic footer
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // Load more listener for pagination
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increment page number and load next page
                pageNum++;
                // The counter is raised before the request; a failed request rolls it back.
                loadDevicesPage(DevicesSearchActivity.this, pageNum);
            }
        });

        // Refresh listener for pull-to-refresh
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset pagination
                pageNum = 1;
                getResultList(DevicesSearchActivity.this).clear();  // Clear existing data
                getSearchAdapter(DevicesSearchActivity.this).setData(getResultList(DevicesSearchActivity.this));
                getRefreshLayout(DevicesSearchActivity.this).setNoMoreData(false);
                loadDevicesPage(DevicesSearchActivity.this, pageNum); // Reload first page
                getRefreshLayout(DevicesSearchActivity.this).finishRefresh(1000);
            }
        });

        // Initialize empty state layout
        emptyLayout = findViewById(R.id.framelayout);

        // Configure SearchView
        searchView = findViewById(R.id.ed_search);  // Get search view

        // Find and customize search plate and submit area backgrounds
        View search_plate = searchView.findViewById(R.id.search_plate);
        search_plate.setBackground(null); // Remove default background

        View submit_area = searchView.findViewById(R.id.submit_area);
        submit_area.setBackground(null); // Remove default background
        // Set search query listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Handle empty text case
                if (TextUtils.isEmpty(newText) && getResultList(DevicesSearchActivity.this).size() > 0) {
                    getSearchAdapter(DevicesSearchActivity.this).setData(getResultList(DevicesSearchActivity.this)); // Show all results
                    // Item clicks follow the full list again
                    setFilteredList(DevicesSearchActivity.this, null);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Trigger search submission
                searchByName(DevicesSearchActivity.this, query);
                return false;
            }
        });

        // Initialize cancel button and set click listener
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handle click events
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Close activity when cancel is clicked
                finish();
                break;
        }
    }

    public final void requestDevicesPage(int pageNum) {
        // Build API request with parameters
        OkGo.<DevicesSearchBean>get(StringUtils.join(new String[]{getDevice(), "/device/mobile/findDeviceByName"}))
                .params("Token", getToken2())              // Authentication token
                .params("curPage", pageNum)                 // Current page number
                .params("pageSize", 20)                     // Items per page
                .execute(new JsonCallback<DevicesSearchBean>(DevicesSearchBean.class, this) {

                    @Override
                    public void onSuccess(Response<DevicesSearchBean> response) {
                        DevicesSearchBean.DataBean data = response.body().getData();
                        // Store new results
                        setSearchResults(DevicesSearchActivity.this, data.getList());
                        // Handle empty results
                        if (getSearchResults(DevicesSearchActivity.this).size() == 0
                                && getResultList(DevicesSearchActivity.this).size() == 0) {
                            getResultList(DevicesSearchActivity.this).clear();
                            getEmptyLayout(DevicesSearchActivity.this).setVisibility(View.VISIBLE);
                            // Show empty view
                            return;
                        }else
                            getEmptyLayout(DevicesSearchActivity.this).setVisibility(View.GONE);
                        // Handle pagination completion
                        if (getResultList(DevicesSearchActivity.this).size() == data.getTotal()){
                            getRefreshLayout(DevicesSearchActivity.this).finishLoadMoreWithNoMoreData();
                        } else{
                            // Add new results to master list
                            if (getSearchResults(DevicesSearchActivity.this).size() != 0) {
                                getResultList(DevicesSearchActivity.this).addAll(getSearchResults(DevicesSearchActivity.this));
                            }
                            getRefreshLayout(DevicesSearchActivity.this).finishLoadMore(3000);
                        }
                        // Update adapter with latest data
                        getSearchAdapter(DevicesSearchActivity.this).setData(getResultList(DevicesSearchActivity.this));
                        // Item clicks follow the full list again
                        setFilteredList(DevicesSearchActivity.this, null);
                    }

                    @Override
                    public void onError(Response<DevicesSearchBean> response) {
                        super.onError(response);
                        if (pageNum > 1 && DevicesSearchActivity.this.pageNum == pageNum) {
                            DevicesSearchActivity.this.pageNum--;
                        }
                        getRefreshLayout(DevicesSearchActivity.this).finishLoadMore(false);
                    }
                });
    }

    /**
     * Always asks for the first 20 matches only; this search has no paging.
     */
    public final void searchDevicesByName(String name) {
        // Build API request to search by name
        OkGo.<DevicesSearchBean>get(StringUtils.join(new String[]{getDevice(), "/device/patrol/findBydeviceName"}))
                .params("Token", getToken2())
                .params("curPage", 1)                 // Current page number
                .params("pageSize", 20)                     // Items per page
                .params("deviceName", name)
                .execute(new JsonCallback<DevicesSearchBean>(DevicesSearchBean.class, this) {
                    @Override
                    public void onSuccess(Response<DevicesSearchBean> response) {
                        DevicesSearchBean.DataBean data = response.body().getData();
                        // Store filtered results
                        setFilteredList(DevicesSearchActivity.this, data.getList());
                        // Update adapter with filtered data
                        getSearchAdapter(DevicesSearchActivity.this).setData(getFilteredList(DevicesSearchActivity.this));
                    }
                });
    }
}
