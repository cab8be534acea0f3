/*
 * Shows one order's progress. did comes from the intent, and loadProgress posts it with the token
 * to the mix service, then fills the node times, the car count, the kaipan button and the vehicle
 * list. pages keeps the list last shown, so the two adapter click listeners can map a row position
 * to a vehicle. The kaipan button opens KaiPanActivity with request code 1, and that result
 * triggers another loadProgress.
 */
package com.belnezo.application.ui.concrete;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.MixTransportProgressBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.JsonCallback;
import unnamed.MixTransportAdapter;

/**
 * 订单进度：订单的各节点时间和运输车辆列表（did）；点车辆看它的实时轨迹，点电话图标给司机打电话，
 * 未开盘时可去开盘确认
 */
public class OrderProgressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order id read in initData; onClick refuses to open kaipan while it is empty.
     */
    public String did;
    public TextView statusText, createTimeText, formulaTimeText, mixTimeText, planEndText, carCountText;
    public Button kaiPanButton;
    public RecyclerView recyclerView;
    public MixTransportAdapter adapter;
    /**
     * Set together with adapter.setPages, so a position reported by the adapter indexes the same
     * list the rows were built from.
     */
    public List<MixTransportProgressBean.DataBean.PageBean> pages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_progress;
    }

    @Override
    public void initViews() {
        setCenterText("订单进度");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        statusText = findViewById(R.id.tv_progress_status);
        createTimeText = findViewById(R.id.tv_progress_create);
        formulaTimeText = findViewById(R.id.tv_progress_formula);
        mixTimeText = findViewById(R.id.tv_progress_mix);
        planEndText = findViewById(R.id.tv_progress_plan_end);
        carCountText = findViewById(R.id.tv_progress_cars);
        kaiPanButton = findViewById(R.id.but_progress_kaipan);
        kaiPanButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MixTransportAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        did = getIntent().getStringExtra("did");
        // 点车辆：看这辆车这一趟的轨迹
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes pages, which is the list the adapter was given, so the
                // tapped row and the vehicle match; id and carStatus go into the bundle as
                // strings.
                MixTransportProgressBean.DataBean.PageBean page = pages.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(page.getId()));
                bundle.putString("carStatus", String.valueOf(page.getCarStatus()));
                bundle.putString("did", did);
                startActivityWithBundle(OrderProgressCarActivity.class, bundle);
            }
        });
        // 点电话图标：拨司机电话
        adapter.setOnItemClickListener(new MixTransportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still has to place the call.
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pages.get(position).getCarPhone()));
                startActivity(dial);
            }
        });
        // Both listeners are set before the first request, so they are in place when rows appear.
        loadProgress();
    }

    public final void loadProgress() {
        // StringUtils.join with no separator simply concatenates, so the path's leading slash
        // separates it from the base address returned by getMix().
        OkGo.<MixTransportProgressBean>post(StringUtils.join(getMix(), "/mix/orderProcess/getOrderProgress"))
                .params("Token", getToken2())
                .params("did", did)
                .execute(new JsonCallback<MixTransportProgressBean>(MixTransportProgressBean.class, this) {
                    @Override
                    public void onError(Response<MixTransportProgressBean> response) {
                        // super.onError runs the shared callback's error handling before the empty
                        // view replaces the content.
                        super.onError(response);
                        showEmptyView();
                    }

                    @Override
                    public void onSuccess(Response<MixTransportProgressBean> response) {
                        // The reply must include data and data.node, because they are read here
                        // without null checks.
                        MixTransportProgressBean.DataBean data = response.body().getData();
                        MixTransportProgressBean.DataBean.NodeBean node = data.getNode();
                        statusText.setText(node.getStatus());
                        createTimeText.setText(node.getOrderCreateTime());
                        formulaTimeText.setText(node.getFormulaTime());
                        mixTimeText.setText(node.getMixTime());
                        planEndText.setText(node.getPlanEndPourTime());
                        // With countCar 3 this shows 运输车辆：3辆.
                        carCountText.setText("运输车辆：" + data.getCountCar() + "辆");
                        // 未开盘（0）才能去确认或推迟开盘
                        kaiPanButton.setVisibility(node.getIsOpenQuotation() == 0 ? View.VISIBLE : View.GONE);
                        // The list is stored before it is handed to the adapter, so click
                        // positions resolve against the list now shown; a reload replaces both
                        // together.
                        pages = data.getPage();
                        adapter.setPages(pages);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both checks are needed: the button id selects the kaipan action, and without a did the
        // kaipan screen would have no order to confirm.
        if (v.getId() == R.id.but_progress_kaipan && !TextUtils.isEmpty(did)) {
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            // onActivityResult matches request code 1 to reload the progress.
            startActivityForResultWithBundle(KaiPanActivity.class, bundle, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 开盘确认回来后刷新节点
        if (requestCode == 1) {
            // Reloads on any result code, including cancel, so the nodes always reflect the server
            // after returning.
            loadProgress();
        }
    }
}
