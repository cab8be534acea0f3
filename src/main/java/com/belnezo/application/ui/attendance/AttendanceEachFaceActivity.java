/*
 * Takes a face photo with the camera, previews it, and on confirmation compresses it, crops it to
 * a 320x460 thumbnail and posts it to the face identification endpoint. initData opens the camera
 * as soon as the screen is set up. onActivityResult stores the first returned path and switches
 * between the commit and cancel layouts, and onClick either reopens the camera or calls
 * uploadFace. A server match returns the fid to the caller with result code 1000 and finishes; a
 * mismatch shows a toast and keeps the screen open for another try.
 */
package com.belnezo.application.ui.attendance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataBooleanBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;
import androidx.core.content.ContextCompat;
import unnamed.DeviceUtil;
import top.zibin.luban.Luban;
import unnamed.GlideImageLoader;
import unnamed.BitmapUtils;
import com.bumptech.glide.Glide;
import unnamed.JsonCallback;
import unnamed.PermissionType;
import unnamed.MediaSelector;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 个人面部验证
 */
public class AttendanceEachFaceActivity extends BaseActivity implements View.OnClickListener {

  public TextView mathView;
  /**
   * Path of the latest captured photo, set only in onActivityResult and read by uploadFace; the
   * commit click checks it is non-empty before uploading.
   */
  public String imagePath;
  public ImageView cameraPreview;
  public ConstraintLayout commitLayout;
  public LinearLayout retryLayout;
  public TextView commitButton;
  public ConstraintLayout cancelCommitLayout;
  /**
   * Built once in initViews and reused by every openCamera call, which sets the camera as source
   * before building and starting it.
   */
  public MediaSelector.Builder photoPicker;


  @Override
  public int getLayoutId() {
    return R.layout.activity_attendance_each_face;
  }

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
    cancelCommitLayout = findViewById(R.id.cl_cancel_conmit);
    cancelCommitLayout.setOnClickListener(this);
    // Requested size is 320 by 460 with compression on and cropping off; only the first returned
    // path is used later, although up to 5 may be returned.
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
  }

  @Override
  public void initData() {
    openCamera();
  }
  /**
   * Runs asynchronously: Luban compresses imagePath, leaving images under the 80 ignore threshold
   * as they are, then the success callback builds the thumbnail and sends the request.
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
            // extractThumbnail scales and center-crops the decoded file to exactly 320x460,
            // matching the picker size, and BitmapUtils writes it to a new file for upload.
            final Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.getPath()), 320, 460);
            File file1 = new File(BitmapUtils.saveBitmap(AttendanceEachFaceActivity.this,bitmap));
            // The URL is the finance base URL joined with the endpoint path; the device unique id,
            // token and image file travel as request params.
            OkGo.<DataBooleanBean>post(StringUtils.join(getFinance(),"/finance/appatt/faceIdentification"))
                .params("unique_id", DeviceUtil.getUniqueId(AttendanceEachFaceActivity.this))
                .params("Token", getToken2())
                .params("file", file1)
                .execute(new JsonCallback<DataBooleanBean>(DataBooleanBean.class,AttendanceEachFaceActivity.this) {
                  @Override
                  public void onSuccess(Response<DataBooleanBean> response) {
                    boolean flag = response.body().getData().isFlag();
                    int fid = response.body().getData().getFid();
                    // On a match the fid goes back under the "fid" extra with result code 1000, so
                    // the launching screen must test for 1000 rather than RESULT_OK.
                    if (flag) {
                      Intent intent = new Intent();
                      intent.putExtra("fid",fid);
                      setResult(1000,intent);
                      finish();
                    }else{
                      ToastUtils.show(AttendanceEachFaceActivity.this,"身份信息不符,请重新验证");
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


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    List<String> photos =
        MediaSelector.obtainResult(AttendanceEachFaceActivity.this, requestCode, resultCode, data);
    // An empty path shows the cancel layout so the user can retake; a real path loads the preview
    // with Glide and shows the commit layout.
    if (null != photos && photos.size() > 0) {
      imagePath = photos.get(0);
      if (TextUtils.isEmpty(imagePath)) {
        commitLayout.setVisibility(View.GONE);
        cancelCommitLayout.setVisibility(View.VISIBLE);
      } else {
        cancelCommitLayout.setVisibility(View.GONE);
        commitLayout.setVisibility(View.VISIBLE);
        Glide.with(this).load(imagePath).into(cameraPreview);
      }
    } else {
      // With no photo returned the attendance home screen is started; this activity is not
      // finished here.
      startActivityWithAnim(AttendanceHomeActivity.class);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Both retry and cancel show the commit layout and reopen the camera.
      case R.id.cl_cancel_conmit:
      case R.id.ll_again:
        commitLayout.setVisibility(View.VISIBLE);
        openCamera();
        break;
      case R.id.tv_conmit:
        if (TextUtils.isEmpty(imagePath)) {
          ToastUtils.show(this, "未识别到人脸,请重新拍照");
          return;
        }
        uploadFace();
        break;
    }
  }




  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // A new intent to an existing instance starts a fresh capture.
    openCamera();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
