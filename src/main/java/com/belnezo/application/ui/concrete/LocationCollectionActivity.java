/*
 * Shows a paged list of saved construction-site locations fetched from the server six rows at a
 * time. Each loaded page is appended to the shared rows list, and the adapter is given that list.
 * Load-more increments page before fetching, while pull-to-refresh and an EventBus "sx" string
 * event both clear rows and restart at page 1. The row-click and tag-click listeners open
 * CreateOrderActivity with the chosen row, and the edit callback opens AddLocationActivity with
 * the site's fields. Delete posts to the server and removes the row only when the request
 * succeeds.
 */
package com.belnezo.application.ui.concrete;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.LocationCollectionBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.JsonCallback;
import unnamed.LocationCollectionAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import org.apache.commons.lang3.StringUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;

public class LocationCollectionActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;


    public LocationCollectionAdapter adapter;
    /**
     * The 1-based page number of the latest page request; load-more raises it before the request,
     * and onError lowers it again when that request fails.
     */
    public int page = 1;

    /**
     * Holds every loaded page in request order, and adapter positions index straight into it, so a
     * change here must be paired with an adapter update.
     */
    public List<LocationCollectionBean.DataBean.RowsBean> rows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_collection;
    }

    @Override
    public void initViews() {
        setCenterText("施工位置管理");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        recyclerView = findViewById(R.id.recycler_message);
        refreshLayout = findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; refreshLocation is the subscriber this registration
        // activates.
        EventBus.getDefault().register(this);



        adapter = new LocationCollectionAdapter(this);
        recyclerView.setAdapter(adapter);
        // Fetches page 1 at start-up; the listeners below handle every later load.
        loadPage(page);


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves forward before the request, so a failed request relies on
                // onError to move it back and let the next load-more retry the same page.
                page++;
                loadPage(page);

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are cleared before reloading so that page 1 is not appended after stale
                // rows; finishRefresh(0) ends the refresh indicator at once instead of waiting for
                // the response.
                if (rows != null){
                    rows.clear();
                    adapter.setRows(rows);
                }
                page = 1;
                loadPage(page);
                refreshLayout.finishRefresh(0);
            }
        });



        adapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LocationCollectionBean.DataBean.RowsBean rowsBean = rows.get(position);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("bean", rowsBean);
                startActivityWithBundle(CreateOrderActivity.class, mBundle);

            }
        });

        adapter.setOnEditCollectionListener(new LocationCollectionAdapter.OnEditCollectionListener() {
            @Override
            public void onEdit(int pos) {
                LocationCollectionBean.DataBean.RowsBean rowsBean = rows.get(pos);
                Bundle mBundle = new Bundle();
                String xy = rowsBean.getSiteXy();
                String site = rowsBean.getSite();

                mBundle.putString("xy", xy);
                mBundle.putString("xyName", site);
                mBundle.putString("siteId", String.valueOf(rowsBean.getSiteId()));
                mBundle.putString("imgId", String.valueOf(rowsBean.getSiteImageId()));
                mBundle.putString("tag", "updata");


                startActivityWithBundle(AddLocationActivity.class, mBundle);
            }
        });

        // Unlike the row click above, this callback also puts "tag" = "item" into the bundle
        // alongside the row bean.
        adapter.setOnItemClickListener(new LocationCollectionAdapter.OnItemTagClickListener() {
            @Override
            public void onItemClick(int pos) {
                LocationCollectionBean.DataBean.RowsBean rowsBean = rows.get(pos);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("bean", rowsBean);
                mBundle.putSerializable("tag", "item");
                startActivityWithBundle(CreateOrderActivity.class, mBundle);
            }
        });

        adapter.setOnDeleteColletionListener(new LocationCollectionAdapter.OnDeleteCollectionListener() {
            @Override
            public void onDelete(int pos) {
                // The position comes from the adapter callback and is used directly as an index
                // into rows.
                LocationCollectionBean.DataBean.RowsBean rowsBean = rows.get(pos);
                int siteId = rowsBean.getSiteId();

                deleteSite(pos,siteId);
            }
        });
    }

    /**
     * Sends the Token and siteId as form parameters; on failure nothing is removed and the list
     * stays as it was.
     */
    public final void deleteSite(int pos, int siteId){

        HttpParams params = new HttpParams();
        params.put("Token",getToken2(),new boolean[0]);
        params.put("siteId",siteId,new boolean[0]);


        OkGo.<DataStringBean>post(StringUtils.join(new String[]{getMix(), "/mix/trunk/delSite"}))
                .params(params)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class,this){
                    /**
                     * 请求网络成功调用*/
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        rows.remove(pos);
                        adapter.notifyItemRemoved(pos);
                        // 刷新被删除位置之后的条目
                        adapter.notifyItemRangeChanged(pos, rows.size()-pos);

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests one page of six rows with the Token, and the callbacks below handle success and
     * failure.
     */
    public final void loadPage(int page) {

        OkGo.<LocationCollectionBean>post(StringUtils.join(new String[]{getMix(), "/mix/trunk/getSiteRows"}))
                .params("Token", getToken2())
                .params("curPage", page)
                .params("pageSize", 6)
                .execute(new JsonCallback<LocationCollectionBean>(LocationCollectionBean.class,this){
                    /**
                     * 请求网络失败调用*/
                    @Override
                    public void onError(Response<LocationCollectionBean> response) {
                        super.onError(response);
                        // A failed page is rolled back only if it is beyond page 1 and is still
                        // the current page; e.g. load-more moves page to 3 and that request fails,
                        // so page goes back to 2, but if a refresh has reset page to 1 in the
                        // meantime it is left alone.
                        if (page > 1 && LocationCollectionActivity.this.page == page) {
                            LocationCollectionActivity.this.page--;
                        }
                        refreshLayout.finishLoadMore(false);
                        showEmptyView();
                    }

                    /**
                     * 请求网络成功调用*/
                    @Override
                    public void onSuccess(Response<LocationCollectionBean> response) {

                        LocationCollectionBean body = response.body();
                        LocationCollectionBean.DataBean data = body.getData();
                        int totalCount = data.getTotalCount();
                        List<LocationCollectionBean.DataBean.RowsBean> rowBean = data.getRows();
                        // A null or empty page adds nothing, but the adapter is still handed the
                        // list.
                        if (rowBean != null && rowBean.size() != 0){
                            rows.addAll(rowBean);
                        }

                        adapter.setRows(rows);
                        // Compares the server total with the accumulated count; e.g. totalCount 14
                        // after pages of 6, 6 and 2 gives 14 == 14, so load-more reports no more
                        // data.
                        if (totalCount == rows.size()){
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.setNoMoreData(false);
                            refreshLayout.finishLoadMore(0);
                        }



                    }

        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocation(String event) {
        // Only the string "sx" triggers a reload, and any other String event is ignored; clearing
        // the no-more-data flag re-enables load-more if an earlier full load had disabled it.
        if(!TextUtils.isEmpty(event) && event.equals("sx")){
            if (rows != null){
                rows.clear();
                adapter.setRows(rows);
            }
            page = 1;
            loadPage(page);
            refreshLayout.setNoMoreData(false);

        }

    }

}
