/*
 * Shows an expiry reminder for one mix order passed in the intent and lets the user keep, postpone
 * or cancel it. initViews binds the views and starts the pulsing star image. initData then fills
 * those views from the order bean and builds one parameter set (token, did, message id) that every
 * action reuses. onClick routes each button. Keeping and cancelling post to the mix service; on
 * success they show the server's data text in a success dialog whose confirm returns to
 * HomeActivity. Postponing hands the endpoint URL and the same parameters to PostponeOrderDialog.
 */
package com.belnezo.application.ui.remind;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.MixOutOffOrderBean;
import com.belnezo.application.ui.home.HomeActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Arrays;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CancelListener;
import unnamed.ConfirmListener;
import androidx.core.content.ContextCompat;
import unnamed.AlertDialogBuilder;
import unnamed.AttendancePopupWindow;
import unnamed.CreateOrderDialog;
import unnamed.DialogHandle;
import unnamed.DialogType;
import unnamed.JsonCallback;
import org.apache.commons.lang3.StringUtils;
import unnamed.PostponeOrderDialog;

public class EndDateRemindActivity  extends BaseActivity implements View.OnClickListener {

    public ImageView loadingImage;//动画星星图片
    public TextView titleText;
    /*正常*/
    public TextView normalButton;
    /*顺延*/
    public TextView putOffButton;
    /*取消*/
    public TextView cancelButton;
    public ConstraintLayout planLayout;
    public TextView planCubeText, partNameText, projectCubeText, createTimeText, planStartTimeText;
    /**
     * msgId comes from the intent's msgId extra and did is the order bean's did turned into text;
     * both are sent with every action request as erpMsgId and did.
     */
    public String msgId, did;

    public CreateOrderDialog remarkDialog;//生成选择原因的弹窗
    /**
     * Built once in initData and shared by all three actions; the cancel path adds a remark key to
     * this same object, so the key stays in it afterwards.
     */
    public HttpParams requestParams;
    /**
     * Reasons shown in the cancel popup; the tapped row position indexes this list and that string
     * is sent as remark.
     */
    public String[] remarkOptions = {"计划信息有误", "现场还未准备好", "未达到施工标准", "其他"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_end_date_remind;
    }

    @Override
    public void initData() {
        // Needs initViews to have run first, because this method writes into the text views that
        // initViews looks up.
        msgId = getIntent().getStringExtra("msgId");
        // The order is read from the Serializable data extra and used with no null check, so every
        // caller must supply it.
        MixOutOffOrderBean.DataBean dataBean = (MixOutOffOrderBean.DataBean) getIntent().getSerializableExtra("data");
        String partName = dataBean.getPartName();
        double planCube = dataBean.getPlanCube();
        dataBean.getCanceTime();
        String planStartTIme = dataBean.getPlanStartTIme();
        String projectCube = dataBean.getProjectCube();
        String ordeCreateTime = dataBean.getOrdeCreateTime();
        titleText.setText(dataBean.getTitle());
        titleText.setOnClickListener(v -> {
            startActivityWithAnim(HomeActivity.class);
        });
        // planCube is a double, so a value of 12 is shown as 12.0.
        planCubeText.setText(String.valueOf(planCube));
        partNameText.setText(partName);
        projectCubeText.setText(projectCube);
        createTimeText.setText(ordeCreateTime);
        planStartTimeText.setText(planStartTIme);
        did = String.valueOf(dataBean.getDid());
        int orderStatus = dataBean.getOrderStatus();
        // The plan block is shown only for order status 1 or 4; any other status, for example 2,
        // hides it with GONE, so it takes no space.
        if (orderStatus == 1 || 4 == orderStatus) {
            planLayout.setVisibility(View.VISIBLE);
        } else {
            planLayout.setVisibility(View.GONE);
        }

        // Each value is added with an empty flag array; the same three keys go with the keep,
        // postpone and cancel requests.
        requestParams = new HttpParams();
        requestParams.put("Token", getToken2(), new boolean[0]);
        requestParams.put("did", did, new boolean[0]);
        requestParams.put("erpMsgId", msgId, new boolean[0]);
    }

    @Override
    public void initViews() {
        loadingImage = this.findViewById(R.id.imageView);
        // Fades the star between 10% and full opacity over 300 ms, then reverses forever, so one
        // full pulse takes 600 ms.
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1f);
        alpha.setDuration(300);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.REVERSE);
        loadingImage.setAnimation(alpha);
        alpha.start();

        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("到期提醒");
        setLeftIcon(R.drawable.ic_back);

        // Each of the three action buttons routes to onClick, which switches on the view id.
        normalButton = findViewById(R.id.tv_normal);
        normalButton.setOnClickListener(this);
        putOffButton = findViewById(R.id.tv_put_off);
        putOffButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        planLayout = findViewById(R.id.cl_jihua);
        planCubeText = findViewById(R.id.tv_jhfl_value);
        partNameText = findViewById(R.id.tv_jzbw_value);
        projectCubeText = findViewById(R.id.tv_xqfl_value);
        createTimeText = findViewById(R.id.tv_xdsj_value);
        planStartTimeText = findViewById(R.id.tv_jhsj_value);
        titleText = findViewById(R.id.textView1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for confirmation first; the keep request is posted only from the positive
            // button.
            case R.id.tv_normal://归入正常订单
                new AlertDialogBuilder(this, DialogType.WARNING)
                        .setTitle("")
                        .setMessage("归入正常订单后将开始运输混凝土,是否归入正常?")
                        .setPositiveTextColor(ContextCompat.getColor(this, R.color.tv_19b3ea))
                        .setLineColor(R.color.divider_line_color)
                        .setTitleColor(ContextCompat.getColor(this, R.color.text_color))
                        .setBackgroundColor(Color.WHITE)
                        .setMessageColor(getResources().getColor(R.color.text_color))
                        .setPositiveButton("确定", new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The URL is the mix base address from getMix joined with the
                                // endpoint path; the body carries the shared Token, did and
                                // erpMsgId.
                                OkGo.<DataStringBean>post(StringUtils.join(new String[]{getMix(), "/mix/orderProcess/upPlanOrderStatus"}))
                                        .params(requestParams)
                                        .execute(new JsonCallback<DataStringBean>(DataStringBean.class, EndDateRemindActivity.this) {
                                            @Override
                                            public void onSuccess(Response<DataStringBean> response) {
                                                AlertDialogBuilder builder = new AlertDialogBuilder(EndDateRemindActivity.this, DialogType.SUCCESS);
                                                DialogHandle handle = builder.create();
                                                builder.setTitle("");
                                                // The success dialog shows the data field of the
                                                // server reply as its message.
                                                builder.setMessage(response.body().getData());
                                                builder.setConfirmListener(new ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Closes the dialog before moving to HomeActivity.
                                                        handle.dismiss();
                                                        startActivityWithAnim(HomeActivity.class);
                                                    }
                                                });
                                                handle.show();

                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", new CancelListener() {
                            // Cancelling the prompt sends nothing; the order stays as it is.
                            @Override
                            public void onCancel() {

                            }
                        }).create().show();
                break;
            case R.id.tv_put_off://     顺延
                // The postpone dialog receives the URL and the shared parameters and makes the
                // request itself.
                String url = StringUtils.join(new String[]{getMix(), "/mix/orderProcess/putOffOrders"});
                new PostponeOrderDialog(this, url, requestParams).show(getSupportFragmentManager(), "");

                break;
            case R.id.tv_cancel://     取消
                List<String> items = Arrays.asList(remarkOptions);
                // A new popup and dialog are built on each tap, and remarkDialog is replaced so
                // the item listener dismisses the current one.
                AttendancePopupWindow remarkAttendance = new AttendancePopupWindow(this);
                remarkAttendance.setClickMode(BaseRecyclerAdapter.ClickMode.CLICK);
                remarkAttendance.setData(items, "qxdd");
                remarkDialog = new CreateOrderDialog("qxdd", this, remarkAttendance);
                remarkAttendance.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View itemView) {
                        // The row position picks the reason; for example, position 1 sends the
                        // second option.
                        String remark = items.get(position);
                        requestParams.put("remark", remark, new boolean[0]);
                        // The popup closes before the cancel request is posted, so only one reason
                        // is sent per tap.
                        remarkDialog.dismiss();
                        OkGo.<DataStringBean>post(StringUtils.join(new String[]{getMix(), "/mix/orderProcess/cancelOrders"}))
                                .params(requestParams)
                                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, EndDateRemindActivity.this) {
                                    @Override
                                    public void onSuccess(Response<DataStringBean> response) {
                                        AlertDialogBuilder builder = new AlertDialogBuilder(EndDateRemindActivity.this, DialogType.SUCCESS);
                                        DialogHandle handle = builder.create();
                                        builder.setTitle("");
                                        builder.setMessage(response.body().getData());
                                        builder.setConfirmListener(new ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                handle.dismiss();
                                                startActivityWithAnim(HomeActivity.class);
                                            }
                                        });
                                        handle.show();
                                    }
                                });
                    }
                });
                // Shows the reason picker; nothing is sent until a row is tapped.
                remarkDialog.show(getSupportFragmentManager(), "s");
                break;
            default:
                break;
        }
    }
}
