/*
 * Verifies identity with a face photo plus a spoken four-digit code before uploading the photo.
 * When a photo returns, a random code is shown and the speech controller and text-to-speech engine
 * are set up; tapping the mic, once RECORD_AUDIO is granted, launches the Baidu digital
 * recognition dialog with request code 2. onActivityResult handles both the picker result and the
 * speech result: speech equal to the code reveals the commit layout, while a mismatch shows a
 * dialog that issues a new code and restarts recognition. Commit compresses and uploads the photo,
 * and a match finishes this screen and opens attendance home. speechController is stopped in
 * onStop and released in onDestroy.
 */
package com.belnezo.application.ui.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.voicerecognition.android.ui.BaiduASRDialog;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataBooleanBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AlertDialogBuilder;
import top.zibin.luban.OnCompressListener;
import unnamed.ConfirmListener;
import androidx.core.content.ContextCompat;
import unnamed.DeviceUtil;
import unnamed.DialogHandle;
import unnamed.DialogParams;
import unnamed.DialogType;
import top.zibin.luban.Luban;
import unnamed.GlideImageLoader;
import unnamed.BitmapUtils;
import com.bumptech.glide.Glide;
import unnamed.JsonCallback;
import unnamed.PermissionType;
import pub.devrel.easypermissions.EasyPermissions;
import unnamed.MediaSelector;
import unnamed.RecogConfig;
import unnamed.RecogController;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 考勤提码人脸认证页
 */
public class AttendanceFaceAttestActivity extends BaseActivity implements View.OnClickListener,
    TextToSpeech.OnInitListener,
    EasyPermissions.PermissionCallbacks {


  public TextView mathView;
  public String imagePath;
  public ImageView cameraPreview;
  public ConstraintLayout commitLayout;
  public LinearLayout retryLayout;
  public TextView commitButton;
  public MediaSelector.Builder photoPicker;
  public ImageView micIcon;
  public ConstraintLayout randomLayout;
  public LinearLayout resultLayout;
  public ConstraintLayout cancelLayout;

  // 语音识别回调
  public RecogController speechController;
  public RecogConfig speechConfig;
  // 调用录音模块
  public DialogParams dialogParams; // 会话参数
  /**
   * Code the user must speak; regenerated on every photo result and after every failed attempt.
   */
  public String randomCode;
  // 语音合成设置
  public TextToSpeech ttsEngine;

  public boolean recognizing = false; // 标记识别状态

  // 定义需要使用的权限
  public String[] audioPermissions = new String[]{
      Manifest.permission.RECORD_AUDIO
  };




  @Override
  public void initViews() {

    mathView = findViewById(R.id.tv_math);
    cameraPreview = findViewById(R.id.camera_preview);
    commitLayout = findViewById(R.id.cl_conmit);
    setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
    setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
    setLeftIcon(R.drawable.ic_back);
    setCenterText("身份验证");
    retryLayout = findViewById(R.id.ll_again);
    retryLayout.setOnClickListener(this);
    commitButton = findViewById(R.id.tv_conmit);
    commitButton.setOnClickListener(this);

    // Same picker setup as the single-face screen: 320 by 460, compressed, not cropped, camera
    // shown.
    photoPicker = MediaSelector.create(this)
        .setMaxCount(5)
        .setMode(1)
        .setShowCamera(true)
        .setTimeout(15 * 1000)
        .setMediaType(1)
        .setHeight(460)
        .setWidth(320)
        .setQuality(6)
        .setCrop(false).setCompress(true)
        .setImageEngine(new GlideImageLoader());

    // 随机码
    micIcon = findViewById(R.id.iv_mkf);
    randomLayout = findViewById(R.id.cl_suij);

    // 语音点击
    micIcon.setOnClickListener(this);
    // Tapping the result area, like the retry area, hides the commit layout and reopens the
    // camera.
    resultLayout = findViewById(R.id.ll_result);
    resultLayout.setOnClickListener(this);
    cancelLayout = findViewById(R.id.cl_cancel_conmit);

  }

  @Override
  public void initData() {
    openCamera();

  }



  @Override
  public int getLayoutId() {
    return R.layout.activity_main4;
  }


  /**
   * Compresses imagePath with Luban, crops it to a 320x460 thumbnail and posts it; on a match this
   * screen finishes and home opens, with no result data returned.
   */
  public final void uploadFace() {
    Luban.with(this)
        .load(imagePath)
        .ignoreBy(80)
        .setCompressListener(new OnCompressListener() {
          @Override
          public void onStart() {

          }

          @Override
          public void onSuccess(final File file) {
            final Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.getPath()), 320, 460);
            File file1 = new File(BitmapUtils.saveBitmap(AttendanceFaceAttestActivity.this,bitmap));
            OkGo.<DataBooleanBean>post(StringUtils.join(getFinance(),"/finance/appatt/faceIdentification"))
                .params("unique_id", DeviceUtil.getUniqueId(AttendanceFaceAttestActivity.this))
                .params("Token", getToken2())
                .params("file", file1)
                .execute(new JsonCallback<DataBooleanBean>(DataBooleanBean.class,AttendanceFaceAttestActivity.this) {
                  @Override
                  public void onSuccess(Response<DataBooleanBean> response) {

                    // finish only schedules teardown, so startActivityWithAnim on the next line
                    // still runs and opens home.
                    if (response.body().getData().isFlag()) {
                      finish();
                      startActivityWithAnim(AttendanceHomeActivity.class);
                    }else{
                      ToastUtils.show(AttendanceFaceAttestActivity.this,"身份信息不符,请重新验证");
                    }
                  }
                });
          }

          @Override
          public void onError(Throwable e) {

          }
        })
        .launch();


  }


  public void openCamera() {
    photoPicker.setSource(PermissionType.CAMERA).build().start();
  }

  /**
   * 开始语音识别
   */
  public void startVoiceRecognition() {
    // The map is new on each call but is used only when dialogParams is first built; later calls
    // reuse the existing DialogParams with the controller and config it was first given.
    HashMap<String, Object> params = new HashMap<String, Object>();
    if (dialogParams == null) {
      dialogParams = new DialogParams(speechController, speechConfig, params);
    }
    // The input is handed to BaiduASRDialog statically before its dialog activity is started.
    BaiduASRDialog.setInput(dialogParams);
    // 调用语音识别DigitalDialog,结束后，触发onActivityResult回调
    Intent dIntent = new Intent(this, BaiduASRDigitalDialog.class);
    recognizing = true;
    // Request code 2 is what onActivityResult uses to tell the speech result apart from a picker
    // result.
    startActivityForResult(dIntent, 2);

  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // obtainResult is tried on every result; only when it yields no photos is request code 2
    // checked for speech.
    List<String> photos =
        MediaSelector.obtainResult(AttendanceFaceAttestActivity.this, requestCode, resultCode, data);
    if (null != photos && photos.size() > 0) {
      imagePath = photos.get(0);
      randomLayout.setVisibility(View.VISIBLE);
      cancelLayout.setVisibility(View.GONE);
      Glide.with(this).load(imagePath).into(cameraPreview);

      // A new config is made for each photo, while the controller is created only once.
      speechConfig = new RecogConfig();
      if (speechController == null) {
        speechController = new RecogController(this, speechConfig);
      }
      speechController.init(speechConfig);
      // This activity is the OnInitListener; onInit does nothing, so the engine is only
      // initialized.
      ttsEngine = new TextToSpeech(this, this);
      // Math.random is in [0,1), so the truncated value is 1000 to 9999, e.g. 0.5 gives 5500; the
      // code always has four digits.
      int code = (int) (Math.random() * 9000 + 1000);
      randomCode = String.valueOf(code);
      mathView.setText(randomCode);

    } else {
      // A result with no photos and any request code other than 2 closes this screen.
      if (requestCode == 2) {
        // 百度语音识别回调
        recognizing = false; // 标记为空闲状态
        String showText = "";
        if (resultCode == Activity.RESULT_OK){
          // 录音完成，解析结果
          cancelLayout.setVisibility(View.GONE);
          // Only the first candidate is compared; an empty or missing list leaves showText as "",
          // which fails the match and opens the retry dialog.
          ArrayList<String> results = data.getStringArrayListExtra("results");
          if (null != results && results.size() > 0){
            showText = showText + results.get(0);
          }
          ToastUtils.show(this,"语音识别结果为:"+showText);
          // Exact string match, so the recognizer must return the digits alone, e.g. "5500" with
          // no spaces or punctuation.
          if (randomCode.equals(showText)){
            commitLayout.setVisibility(View.VISIBLE);
          }else{
            // Back and outside taps cannot close this dialog; its single button generates a new
            // code and starts recognition again.
            AlertDialogBuilder alert = new AlertDialogBuilder(AttendanceFaceAttestActivity.this, DialogType.WARNING);
            final DialogHandle dialog = alert.create();
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            alert.setTitle("提示");
            alert.setPositiveButton("重新识别");
            alert.setMessage("语音识别失败,请重新识别!");
            // 监听对话框确认事件
            alert.setConfirmListener(new ConfirmListener() {
              @Override
              public void onConfirm() {
                dialog.dismiss();
                int code = (int) (Math.random() * 9000 + 1000);
                randomCode = String.valueOf(code);
                mathView.setText(randomCode);
                startVoiceRecognition();
              }
            });
            dialog.show();
          }
        }else{
          // A cancelled or failed recognition hides the code area and shows the cancel layout.
          randomLayout.setVisibility(View.GONE);
          cancelLayout.setVisibility(View.VISIBLE);
        }
      }else{
        finish();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.iv_mkf:

        // onPermissionsGranted is empty, so after granting the permission the user has to tap the
        // mic again to start recognition.
        if (EasyPermissions.hasPermissions(this, audioPermissions)) {
          // 开始语音识别
          startVoiceRecognition();
        } else {
          // 没有权限，请求权限
          EasyPermissions.requestPermissions(this, "语音识别功能需要获取权限,是否允许使用该权限", 2000, audioPermissions);
        }
        break;
      case R.id.tv_conmit:
        uploadFace();
        break;
      case R.id.ll_again:
      case R.id.ll_result:
        commitLayout.setVisibility(View.GONE);
        openCamera();
        break;
       default:
         break;
    }
  }


  @Override
  public void onInit(int status) {

  }



  @Override
  public void onStart() {
    super.onStart();
  }


  @Override
  public void onStop() {
    super.onStop();
    // Stops any recognition in progress when the screen leaves the foreground; release in
    // onDestroy frees the controller.
    if (speechController != null) {
      speechController.stop();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    openCamera();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (speechController != null) speechController.release();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 传递权限请求结果给PermissionHelper
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {

  }
}
