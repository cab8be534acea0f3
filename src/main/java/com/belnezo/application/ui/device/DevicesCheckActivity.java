/*
 * Screen that only supplies its layout; its data and view setup hooks are empty.
 */
package com.belnezo.application.ui.device;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;

/**
 * 设备巡检
 */
public class DevicesCheckActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_check;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }
}
