/*
 * Template for the app's fragments: subclasses give a layout id and override hooks. onResume,
 * onPause and onHiddenChanged are mapped onto onVisible and onInvisible. Helpers read the base URL
 * and token from SpHelper and start activities with optional extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 基础Fragment：填充布局，initView → initData，显示时 onVisible（首次及每次显示都 loadData），隐藏时 onInvisible
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public View rootView;

    /**
     * 返回布局文件的ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public void initView(View view) {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 页面可见时加载数据
     */
    public void loadData() {
    }

    /**
     * Overriding this without calling super stops loadData from running on each show.
     */
    public void onVisible() {
        loadData();
    }

    public void onInvisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so data setup can use the views, and both run before the
        // first onResume triggers loadData.
        initView(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden does not load; it loads later, when
        // onHiddenChanged(false) fires.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible fragment reports onInvisible on pause, because a hidden one already
        // reported it when it was hidden.
        if (!isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else if (isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onClick(View v) {
    }

    // 接口地址（财务/考勤与H5首页所在的服务）
    public String getBaseUrl() {
        // Both values come from SpHelper under the keys "finance" and "Token", so requests use
        // whatever was last stored there.
        return SpHelper.getString(getActivity(), "finance");
    }

    public String getToken() {
        return SpHelper.getString(getActivity(), "Token");
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // With a null bundle, the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
