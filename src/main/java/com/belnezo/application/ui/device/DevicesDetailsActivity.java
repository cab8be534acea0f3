/*
 * Shows one device's details and service history, keyed by the "belong" and "deviceId" intent
 * extras. initViews binds the views and creates the history adapter, and initData then reads the
 * extras and calls loadDeviceDetails. Because initData configures historyAdapter, initViews must
 * run first or initData throws a NullPointerException. loadDeviceDetails sends a GET to
 * getDevice() followed directly by the history path, since StringUtils.join adds no separator, and
 * its callback fills the text views and the history list through the static accessors. The button
 * forwards the same two extras to the add-content screen, and the toggle text hides or shows the
 * device container.
 */
package com.belnezo.application.ui.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DevicesHistoryBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import androidx.core.content.ContextCompat;
import unnamed.DevicesHistoryAdapter;
import unnamed.JsonCallback;
import org.apache.commons.lang3.StringUtils;

/**
 * onClick switches on R.id constants, which lint flags because resource ids may not be final in
 * library modules; this suppresses that warning.
 */
@SuppressLint("NonConstantResourceId")
public class DevicesDetailsActivity extends BaseActivity implements View.OnClickListener {

    // Declare view references
    public TextView deviceNameView;         // Device name value
    public TextView deviceNumView;          // Device management number
    public TextView deviceIdView;            // Device specification
    public TextView deviceLocationView;      // Device location address
    public TextView inspectionTimeView;      // Entrance time
    public TextView commissionTimeView;      // Check date

    /**
     * Read from the launching intent in initData, sent with every details request, and forwarded
     * unchanged to the add-content screen; it stays null when the extra is absent.
     */
    public String belong;        // Sent as the "belong" request parameter
    public Button addButton;

    // History section UI components
    public RecyclerView historyRecycler;
    public ConstraintLayout historyLayout;      // Container for history section
    public DevicesHistoryAdapter historyAdapter; // History list adapter
    public TextView toggleVisibleView;          // "Collapse"/"Expand" text
    public ConstraintLayout devicesLayout;      // Device layout container
    /**
     * Kept as a string because it is read with getStringExtra and re-sent with putString; the
     * search screen supplies it as String.valueOf of an int id.
     */
    public String deviceId;            // Device identifier

    // Device history data
    public List<DevicesHistoryBean.DataBean.HistoryBean> historyList; // History items list

    // Accessors used by the request callback
    public static TextView getCommissionTimeView(DevicesDetailsActivity activity) {
        return activity.commissionTimeView;
    }

    public static TextView getDeviceNameView(DevicesDetailsActivity activity) {
        return activity.deviceNameView;
    }

    public static TextView getDeviceLocationView(DevicesDetailsActivity activity) {
        return activity.deviceLocationView;
    }

    public static TextView getInspectionTimeView(DevicesDetailsActivity activity) {
        return activity.inspectionTimeView;
    }

    public static TextView getDeviceNumView(DevicesDetailsActivity activity) {
        return activity.deviceNumView;
    }

    public static TextView getDeviceIdView(DevicesDetailsActivity activity) {
        return activity.deviceIdView;
    }

    public static List<DevicesHistoryBean.DataBean.HistoryBean> getHistoryList(DevicesDetailsActivity activity) {
        return activity.historyList;
    }

    public static List<DevicesHistoryBean.DataBean.HistoryBean> setHistoryList(DevicesDetailsActivity activity,
            List<DevicesHistoryBean.DataBean.HistoryBean> historyList) {
        // Stores the list exactly as given, null included, and returns that same reference so the
        // callback can store and test it in one flow.
        activity.historyList = historyList;
        return historyList;
    }

    public static ConstraintLayout getHistoryLayout(DevicesDetailsActivity activity) {
        return activity.historyLayout;
    }

    public static DevicesHistoryAdapter getHistoryAdapter(DevicesDetailsActivity activity) {
        return activity.historyAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_details;
    }

    @Override
    public void initData() {
        // Sets the centred title to "设备信息" ("device information") and styles the bar as black text
        // on a white background.
        setCenterText("设备信息");
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));

        // Get passed parameters from intent
        Intent intent = getIntent();
        // Both extras must be read before loadDeviceDetails, because the request copies these
        // fields as its "deviceId" and "belong" parameters.
        belong = intent.getStringExtra("belong");
        deviceId = intent.getStringExtra("deviceId");

        // Load device details
        loadDeviceDetails();

        // Configure history adapter
        historyAdapter.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
        // Set click listener for history items (currently empty)
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }
        });
    }

    @Override
    public void initViews() {
        // Initialize view references
        deviceNameView = findViewById(R.id.tv_device_name_value);
        deviceNumView = findViewById(R.id.tv_device_num_value);
        deviceIdView = findViewById(R.id.tv_device_id_value);
        deviceLocationView = findViewById(R.id.tv_device_location_value);
        inspectionTimeView = findViewById(R.id.tv_device_jc_time_value);
        commissionTimeView = findViewById(R.id.tv_device_ys_time_value);
        // Clicks on the view with id Login reach onClick below, which opens the add-content
        // screen.
        addButton = findViewById(R.id.Login); // Button reference
        addButton.setOnClickListener(this); // Set click listener

        // Configure history section
        historyRecycler = findViewById(R.id.recycler_content);
        historyLayout = findViewById(R.id.cl_history_device); // History container
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL); // Set vertical orientation
        // Created here so initData can set its click mode and listener; the adapter starts empty
        // until the request callback supplies history.
        historyAdapter = new DevicesHistoryAdapter(); // Initialize adapter
        historyRecycler.setLayoutManager(linearLayoutManager); // Set layout manager
        historyRecycler.setAdapter(historyAdapter); // Attach adapter

        // Configure visibility toggle
        toggleVisibleView = findViewById(R.id.tv_setVisible); // Toggle text view
        // The same activity listener handles both this text and the button, and onClick tells them
        // apart by view id.
        toggleVisibleView.setOnClickListener(this);
        devicesLayout = findViewById(R.id.cl_devices); // Device container

    }

    @Override
    public void onClick(View v) {
        // Handle click events
        switch (v.getId()) {
            case R.id.Login:
                startAddDeviceActivity(); // Navigate to the add device content activity
                break;
            case R.id.tv_setVisible: // Visibility toggle
                // Toggle between expanded/collapsed state
                if (devicesLayout.getVisibility() == View.VISIBLE) {
                    toggleVisibleView.setText("展开"); // Change to "Expand"
                    devicesLayout.setVisibility(View.GONE); // Hide content
                } else {
                    toggleVisibleView.setText("收起"); // Change to "Collapse"
                    devicesLayout.setVisibility(View.VISIBLE); // Show content
                }
                break;
        }
    }

    // Navigate to the add device content activity
    public final void startAddDeviceActivity() {
        // Passes the same two keys this activity read from its own intent, so the next screen gets
        // identical identifiers, null included if they were missing here.
        Bundle bundle = new Bundle();
        // Pass parameters to next activity
        bundle.putString("belong", belong);
        bundle.putString("deviceId", deviceId);
        startActivityWithBundle(AddDevicesContentActivityActivity.class, bundle);
    }

    // Load device details from server
    public final void loadDeviceDetails() {
        // Build API request with parameters
        OkGo.<DevicesHistoryBean>get(StringUtils.join(
                        new String[]{getDevice(), "/device/mobile/findHistoryInfoById"}))
                .params("Token", getToken2()) // Authentication token
                .params("deviceId", deviceId) // Device identifier
                .params("belong", belong)
                .execute(new JsonCallback<DevicesHistoryBean>(DevicesHistoryBean.class
                        , this) {
                    // JsonCallback parses the response body into DevicesHistoryBean and is also
                    // given the activity; only success is overridden, so failed requests leave the
                    // views unchanged.
                    @Override
                    public void onSuccess(Response<DevicesHistoryBean> response) {
                        // Extract device details
                        if (response.body() == null || response.body().getData() == null) return;
                        // A null body or a null data object has already returned above, so
                        // getData() is not null here.
                        DevicesHistoryBean.DataBean.DeviceInfoBean data = response.body().getData().getDeviceInfo();
                        // Returning here also skips the history update, so a response that has
                        // history but no deviceInfo leaves the list empty and historyLayout in its
                        // layout-defined state.
                        if (data == null) return;
                        String address = data.getAddress(); // Location string
                        String checkDate = data.getCheckDate(); // Check date
                        String deviceName = data.getDeviceName(); // Device name
                        String entranceTime = data.getEntranceTime(); // Entry time
                        String managementNumber = data.getManagementNumber(); // Management number
                        String specification = data.getSpecification(); // Specification

                        // Update views with data if available
                        if (!TextUtils.isEmpty(checkDate)) {
                            // Each field is written only when TextUtils.isEmpty is false, so a
                            // null or "" value keeps whatever text the layout gave that view. The
                            // check date goes to the view bound to tv_device_ys_time_value.
                            getCommissionTimeView(DevicesDetailsActivity.this).setText(checkDate);
                        }
                        if (!TextUtils.isEmpty(deviceName)) {
                            getDeviceNameView(DevicesDetailsActivity.this).setText(deviceName);
                        }
                        if (!TextUtils.isEmpty(address)) {
                            getDeviceLocationView(DevicesDetailsActivity.this).setText(address);
                        }
                        if (!TextUtils.isEmpty(entranceTime)) {
                            // The entrance time is written into the view bound to
                            // tv_device_jc_time_value.
                            getInspectionTimeView(DevicesDetailsActivity.this).setText(entranceTime);
                        }
                        if (!TextUtils.isEmpty(managementNumber)) {
                            // The management number fills tv_device_num_value.
                            getDeviceNumView(DevicesDetailsActivity.this).setText(managementNumber);
                        }
                        if (!TextUtils.isEmpty(specification)) {
                            // The specification goes to the view bound to tv_device_id_value, not
                            // to a view showing deviceId.
                            getDeviceIdView(DevicesDetailsActivity.this).setText(specification);
                        }

                        // Process history data
                        setHistoryList(DevicesDetailsActivity.this, response.body().getData().getHistory());
                        // Update history visibility and adapter
                        if (getHistoryList(DevicesDetailsActivity.this) == null
                                || getHistoryList(DevicesDetailsActivity.this).size() == 0)
                            getHistoryLayout(DevicesDetailsActivity.this).setVisibility(View.GONE); // Hide empty history
                        else {
                            // This branch only passes the list to the adapter and never sets
                            // historyLayout to VISIBLE, so it relies on the layout's own
                            // visibility. An earlier GONE is not undone, and the request runs once
                            // per initData call.
                            getHistoryAdapter(DevicesDetailsActivity.this)
                                    .setData(getHistoryList(DevicesDetailsActivity.this)); // Populate adapter
                        }
                    }
                });
    }

}
