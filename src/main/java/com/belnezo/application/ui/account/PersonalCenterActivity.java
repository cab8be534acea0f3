/*
 * Shows the signed-in user's profile (name, phone, class, department, job) on a read-only screen.
 * initViews binds the five TextViews and sets up the title bar, and initData then fills them from
 * the user info held by BaseApplication, so the views must be bound before initData runs.
 */
package com.belnezo.application.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseApplication;
import com.belnezo.application.bean.UserInfoBean;

import androidx.core.content.ContextCompat;

/**
 * 个人中心
 */

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {


    public TextView phoneText;//手机号码
    public TextView classText;//班级
    public TextView nameText;//姓名
    public TextView departmentText;//部门
    public TextView jobText;//职务


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initData() {
        // Any exception, such as a null user info or data object, is printed and swallowed, and
        // the fields keep whatever text they already had.
        try {
            UserInfoBean.DataBean dataBean = BaseApplication.getInstance().getUserInfo().getData();

            nameText.setText(dataBean.getUserName());
            phoneText.setText(dataBean.getPhone());
            // The class row first gets the full name, and the short name below replaces it only
            // when it is non-empty.
            classText.setText(dataBean.getName());
            departmentText.setText(dataBean.getDepartName());
            jobText.setText(dataBean.getJobName());
            if (!TextUtils.isEmpty(dataBean.getSimpleName())) {
                classText.setText(dataBean.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setLeftIcon(R.drawable.ic_back);
        setCenterText("个人中心");
        nameText = findViewById(R.id.tv_name);//姓名
        phoneText = findViewById(R.id.tv_phone);//电话号码
        classText = findViewById(R.id.tv_class);//班级
        departmentText = findViewById(R.id.tv_department);//部门
        jobText = findViewById(R.id.tv_job);//工作职务
    }
}
