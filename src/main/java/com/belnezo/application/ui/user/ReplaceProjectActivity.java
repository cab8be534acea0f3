/*
 * Lets the user switch their current project department and then reloads their profile. initViews
 * registers the screen with EventBus and binds the text views, and initData fills those views from
 * SpHelper, so initData needs the views bound first. Tapping either replace view opens a bottom
 * dialog whose list comes from findLandProjects and is queried again as the search text changes. A
 * ReplaceProjectBean event of type "replace" sends its project id to changeProject. On success the
 * dialog closes and loadUserInfo fetches the profile again, updates the views, SpHelper and
 * BaseApplication, and then posts two refresh events.
 */
package com.belnezo.application.ui.user;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseApplication;
import com.belnezo.application.bean.MessageEvent;
import com.belnezo.application.bean.NewSpliteProjectBean;
import com.belnezo.application.bean.ReplaceProjectBean;
import com.belnezo.application.bean.SpliteProjectBean;
import com.belnezo.application.bean.UserInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.ContextCompat;
import unnamed.JsonCallback;
import unnamed.ProjectAdapter;
import androidx.appcompat.app.AlertDialog;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 切换项目部
 */
public class ReplaceProjectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * replaceValueView shows the current project's simple name, and clicking it or replaceNameView
     * opens the picker.
     */
    public TextView nameView, phoneView, classView, departmentView, jobView, replaceNameView, replaceValueView;

    /**
     * Created on the first showProjectDialog and reused afterwards, though it gets a freshly
     * inflated content view each time.
     */
    public AlertDialog projectDialog;
    /**
     * These three are reassigned by initDialogView on each opening, so they always refer to the
     * most recent dialog content.
     */
    public ProjectAdapter projectAdapter;
    public RecyclerView projectRecycler;
    public SearchView searchView;

    @Override
    public void initData() {
        // Any exception, such as the views not being bound yet, is printed and leaves the views
        // unfilled.
        try {
            String name = SpHelper.getString(ReplaceProjectActivity.this, "name");
            String departName = SpHelper.getString(ReplaceProjectActivity.this, "departName");
            String identityName = SpHelper.getString(ReplaceProjectActivity.this, "identityName");
            String jobName = SpHelper.getString(ReplaceProjectActivity.this, "jobName");
            String phone = SpHelper.getString(ReplaceProjectActivity.this, "phone");
            nameView.setText(name);
            phoneView.setText(phone);
            departmentView.setText(departName);
            jobView.setText(jobName);
            // A missing identity name shows as an empty string in both places.
            if (!TextUtils.isEmpty(identityName)) {
                classView.setText(identityName);
            } else {
                classView.setText("");
            }

            if (!TextUtils.isEmpty(identityName)) {
                replaceValueView.setText(identityName);
            } else {
                replaceValueView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // This screen is registered with EventBus.getDefault() so it can receive rePlace events. It is
        // unregistered in onDestroy, and the two calls must stay paired.
        EventBus.getDefault().register(this);
        setTitleBarBackground(ContextCompat.getColor(ReplaceProjectActivity.this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(ReplaceProjectActivity.this, R.color.black_text));
        setLeftIcon(R.drawable.ic_back);
        setCenterText("切换项目部");
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        classView = (TextView) findViewById(R.id.tv_class);
        departmentView = (TextView) findViewById(R.id.tv_department);
        jobView = (TextView) findViewById(R.id.tv_job);
        replaceNameView = (TextView) findViewById(R.id.tv_replace_project_name);
        replaceNameView.setOnClickListener(this);
        replaceValueView = (TextView) findViewById(R.id.tv_replace_project_value);
        replaceValueView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_project;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_replace_project_name:
            case R.id.tv_replace_project_value:
                showProjectDialog();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Feeds the dialog height in showProjectDialog.
     */
    public int getScreenHeight(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * 加载用户信息
     */
    public final void loadUserInfo() {
        OkGo.<UserInfoBean>get(StringUtils.join(getUser2(), "/user/emp/getUserInfoApp"))
                .params("Token", getToken2())
                .execute(new JsonCallback<UserInfoBean>(UserInfoBean.class, ReplaceProjectActivity.this) {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        // The profile id is stored under "userId" before any view is updated.
                        String appUserId = response.body().getData().getId();

                        SpHelper.putString(ReplaceProjectActivity.this, "userId", appUserId);

                        UserInfoBean re = response.body();
                        UserInfoBean.DataBean data = re.getData();
                        BaseApplication.getInstance().setUserInfo(re);


                        String name = data.getUserName();
                        String departName = data.getDepartName();
                        String identityName = data.getSimpleName();
                        String jobName = data.getJobName();
                        String phone = data.getPhone();
                        nameView.setText(data.getUserName());
                        phoneView.setText(data.getPhone());
                        // When simpleName is empty, classView falls back to getName(), while
                        // replaceValueView keeps its previous text.
                        if (!TextUtils.isEmpty(data.getSimpleName())) {
                            classView.setText(data.getSimpleName());
                        } else {
                            classView.setText(data.getName());
                        }
                        departmentView.setText(departName);
                        jobView.setText(data.getJobName());


                        if (!TextUtils.isEmpty(data.getSimpleName())) {
                            replaceValueView.setText(data.getSimpleName());
                        }

                        SpHelper.putString(ReplaceProjectActivity.this, "name", name);
                        SpHelper.putString(ReplaceProjectActivity.this, "departName", departName);
                        // Stores simpleName, which may be empty, so the next initData shows ""
                        // even when classView showed getName().
                        SpHelper.putString(ReplaceProjectActivity.this, "identityName", identityName);
                        SpHelper.putString(ReplaceProjectActivity.this, "jobName", jobName);
                        SpHelper.putString(ReplaceProjectActivity.this, "phone", phone);

                        // Posted after storage and views are updated, so subscribers reading
                        // SpHelper or BaseApplication see the new profile.
                        EventBus.getDefault().post("refreshWebview");
                        EventBus.getDefault().post(new MessageEvent("userInfo"));
                    }
                });
    }

    /**
     * Delivered on the main thread because it touches the dialog and the views through
     * changeProject.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rePlace(ReplaceProjectBean replaceProjectBean) {
        String type = replaceProjectBean.getType();
        // StringUtils.isEmpty also covers null, and any type other than "replace" is ignored.
        if (StringUtils.isEmpty(type)) {
            return;
        }
        if (type.equals("replace")) {
            changeProject(replaceProjectBean.getProjectId());
        }
    }

    /**
     * show 搜索提示对话框
     */
    public void showProjectDialog() {
        // Sent before initDialogView creates projectAdapter. OkGo delivers onSuccess on the main
        // thread after this method returns, so the callback uses the new adapter.
        loadProjects("");

        // list 布局
        LayoutInflater lf = LayoutInflater.from(this);
        View v = lf.inflate(R.layout.activity_test, null);
        initDialogView(v);


        if (projectDialog == null) {
            projectDialog = new AlertDialog.Builder(this, R.style.basedialog_anim_style).create();
        }

        projectDialog.show();
        projectDialog.getWindow().clearFlags(131080);

        projectDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Content is set after show(), and the window attributes below are applied last.
        projectDialog.setContentView(v);
        //获取对话框的窗体
        Window dialogWindow = projectDialog.getWindow();
        //设置Window尺寸
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Sized to 70% of the default display height, so a 2000-pixel screen gives 1400.
        wl.height = (int) (getScreenHeight(ReplaceProjectActivity.this) * 0.7);

        //透明度
        wl.alpha = 0.95f;
        dialogWindow.setAttributes(wl);
        //显示位置
        dialogWindow.setGravity(Gravity.BOTTOM);

    }

    /**
     * 初始化对话框view
     *
     * @param view
     */
    public final void initDialogView(View view) {
        projectRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_dialog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        //设置布局管理器
        projectRecycler.setLayoutManager(layoutManager);
        projectAdapter = new ProjectAdapter(ReplaceProjectActivity.this);
        projectRecycler.setAdapter(projectAdapter);


        // 初始化SearchView
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String text) {
                // TextUtils.isEmpty treats null as empty, so a cleared or null query requests the
                // unfiltered list with "".
                if (TextUtils.isEmpty(text)) {
                    loadProjects("");
                } else {
                    loadProjects(text);
                }

                // Returning false leaves SearchView's default handling in place.
                return false;
            }


            @Override
            public boolean onQueryTextSubmit(String text) {
                // Submitting only shows a toast. The actual switch arrives through the rePlace
                // event.
                ToastUtils.show(ReplaceProjectActivity.this, "你的选择是：" + text);
                return false;
            }
        });
    }

    /**
     * 加载项目部
     *
     * @param value
     */
    public final void loadProjects(String value) {
        OkGo.<NewSpliteProjectBean>get(StringUtils.join(getUser2(), "/user/emp/findLandProjects"))
                .params("condition", value)
                .params("Token", getToken2())
                .execute(new JsonCallback<NewSpliteProjectBean>(NewSpliteProjectBean.class, ReplaceProjectActivity.this, false) {
                    @Override
                    public void onSuccess(Response<NewSpliteProjectBean> response) {
                        List<NewSpliteProjectBean.DataBean> newData = response.body().getData();
                        // An empty result shows a toast and leaves the adapter with its previous
                        // data.
                        if (newData.size() != 0) {
                            //加载projectAdapter
                            projectAdapter.setData(newData);
                        } else {
                            ToastUtils.show(ReplaceProjectActivity.this, "未找到项目部");
                        }
                    }
                });
    }

    /**
     * 切换项目部
     *
     * @param projectId
     */
    public final void changeProject(String projectId) {
        //项目部接口
        OkGo.<SpliteProjectBean>post(StringUtils.join(getUser2(), "/user/emp/changeProject"))
                .params("Token", getToken2())
                .params("proid", projectId)
                .execute(new JsonCallback<SpliteProjectBean>(SpliteProjectBean.class, ReplaceProjectActivity.this) {

                    @Override
                    public void onSuccess(Response<SpliteProjectBean> response) {
                        // The dialog is closed before the profile reload, which then refreshes
                        // this screen and notifies other subscribers.
                        projectDialog.dismiss();
                        loadUserInfo();

                    }
                });
    }
}
