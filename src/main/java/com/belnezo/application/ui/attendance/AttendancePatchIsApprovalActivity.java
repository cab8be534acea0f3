/*
 * Shows two ApprovalListFragment pages in a ViewPager joined to an XTabLayout. initViews hides the
 * base title bar, makes the status bar translucent and binds the views, and initData builds the
 * fragments and adapter. When the activity receives a new intent, the same adapter is attached
 * again so the pages and tabs are rebuilt. The back icon finishes the screen.
 */
package com.belnezo.application.ui.attendance;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;

import unnamed.ApprovalListFragment;
import unnamed.ApprovalPagerAdapter;

public class AttendancePatchIsApprovalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The array index sets the page order, so index 0 is the first tab.
     */
    private Fragment[] fragments= new Fragment[2];
    private ViewPager viewPager;
    private ImageView iv_home_person;
    private ApprovalPagerAdapter pagerAdapter;
    private XTabLayout tabLayout;
    private Toolbar toolbar;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main3;
    }

    @Override
    public void initData() {
        ApprovalListFragment fragmentYes = ApprovalListFragment.newInstance("yes");
        ApprovalListFragment fragmentNo = ApprovalListFragment.newInstance("no");
        // The "no" fragment is placed first, so it opens as the initial tab, and "yes" is second.
        fragments[0]=fragmentNo;
        fragments[1]=fragmentYes;
        pagerAdapter=new ApprovalPagerAdapter(this,fragments,getSupportFragmentManager());
        setSupportActionBar(toolbar);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(1);
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, the translucent-status flag is OR'd directly into the window's
            // current attributes.
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        hideTitleBar();
        iv_home_person = (ImageView) findViewById(R.id.iv_home_person);
        iv_home_person.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        tabLayout = (XTabLayout) findViewById(R.id.tabs);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_home_person) {
            finish();
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Setting the existing adapter again makes the pager and tabs rebuild their pages, for
        // example after the confirm screen starts this activity.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

}
