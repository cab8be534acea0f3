package com.belnezo.application.ui.home;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        hideTitleBar();
    }

    @Override
    public void initData() {
    }
}
