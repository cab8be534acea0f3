/*
 * Sets up the history patrol screen's views: the title bar, a four-column grid for pictures and a
 * vertical list backed by CheckItemAdapter for check items. A tap on the look view is routed to
 * search.
 */
package com.belnezo.application.ui.device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.UserViewInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckItemAdapter;
import androidx.core.content.ContextCompat;

/**
 * Only the look view is wired to this click listener.
 */
public class DevicesContentLookActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private EditText searchEdit;
    private TextView lookButton;
    private RecyclerView pictureRecycler;
    private RecyclerView checkRecycler;
    private GridLayoutManager gridLayoutManager;
    private List<UserViewInfo> imageInfos = new ArrayList<>();
    private ConstraintLayout childLayout;
    private CheckItemAdapter checkAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_content_look;
    }

    @Override
    public void initViews() {

        setCenterText("历史巡检内容");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        titleView = findViewById(R.id.tv_title);
        searchEdit = findViewById(R.id.ed_content);
        lookButton = findViewById(R.id.tv_look);
        checkRecycler = findViewById(R.id.recycler_check);
        pictureRecycler = findViewById(R.id.recycler_picter);
        childLayout = findViewById(R.id.cl_childer);


        // Four pictures per row in the picture grid.
        gridLayoutManager = new GridLayoutManager(this, 4);
        pictureRecycler.setLayoutManager(gridLayoutManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        checkAdapter = new CheckItemAdapter();
        checkRecycler.setLayoutManager(layoutManager);
        checkRecycler.setAdapter(checkAdapter);
        lookButton.setOnClickListener(this);
    }


    @Override
    public void initData() {


    }

    public void search(){

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_look:
                search();
                break;
        }

    }
}
