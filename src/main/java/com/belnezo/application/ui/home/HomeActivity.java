/*
 * Main screen: a header shows the saved name and avatar, and a TabLayout drives a ViewPager of six
 * fragments whose titles come from R.array.home_tabs. The activity registers with EventBus in
 * initData and unregisters in onDestroy. It refreshes the header when a "headRefresh" or
 * "refreshWebview" string arrives. Tapping the header opens ReplaceProjectActivity.
 */
package com.belnezo.application.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.ui.user.ReplaceProjectActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeFragment;
import unnamed.HomeWebFragment;
import unnamed.InteractiveFragment;
import unnamed.MessageWebViewFragment;
import unnamed.SignatureFragment;
import unnamed.SpHelper;
import unnamed.WebHomeFragment;

/**
 * 首页：头部个人信息 + 顶部标签 + 各H5页面
 */
public class HomeActivity extends BaseActivity {

    public View personLayout;
    public ImageView personImage;
    public TextView nameText;
    public TabLayout topTab;
    public ViewPager viewPager;
    /**
     * Filled once in initData; the adapter reads it by position, so its order must match the
     * titles array.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        hideTitleBar();
        personLayout = findViewById(R.id.cl_person);
        // The activity itself is the click listener, and onClick checks the view id.
        personLayout.setOnClickListener(this);
        personImage = findViewById(R.id.iv_person);
        nameText = findViewById(R.id.tv_name);
        topTab = findViewById(R.id.home_top_tab);
        viewPager = findViewById(R.id.home_viewpager);
    }

    @Override
    public void initData() {
        // Registers before anything can post to this screen, and is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        showPerson();
        fragments.add(WebHomeFragment.newInstance("", ""));
        fragments.add(HomeWebFragment.create("", ""));
        fragments.add(HomeFragment.newInstance("", ""));
        fragments.add(MessageWebViewFragment.newInstance("", ""));
        fragments.add(SignatureFragment.newInstance("", ""));
        fragments.add(InteractiveFragment.newInstance("", ""));
        // titles is indexed by the same position as fragments, so the array needs at least six
        // entries or getPageTitle throws for the later tabs.
        final String[] titles = getResources().getStringArray(R.array.home_tabs);
        // 只有当前页 onResume，其余页面在显示时才加载（BaseFragment.onVisible）
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Fragments are kept in the list rather than created in getItem, so the same instances are
        // returned every time.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // setupWithViewPager builds the tabs from getPageTitle, so it must run after the adapter
        // is set.
        topTab.setupWithViewPager(viewPager);
    }

    // 头像与姓名
    public void showPerson() {
        // Shows whatever is stored under "name"; the header updates only when showPerson runs
        // again.
        nameText.setText(SpHelper.getString(this, "name"));
        String avatarPath = SpHelper.getString(this, "avatarPath");
        // An empty or missing path shows the default icon directly instead of asking Glide to load
        // nothing.
        if (!TextUtils.isEmpty(avatarPath)) {
            Glide.with(this).load(avatarPath).placeholder(R.drawable.ic_person).into(personImage);
        } else {
            personImage.setImageResource(R.drawable.ic_person);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_person) {
            startActivityWithAnim(ReplaceProjectActivity.class);
        }
    }

    // 网页更换头像（headRefresh）或切换项目部（refreshWebview）后刷新头部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String message) {
        // Any other string posted on the bus is ignored; both listed strings re-read the stored
        // name and avatar.
        if ("headRefresh".equals(message) || "refreshWebview".equals(message)) {
            showPerson();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this call, the bus would keep a reference to the destroyed activity and would
        // still deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
