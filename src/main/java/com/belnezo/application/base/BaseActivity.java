/*
 * Abstract base for the app's screens. onCreate picks a layout from pageMode, then has the
 * subclass supply its layout, views and data through getLayoutId, initViews and initData, in that
 * order. It registers the activity with ActivityStack, and onDestroy removes it and cancels its
 * OkGo requests. In the default mode the subclass layout sits inside a shared frame with a
 * CommonTitleBar, whose clicks go to back navigation or to overridable hooks. The getters read
 * string settings from SpHelper under fixed keys, and the navigation helpers wrap activity starts
 * in a slide transition.
 */
package com.belnezo.application.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belnezo.application.R;
import com.belnezo.application.widget.titlebar.CommonTitleBar;
import com.lzy.okgo.OkGo;

import unnamed.ActivityStack;
import unnamed.SpHelper;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, CommonTitleBar.OnTitleBarListener {

    public CommonTitleBar titleBar;
    public RelativeLayout emptyView;
    /**
     * Layout mode, read once in onCreate, so it only has an effect if set before then, for example
     * from a subclass field initializer or constructor. Empty or "1" selects the framed layout
     * with a title bar; any other value uses the subclass layout alone.
     */
    public String pageMode;

    // 设备
    public String getDevice() {
        return SpHelper.getString(this, "device");
    }

    public String getFr() {
        return SpHelper.getString(this, "fr");
    }

    // 方案
    public String getProplans() {
        return SpHelper.getString(this, "proplans");
    }

    // 物资
    public String getMaterials() {
        return SpHelper.getString(this, "materials");
    }

    // 混配
    public String getMix() {
        return SpHelper.getString(this, "mix");
    }

    // 权限
    public String getPermission() {
        return SpHelper.getString(this, "permission");
    }

    // 财务
    public String getFinance() {
        return SpHelper.getString(this, "finance");
    }

    //  模式
    public String getPageMode() {
        return pageMode;
    }

    // token
    public String getToken2() {
        return SpHelper.getString(this, "Token");
    }

    // user
    public String getUser2() {
        return SpHelper.getString(this, "user");
    }

    // 隐藏标题栏
    public void hideTitleBar() {
        if (titleBar != null) titleBar.setVisibility(View.GONE);
    }


    // 初始化TitleBar
    public void initTitleBar() {
        // Only valid once activity_base is the content view. Methods such as setCenterText,
        // setRightText and showTitleBar use titleBar without a null check, so they require the
        // framed page mode.
        titleBar = findViewById(R.id.titlebar);
        titleBar.setListener(this);
    }

    // 设置底部是否显示分割线
    public void setBottomLineVisible(boolean isShow) {
        // Only hides the line; passing true leaves its current visibility unchanged.
        if (!isShow) {
            titleBar.getBottomLine().setVisibility(View.GONE);
        }
    }

    // 将页面布局填充到基础布局中
    public void inflateContent(int layoutId) {
        LinearLayout linearLayout = findViewById(R.id.llBaseLayout);
        emptyView = findViewById(R.id.rl_empty);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // attachToRoot is true, so the subclass page is added as a child of llBaseLayout rather
        // than returned on its own.
        layoutInflater.inflate(layoutId, linearLayout, true);
    }

    public void showEmptyView() {
        // Needs inflateContent to have run first, because emptyView is only looked up there.
        emptyView.setVisibility(View.VISIBLE);
    }

    // 设置左边图标
    public void setLeftIcon(int resId) {
        if (titleBar != null) {
            titleBar.setLeftImageView(resId);
        }
    }

    // 设置右边图标
    public void setRightIcon(int resId) {
        if (titleBar != null) {
            titleBar.setRightImageView(resId);
        }
    }

    // 设置右边文字
    public void setRightText(String str) {
        // A null text leaves the current title bar text in place.
        if (str == null) {
            return;
        }
        titleBar.getCenterTextView().getPaint().setFakeBoldText(true);
        titleBar.getRightTextView().setText(str);
    }

    public void setRightTextColor(int color) {
        titleBar.getRightTextView().setTextColor(color);
    }

    // 设置页面模式
    public void setPageMode(String str) {
        pageMode = str;
    }

    // 设置中间文字
    public void setCenterText(String str) {
        if (str == null) {
            return;
        }
        titleBar.getCenterTextView().getPaint().setFakeBoldText(true);
        titleBar.getCenterTextView().setText(str);
    }

    // 设置中间文字的颜色
    public void setCenterTextColor(int color) {
        titleBar.getCenterTextView().setTextColor(color);
    }

    // 设置titlebar的背景颜色
    public void setTitleBarBackground(int color) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取页面模式
        String pageMode = getPageMode();
        // Example: pageMode null, "" or "1" gives the framed layout with its title bar; "2" gives
        // the bare subclass layout, and titleBar stays null.
        if (TextUtils.isEmpty(pageMode) || pageMode.equals("1")) {
            // 一般布局
            setContentView(R.layout.activity_base);
            inflateContent(getLayoutId());
            initTitleBar();
        } else {
            setContentView(getLayoutId());
        }

        String TAG = this.getClass().getSimpleName();
        // Added here and removed in onDestroy, so the stack holds the activity for as long as it
        // exists.
        ActivityStack.getInstance().addActivity(this);

        // initViews runs before initData, so data loading can rely on the views found there.
        initViews();//布局控件加载

        // 初始化数据
        initData();
    }

    public void startActivityWithAnim(Class<?> cls) {
        startActivityWithBundle(cls, null);
        overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle simply starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
    }

    public void startActivityForResultWithAnim(Class<?> cls, int requestCode) {
        startActivityForResultWithBundle(cls, null, requestCode);
        overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
    }

    public void startActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
    }

    // 显示titlebar
    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse slide, in from the left and out to the right, to mirror the start
        // transitions above.
        overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling by this activity as tag stops any requests tagged with it that are still
        // running, so their callbacks do not reach a destroyed screen.
        ActivityStack.getInstance().removeActivity(this);
        //取消网络请求
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
    }

    // TitleBar的点击事件
    @Override
    public void onClicked(View view, int action, String title) {
        // Title bar action 1 or 2 navigates back, 4 calls onRightTextClick and 3 calls
        // onLeftTextClick; any other action is ignored.
        if (action == 2 || action == 1) {
            onBackPressed();
        } else if (action == 4) {
            onRightTextClick();
        } else if (action == 3) {
            onLeftTextClick();
        }
    }

    /**
     * 右侧文字被点击
     */
    public void onRightTextClick() {
    }

    /**
     * 左侧文字被点击
     */
    public void onLeftTextClick() {
    }

    /**
     * 初始化界面，不能初始化任何数据
     */
    public abstract void initViews();

    /**
     * 返回布局文件的ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData();

    //还原字体大小，解决字体变大或变小
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Forcing fontScale to 1.0 makes text looked up through this activity ignore the system
        // font size setting.
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(null, null);
        return resources;
    }
}
