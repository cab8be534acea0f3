/*
 * Shows one attendance patch-card request, passed in the intent as a serializable "bean", and lets
 * the approver agree to it or reject it. initViews binds the views and builds the approval dialog,
 * and initData then fills those views, so initViews has to run first. Agree sets statusCode to "2"
 * and reject sets it to "3"; each then opens the dialog. The dialog's confirm button posts that
 * code, the entered reason and the request fields through submitApproval. On success a prompt
 * appears, and confirming it closes this screen and opens the approval list.
 */
package com.belnezo.application.ui.attendance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.base.BaseOnlyImageZoomActivity;
import com.belnezo.application.bean.DataStringBean;
import com.belnezo.application.bean.PatchApprovalDetailbean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import unnamed.ConfirmListener;
import androidx.appcompat.app.AlertDialog;
import unnamed.DialogHandle;
import unnamed.AlertDialogBuilder;
import unnamed.DialogType;
import androidx.core.content.ContextCompat;
import unnamed.JsonCallback;
import com.bumptech.glide.Glide;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class AttendancePatchApprovalConfrimActivity extends BaseActivity implements View.OnClickListener {

    private Button but_reject;
    private Button but_agree;
    private EditText refuseCaseInput;
    private AlertDialog dialog;
    /**
     * Stays empty until a button is clicked, then holds "2" for agree or "3" for reject; it is
     * sent unchanged as the "status" parameter.
     */
    private String statusCode = "";
    private ConstraintLayout cl_but;
    private TextView tv_patch_title;
    private TextView tv_patch_status;
    private TextView tv_tongy;
    private TextView tv_tongy_because;
    private TextView tv_patch_time;
    private TextView tv_patch_time_value;
    private TextView tv_patch_because;
    private TextView tv_patch_because_value;
    private TextView tv_patch_iv;
    private TextView tv_patch_marker;
    private ImageView iv;
    private View view;
    /**
     * Null when the intent has no "bean" extra. initData then hides the action buttons, and
     * onClick skips its null-dependent checks.
     */
    private PatchApprovalDetailbean.DataBean.ListBean patchDetail;
    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_push_approval;
    }

    @Override
    public void initData() {
        patchDetail =(PatchApprovalDetailbean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        // Without a request there is nothing to act on, so the button bar and refusal text are
        // hidden and the labels keep their layout defaults.
        if (patchDetail==null){
            cl_but.setVisibility(View.GONE);
            tv_patch_marker.setVisibility(View.GONE);
            return;
        }
        // The title is the user name, the attendance name and the word for "application" joined
        // with no spaces.
        tv_patch_title.setText(patchDetail.getUser_name()+patchDetail.getAtt_name()+"申请");
        // Only status 1 (pending) keeps the agree and reject buttons. Status 2 shows "agreed", and
        // any other value, for example 4, falls into the rejected branch, which hides the buttons
        // and shows red text.
        if (patchDetail.getStatus()==1){
            tv_patch_status.setText("未审核");
            tv_patch_status.setTextColor(ContextCompat.getColor(this,R.color.pir_sensitivity_hint));
        }else if(patchDetail.getStatus()==2){
            tv_patch_status.setText("已同意");
            cl_but.setVisibility(View.GONE);
        }else {
            tv_patch_status.setText("已拒绝");
            cl_but.setVisibility(View.GONE);
            tv_patch_status.setTextColor(ContextCompat.getColor(this,R.color.test_red));
        }
        tv_patch_time_value.setText(patchDetail.getReiss_time());
        tv_patch_because_value.setText(patchDetail.getRemark());
        String refuseCase=patchDetail.getRefuse_case();
        // The refusal reason is shown only when it is non-empty; otherwise tv_patch_marker keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(refuseCase)){
            tv_patch_marker.setVisibility(View.VISIBLE);
            tv_patch_marker.setText(refuseCase);
        }
        if (TextUtils.isEmpty(patchDetail.getImgEncode())){
            iv.setVisibility(View.GONE);
            tv_patch_iv.setVisibility(View.GONE);
        }else {
            // StringUtils.join with no separator concatenates its parts, so a base of "B" and an
            // imgEncode of "x" give "B/finance/file/img?fid=x". onClick builds the same URL for
            // the zoom view.
            Glide.with(this).load(StringUtils.join(getFinance(),"/finance/file/img","?fid="+patchDetail.getImgEncode())).into(iv);
            tv_patch_iv.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        but_reject = (Button) findViewById(R.id.but_reject);
        but_reject.setOnClickListener(this);
        but_agree = (Button) findViewById(R.id.but_agree);
        but_agree.setOnClickListener(this);
        // cl_but must be bound here because initData hides it.
        cl_but = (ConstraintLayout) findViewById(R.id.cl_but);

        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setCenterText("详情");
        setLeftIcon(R.drawable.ic_back);
        // Each call builds a new dialog and overwrites both dialog and refuseCaseInput. The last
        // call's dialog is the one shown and read from.
        initApproveDialog();
        initApproveDialog();
        tv_patch_title = (TextView) findViewById(R.id.tv_patch_title);
        tv_patch_status = (TextView) findViewById(R.id.tv_patch_status);
        tv_tongy = (TextView) findViewById(R.id.tv_tongy);
        tv_tongy_because = (TextView) findViewById(R.id.tv_tongy_because);
        tv_patch_time = (TextView) findViewById(R.id.tv_patch_time);
        tv_patch_time_value = (TextView) findViewById(R.id.tv_patch_time_value);
        tv_patch_because = (TextView) findViewById(R.id.tv_patch_because);
        tv_patch_because_value = (TextView) findViewById(R.id.tv_patch_because_value);
        tv_patch_iv = (TextView) findViewById(R.id.tv_patch_iv);
        iv = (ImageView) findViewById(R.id.iv);
       // Image taps are routed to the R.id.iv case in onClick.
       iv.setOnClickListener(this);
        tv_patch_marker = (TextView) findViewById(R.id.tv_patch_marker);
        view = findViewById(R.id.view1);

    }
    /**
     * Needs a non-null patchDetail and a statusCode already set by a button click. The reason
     * typed into the dialog is sent for both agree and reject, and it may be empty.
     */
    private  void submitApproval(){
        HttpParams httpParams=new HttpParams();
        httpParams.put("Token", this.getToken2());
        httpParams.put("userId",patchDetail.getUser_id());
        httpParams.put("id",patchDetail.getId());
        httpParams.put("attType",patchDetail.getAtt_type());
        httpParams.put("reissTime",patchDetail.getReiss_time());
        httpParams.put("status",statusCode);
        httpParams.put("refuseCase",refuseCaseInput.getText().toString());//拒绝原因
        OkGo.<DataStringBean>post(StringUtils.join(getFinance(),"/finance/appatt/updateReissuecard"))
                .params(httpParams)
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class,this) {
                    @Override
                    public void onSuccess(Response< DataStringBean> response) {
                        // Only success is handled here, so after a failed request the input dialog
                        // stays open and can be submitted again.
                        dialog.dismiss();
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(AttendancePatchApprovalConfrimActivity.this, DialogType.SUCCESS);
                        final DialogHandle dialogHandle = alertDialogBuilder.create();
                        alertDialogBuilder.setTitle("提示");
                        alertDialogBuilder.setMessage("申请已处理完成!");
                        //确认后关闭弹窗并返回审批列表
                        alertDialogBuilder.setConfirmListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialogHandle.dismiss();
                                // This activity is finished before the list is started, so Back
                                // from the list does not return to a request that has already been
                                // handled.
                                finish();
                                startActivityWithAnim(AttendancePatchIsApprovalActivity.class);
                            }
                        });

                        //弹出弹窗
                        dialogHandle.show();
                    }
                });


    }

    /**
     * Width 300 and height 260 are raw pixel values in WindowManager.LayoutParams, and alpha 0.9
     * makes the window slightly transparent. Both are applied to the dialog's window before
     * setView.
     */
    public void initApproveDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_attendance_approve, null);
        dialog = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle)
                .create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int width = 300;
        int height = 260;
        wl.width = width;
        wl.height = height;
        wl.alpha = 0.9f;//窗口透明度 0.0-1.0
        window.setAttributes(wl);

        dialog.setView(contentView);
        ImageView closeBtn = (ImageView) contentView.findViewById(R.id.close);
        Button confirmBtn = (Button) contentView.findViewById(R.id.confirm);
        refuseCaseInput= (EditText) contentView.findViewById(R.id.ed_becauese);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm does not close the dialog itself; it is dismissed only in submitApproval's
        // success callback.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApproval();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_reject:
                // When patchDetail is null, the "month already confirmed" check is skipped and the
                // dialog still opens. An isTrue value of "true" blocks any change and shows a
                // toast instead.
                if (patchDetail!=null&&patchDetail.getIsTrue().equals("true")){
                    ToastUtils.show(this,"当月考勤已确认,不能进行更改!");
                    return;
                }
                statusCode="3";
                dialog.show();
                break;
            case R.id.but_agree:
                if (patchDetail!=null&&patchDetail.getIsTrue().equals("true")){
                    ToastUtils.show(this,"当月考勤已确认,不能进行更改!");
                    return;
                }
                statusCode="2";
                dialog.show();
                break;

                case R.id.iv:
                    // With no request there is no image id, so the click is ignored.
                    if (patchDetail==null){
                        break;
                    }
                    String url=StringUtils.join(getFinance(),"/finance/file/img","?fid="+patchDetail.getImgEncode());
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    // The zoom screen receives the image URL plus a "tag" of "look".
                    bundle.putString("tag","look");
                    startActivityWithBundle(BaseOnlyImageZoomActivity.class, bundle);
                 break;
        }
    }
}
