/*
 * Shows a paged, pull-to-refresh list of survey records fetched from the materials server, and
 * opens a web page with the details of a tapped record. initViews builds the list and refresh
 * layout, then initData loads page 1 and wires item clicks. loadPage is the one path that fetches
 * data and merges it into items, which the adapter displays. The page field and items list are
 * shared by load-more, pull-to-refresh, a sticky "sign" event and onNewIntent; each either
 * advances page or resets it to 1 and clears items before calling loadPage. An overlay view is
 * shown when nothing is available and hidden once records arrive.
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
import com.belnezo.application.bean.SurveyEvaluationBean;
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
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonCallback;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.SpHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SurveyAdapter;
import org.apache.commons.lang3.StringUtils;

public class SurveyEvaluationActivity extends BaseActivity {


    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout frameLayout;

    /**
     * 1-based number of the last page requested; load-more increments it before the request, and
     * onError steps it back if a later page fails.
     */
    public int page = 1;
    /**
     * Holds the records from the most recent successful response only, replaced on each success.
     */
    public List<SurveyEvaluationBean.DataBean.ListBean> pageList;
    /**
     * All records loaded so far, in page order; this is the list the adapter is given and the one
     * click positions index into.
     */
    public List<SurveyEvaluationBean.DataBean.ListBean> items = new ArrayList<>();
    public SurveyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_evaluation;
    }

    @Override
    public void initData() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("供应商信息");
        setLeftIcon(R.drawable.ic_back);
        // Both this call and the click setup below use adapter, so initViews must already have
        // created it.
        loadPage(page);
        adapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position maps straight into items because the adapter is given that same
                // list.
                SurveyEvaluationBean.DataBean.ListBean listBean = items.get(position);
                try {
                    String userId = SpHelper.getString(SurveyEvaluationActivity.this, "userId");
                    int evaluateFlag = listBean.getId();
                    listBean.getShowBtn();

                    Bundle bundle = new Bundle();

                    bundle.putString("tag", "canping");
                    // The join concatenates the pieces with no separator, e.g. base +
                    // "/h5/materials/surevydetail.html?token=T&id=42&userId=U" for record id 42.
                    String url = StringUtils.join(getPermission(), "/h5/materials/surevydetail.html", "?token=", getToken2(), "&id=", evaluateFlag, "&userId=", userId);

                    bundle.putString("url", url);

                    // The web activity receives both the "canping" tag and the built URL through
                    // this bundle.
                    startActivityWithBundle(BaseNewWebViewActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Registers for the sticky String events handled by sign; this is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_patch);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new SurveyAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // With auto load-more on, reaching the bottom triggers the listener below; loading is not
        // offered when the list is shorter than the screen, and overscroll is turned off.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request; if the request fails, onError
                // moves it back so the next pull asks for the same page.
                page++;
                loadPage(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page and clearing items first makes the response count as a fresh
                // first page rather than being appended to old rows.
                page = 1;
                items.clear();
                adapter.setData(items);
                loadPage(page);
                // Clears any earlier no-more-data state so load-more works again; the header
                // closes after 500 ms whether or not the request has finished.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh(500);
            }
        });
        frameLayout = (ConstraintLayout) findViewById(R.id.framelayout);
    }

    /**
     * Requests one page with the token and curPage as query parameters. The callback runs later
     * and merges the result into items, so a caller that wants a fresh list must set page and
     * clear items beforehand.
     */
    public final void loadPage(int page) {
        HttpParams params = new HttpParams();
        params.put("Token", getToken2(), new boolean[0]);
        params.put("curPage", page, new boolean[0]);
        OkGo.<SurveyEvaluationBean>get(StringUtils.join(getMaterials(), "/materials/supply/supplierSurvey/findAll"))
                .params(params)
                .execute(new JsonCallback<SurveyEvaluationBean>(SurveyEvaluationBean.class, this) {
                    @Override
                    public void onError(Response<SurveyEvaluationBean> response) {
                        super.onError(response);
                        // The parameter shadows the field, so the outer field is named explicitly;
                        // a failed first page is left at 1. The overlay is shown on any error.
                        if (page > 1) {
                            SurveyEvaluationActivity.this.page = page - 1;
                            refreshLayout.finishLoadMore(false);
                        }
                        frameLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Response<SurveyEvaluationBean> response) {
                        pageList = response.body().getData().getList();
                        // A total of 0 means there are no records at all, so only the overlay is
                        // shown.
                        if (response.body().getData().getTotal() == 0) {
                            frameLayout.setVisibility(View.VISIBLE);
                        } else if (pageList.size() == response.body().getData().getTotal()) {
                            frameLayout.setVisibility(View.GONE);
                            items.addAll(pageList);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setNoMoreData(true);
                            adapter.setData(items);
                        } else {
                            // If items already reach the total, e.g. 25 held of 25, this page is
                            // not appended and load-more stops. Otherwise, e.g. 10 held of 25, the
                            // page is appended and the footer closes after 500 ms.
                            if (items.size() == response.body().getData().getTotal()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                refreshLayout.setNoMoreData(true);
                                frameLayout.setVisibility(View.GONE);

                            } else {
                                items.addAll(pageList);
                                frameLayout.setVisibility(View.GONE);
                                refreshLayout.finishLoadMore(500);
                            }
                            adapter.setData(items);

                        }
                    }
                });
    }

    /**
     * Sticky delivery means a "sign" string posted before this activity registered still arrives
     * at registration; it runs on the main thread and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void sign(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("sign")) {
                page = 1;
                items.clear();
                adapter.setData(items);
                loadPage(page);
            }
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
        // Starts again from page 1 when the activity is reused; items is cleared here, but the
        // adapter only sees the change once the response calls setData.
        page = 1;
        items.clear();
        loadPage(page);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
