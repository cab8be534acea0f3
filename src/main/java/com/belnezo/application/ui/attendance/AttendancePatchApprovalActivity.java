/*
 * Shows a patch-sign approval detail screen with reject and agree buttons; both open one approval
 * dialog that initData builds in advance. showApproveDialog inflates the dialog layout, sets a
 * fixed window size and slight transparency, and wires the close icon to dismiss it.
 */
package com.belnezo.application.ui.attendance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * 补签审批列表详情
 */
public class AttendancePatchApprovalActivity extends BaseActivity implements View.OnClickListener {


  public ImageView detailImage;
  public Button rejectButton;
  public Button agreeButton;
  /**
   * Created once in showApproveDialog and reused by both buttons, so initData must run before any
   * button click.
   */
  public AlertDialog approveDialog;

  @Override
  public int getLayoutId() {
    return R.layout.activity_attendance_push_approval;
  }

  @Override
  public void initViews() {
    rejectButton = findViewById(R.id.but_reject);
    rejectButton.setOnClickListener(this);
    agreeButton = findViewById(R.id.but_agree);
    agreeButton.setOnClickListener(this);
    detailImage = findViewById(R.id.iv);
    detailImage.setOnClickListener(this);
  }

  @Override
  public void initData() {
    setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
    setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
    setCenterText("详情");
    setLeftIcon(R.drawable.ic_back);
    showApproveDialog();

  }

  public void showApproveDialog(){
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_attendance_approve,null);
    final AlertDialog.Builder dialog =
        new AlertDialog.Builder(AttendancePatchApprovalActivity.this, R.style.ActionSheetDialogStyle);
    approveDialog = dialog.create();
    Window dialogWindow =  approveDialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Window width and height are raw pixels, 300 by 260; alpha 0.9 makes the dialog slightly
    // translucent.
    lp.width = 300;
    lp.height = 260;
    lp.alpha = 0.9f;
    dialogWindow.setAttributes(lp);
    approveDialog.setView(view);
    ImageView closeImage = view.findViewById(R.id.close);
    Button confirmButton = view.findViewById(R.id.confirm);
    EditText remarkEditText = view.findViewById(R.id.ed_becauese);

    closeImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        approveDialog.dismiss();
      }
    });
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.iv:
        break;
      case R.id.but_agree:
      // Both buttons show the same dialog, so the dialog itself cannot tell which one was pressed.
      case R.id.but_reject:
        approveDialog.show();
        break;
      default:
        break;
    }
  }
}
