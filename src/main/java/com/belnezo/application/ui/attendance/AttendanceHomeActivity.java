/*
 * Hosts the attendance area, where a bottom navigation bar switches among three fragments:
 * clock-in, attendance detail and management. initData creates them in a fixed array whose index
 * matches the tab and currentTab, and shows the clock-in fragment first. The navigation listener
 * calls switchFragment with the current and target index, then updates the title bar for that tab,
 * hiding it for the detail tab. Saved fragment state is removed both when saving and when
 * restoring, so fragments are always rebuilt by initData.
 */
package com.belnezo.application.ui.attendance;

import android.Manifest;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.AttendanceDetailFragment;
import unnamed.ClockInFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ManagementFragment;

public class AttendanceHomeActivity extends BaseActivity {

  /**
   * Passed as the second argument to ClockInFragment.newInstance.
   */
  public String tabTag;
  // 定位
  public ClockInFragment locationFragment;
  // 考勤明细
  public AttendanceDetailFragment statisticsFragment;
  // 考勤管理
  public ManagementFragment managementFragment;
  // Fragment数组
  public Fragment fragments[];
  // 当前展示Fragment position
  public int currentTab;
  /**
   * Icon tint is cleared in initViews so menu icons keep their own colors.
   */
  public BottomNavigationView bottomNav; // 底部导航栏

  //声明AMapLocationClient类对象
  public AMapLocationClient locationClient = null;
  //声明AMapLocationClientOption对象
  public AMapLocationClientOption locationOption = null;


  // 定义需要使用的权限
  public String[] locationPermissions = new String[]{
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Removing the saved fragments entry before super.onCreate means no old fragment instances are
    // restored; initData creates new ones.
    if (savedInstanceState != null && shouldClearFragmentState()) {
      savedInstanceState.remove("android:support:fragments");
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_attendance_home;
  }


  /**
   * Returns true, so both onCreate and onSaveInstanceState drop the fragment state.
   */
  public boolean shouldClearFragmentState() {
    return true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null && shouldClearFragmentState()) {
      outState.remove("android:support:fragments");
    }
  }

  @Override
  public void initViews() {
    setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
    setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
    setCenterText("考勤打卡");
    setLeftIcon(R.drawable.ic_back);
    bottomNav = findViewById(R.id.bottom_nav_tab);
    // 保持去色
    bottomNav.setItemIconTintList(null);
    bottomNav.setOnNavigationItemSelectedListener(navigationListener);
  }

  /**
   * TabBar item点击跳转事件
   */
  public BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
      new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
          switch (item.getItemId()) {
            case R.id.attendce_one:
              // Selecting the current tab again skips switchFragment but still resets the title
              // bar.
              if (currentTab != 0){
                // 避免重复点击
                switchFragment(currentTab,0);
                currentTab = 0;
              }
              // 打开标题栏
              setTitleBarBackground(ContextCompat.getColor(AttendanceHomeActivity.this, R.color.white));
              setCenterTextColor(ContextCompat.getColor(AttendanceHomeActivity.this, R.color.black_text));
              setCenterText("考勤打卡");
              setLeftIcon(R.drawable.ic_back);
              showTitleBar();
              return true;
            case R.id.attendce_two:
              if (currentTab != 1){
                // 避免重复点击
                switchFragment(currentTab,1);
                currentTab = 1;
              }
              // 关闭标题栏
              hideTitleBar();
              return true;
            case R.id.attendce_three:
              if (currentTab != 2){
                // 避免重复点击
                switchFragment(currentTab,2);
                currentTab = 2;
              }
              // 打开标题栏
              setTitleBarBackground(ContextCompat.getColor(AttendanceHomeActivity.this, R.color.white));
              setCenterTextColor(ContextCompat.getColor(AttendanceHomeActivity.this, R.color.black_text));
              setCenterText("考勤管理");
              setLeftIcon(R.drawable.ic_back);
              showTitleBar();
              return true;
          }
          // Returning false for an unknown item tells BottomNavigationView not to show it as
          // selected.
          return false;
        }
      };




  @Override
  public void initData() {
    // Fragment
    locationFragment = ClockInFragment.newInstance("location",tabTag);
    statisticsFragment = AttendanceDetailFragment.newInstance("one","teo");
    managementFragment = ManagementFragment.newInstance("one","teo");

    fragments = new Fragment[]{locationFragment,statisticsFragment,managementFragment};

    // replace adds the clock-in fragment at index 0; the other two are added to the container the
    // first time switchFragment shows them.
    currentTab = 0;
    // 默认加载第一个
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_attendce_home,locationFragment)
        .show(locationFragment)
        .commitAllowingStateLoss();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (null != locationClient) {
      //销毁定位
      locationClient.onDestroy();
    }
  }


  /**
   * Hides the last fragment, adds the target on first use, then shows it, so fragments stay added
   * and keep their state across tab switches. Needs fragments from initData and indices 0 to 2.
   */
  public final void switchFragment(int lastIndex, int index) {
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    trans.hide(fragments[lastIndex]);
    if (!fragments[index].isAdded()) {
      trans.add(R.id.fragment_attendce_home, fragments[index]);
    }
    trans.show(fragments[index]).commit();
  }
}
