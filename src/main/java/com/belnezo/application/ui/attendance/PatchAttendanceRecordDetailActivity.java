/*
 * Shows the details of one card-reissue application, filled either from a list item passed in the
 * Intent extra "bean" or, when that extra is absent, from a server query keyed by the "time"
 * extra. Both paths fill the same title, time, reason, status, refusal-reason and image views, and
 * the fetched item is kept in fetchedBean. Tapping the image opens BaseOnlyImageZoomActivity with
 * a URL built from whichever of the two beans carries an image code, the passed-in bean first.
 */
package com.belnezo.application.ui.attendance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseOnlyImageZoomActivity;
import com.belnezo.application.bean.PatchDetailbean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import unnamed.JsonCallback;
import org.apache.commons.lang3.StringUtils;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;

public class PatchAttendanceRecordDetailActivity extends BaseActivity implements View.OnClickListener {
    public TextView patchTitle;
    public TextView patchStatus;
    public TextView refuseReasonView;
    public TextView refuseReasonLabel;
    public TextView patchTime;
    public TextView patchTimeValue;
    public TextView patchReason;
    public TextView patchReasonValue;
    public ImageView patchImage;
    public View divider;
    public TextView patchImageLabel;
    /**
     * Assigned only in onClick, just before it is put into the bundle for the zoom screen.
     */
    public String imageUrl;

    // 保存列表传递过来的数据
    public PatchDetailbean.DataBean.ListBean detailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patch_attendance_record_detail;
    }

    @Override
    public void initViews() {
        //设置titleBar背景颜色
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        //设置文字颜色
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("详情");
        //设置返回键图片
        setLeftIcon(R.drawable.ic_back);
        patchTitle = findViewById(R.id.tv_patch_title);
        patchStatus = findViewById(R.id.tv_patch_status);
        refuseReasonView = findViewById(R.id.tv_tongy);
        refuseReasonLabel = findViewById(R.id.tv_tongy_because);
        patchTime = findViewById(R.id.tv_patch_time);
        patchTimeValue = findViewById(R.id.tv_patch_time_value);
        patchReason = findViewById(R.id.tv_patch_because);
        patchReasonValue = findViewById(R.id.tv_patch_because_value);
        patchImageLabel = findViewById(R.id.tv_patch_iv);
        divider = findViewById(R.id.view1);
        patchImage = (ImageView) findViewById(R.id.iv);
        patchImage.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Used only when no "bean" extra is present, and then sent to the server as year_quarter.
        String time = getIntent().getStringExtra("time");

        //1.0若列表传递的数据符合要求直接绑定列表数据
        detailBean = (PatchDetailbean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        if (detailBean != null) {
            patchTitle.setText(detailBean.getAtt_name() + "补卡申请");
            patchTimeValue.setText(detailBean.getReiss_time());
            patchReasonValue.setText(detailBean.getRemark());
            // Status 1 shows pending and status 2 shows agreed; any other value, including 0,
            // falls into the rejected text and red colour.
            if (detailBean.getStatus() == 1) {
                patchStatus.setText("未审核");
                patchStatus.setTextColor(ContextCompat.getColor(this, R.color.pir_sensitivity_hint));
            } else if (detailBean.getStatus() == 2) {
                patchStatus.setText("已同意");
                patchStatus.setTextColor(ContextCompat.getColor(this, R.color.tv_1bc088));
            } else {
                patchStatus.setText("已拒绝");
                patchStatus.setTextColor(ContextCompat.getColor(this, R.color.test_red));
            }
            // TextUtils.isEmpty treats null as empty, so a missing refusal reason hides the view.
            // refuseReasonLabel is not shown or hidden here.
            if (!TextUtils.isEmpty(detailBean.getRefuse_case())) {
                refuseReasonView.setVisibility(View.VISIBLE);
                refuseReasonView.setText(detailBean.getRefuse_case());
            } else {
                refuseReasonView.setVisibility(View.GONE);
            }
            // The image and its label are shown or hidden together. The URL is the finance base
            // joined with no separator to the path and query, so an image code "abc" yields
            // "<base>/finance/file/img?fid=abc".
            if (TextUtils.isEmpty(detailBean.getImgEncode())) {
                patchImage.setVisibility(View.GONE);
                patchImageLabel.setVisibility(View.GONE);
            } else {
                patchImage.setVisibility(View.VISIBLE);
                patchImageLabel.setVisibility(View.VISIBLE);
                Glide.with(this).load(StringUtils.join(getFinance()
                                , "/finance/file/img", "?fid=" + detailBean.getImgEncode()))
                        .into(patchImage);
            }
        } else if (time != null) {
            //2.0否则按时间请求列表获取数据进行预览

            requestDetail(time);
        }
    }

    /**
     * Set only by a successful requestDetail call that returns a non-empty list. onClick falls
     * back to it when detailBean has no image code.
     */
    public PatchDetailbean.DataBean.ListBean fetchedBean;

    /**
     * Sends a GET to findReissuecardByPersion with the Token and year_quarter parameters. On
     * success it binds the first item of the returned list with the same rules as initData.
     */
    public final void requestDetail(String yearQuarter) {
        OkGo.<PatchDetailbean>get(StringUtils.join(getFinance(), "/finance/appatt/findReissuecardByPersion"))
                .params("Token", getToken2(), new boolean[0])
                .params("year_quarter", yearQuarter, new boolean[0])
                .execute(new JsonCallback<PatchDetailbean>(PatchDetailbean.class, this) {
                    @Override
                    public void onSuccess(Response<PatchDetailbean> response) {
                        List<PatchDetailbean.DataBean.ListBean> list = response.body().getData().getList();
                        // An empty list returns before any view is touched, so the layout's own
                        // texts stay and fetchedBean remains null.
                        if (list.size() != 0) {
                            fetchedBean = list.get(0);
                        } else {
                            return;
                        }

                        patchTitle.setText(fetchedBean.getAtt_name() + "补卡申请");
                        patchTimeValue.setText(fetchedBean.getReiss_time());
                        patchReasonValue.setText(fetchedBean.getRemark());
                        if (fetchedBean.getStatus() == 1) {
                            patchStatus.setText("未审核");
                            patchStatus.setTextColor(ContextCompat.getColor(PatchAttendanceRecordDetailActivity.this, R.color.pir_sensitivity_hint));
                        } else if (fetchedBean.getStatus() == 2) {
                            patchStatus.setText("已同意");
                            patchStatus.setTextColor(ContextCompat.getColor(PatchAttendanceRecordDetailActivity.this, R.color.tv_1bc088));
                        } else {
                            patchStatus.setText("已拒绝");
                            patchStatus.setTextColor(ContextCompat.getColor(PatchAttendanceRecordDetailActivity.this, R.color.test_red));
                        }
                        if (!TextUtils.isEmpty(fetchedBean.getRefuse_case())) {
                            refuseReasonView.setVisibility(View.VISIBLE);
                            refuseReasonView.setText(fetchedBean.getRefuse_case());
                        } else {
                            refuseReasonView.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(fetchedBean.getImgEncode())) {
                            patchImage.setVisibility(View.GONE);
                            patchImageLabel.setVisibility(View.GONE);
                        } else {
                            patchImage.setVisibility(View.VISIBLE);
                            patchImageLabel.setVisibility(View.VISIBLE);
                            // The activity is named explicitly because this code runs inside the
                            // anonymous callback, where this is the callback.
                            Glide.with(PatchAttendanceRecordDetailActivity.this).load(
                                    StringUtils.join(PatchAttendanceRecordDetailActivity.this.getFinance(), "/finance/file/img", "?fid=" + fetchedBean.getImgEncode()))
                                    .into(patchImage);
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv:
                // The passed-in bean wins when both beans have an image code. If neither has one,
                // imageUrl keeps its earlier value, which starts out null.
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getImgEncode())) {
                    imageUrl = StringUtils.join(getFinance(), "/finance/file/img", "?fid=" + detailBean.getImgEncode());
                } else if (fetchedBean != null && !TextUtils.isEmpty(fetchedBean.getImgEncode())) {
                    imageUrl = StringUtils.join(getFinance(), "/finance/file/img", "?fid=" + fetchedBean.getImgEncode());
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", imageUrl);
                bundle.putString("tag", "look");
                // The zoom activity receives the URL under "url" and the fixed value "look" under
                // "tag".
                startActivityWithBundle(BaseOnlyImageZoomActivity.class, bundle);
                break;
        }
    }
}
