/*
 * Verifies the user's face without a button press by grabbing frames from an in-app camera preview
 * and uploading them until the server reports a match. A TaskTimer posts message 999 to the
 * main-thread handler, which asks CameraPreview to capture; onCapture then releases the camera,
 * saves the bitmap, compresses it and uploads it. captureState links these steps: "1" after a
 * match stops further uploads, while a failure sets "0", rebuilds the preview and resets the
 * progress ring. Camera permission is checked in initViews, and the preview is built either from
 * onResume or from the permission result. A match returns fid with result code 1000 or opens
 * AttendanceHomeActivity.
 */
package com.belnezo.application.ui.attendance;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataBooleanBean;
import com.belnezo.application.widget.capture.CameraPreview;
import com.belnezo.application.widget.capture.CircleCameraLayout;
import com.belnezo.application.widget.dialog.GradientRoundProgress;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Date;
import java.util.TimerTask;

import androidx.appcompat.app.AlertDialog;
import unnamed.BitmapUtils;
import top.zibin.luban.OnCompressListener;
import unnamed.DeviceUtil;
import top.zibin.luban.Luban;
import unnamed.JsonCallback;
import pub.devrel.easypermissions.EasyPermissions;
import androidx.core.app.ActivityCompat;
import unnamed.TaskTimer;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

public class FaceCaptureActivity extends BaseActivity implements CameraPreview.CaptureCallback, View.OnClickListener, TextToSpeech.OnInitListener {
    public GradientRoundProgress progressView;
    public CircleCameraLayout cameraLayout;
    public CameraPreview cameraPreview;

    public TextToSpeech tts;
    /**
     * True only if permission was already held when initViews ran; a grant at runtime leaves it
     * false.
     */
    public boolean cameraPermitted;
    public String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Set after the first preview build in onResume; together with cameraPermitted it decides
     * whether initCameraPreview calls startPreview.
     */
    public boolean cameraRestarted = false;
    /**
     * Drives the periodic capture; stopped on back, on destroy, on a match, and when a frame
     * arrives after a match.
     */
    public TaskTimer timer;

    /**
     * Upload gate read in onCapture: any value other than "1" lets a frame be uploaded, whether it
     * is the starting "3" or the "0" set after a failure.
     */
    public String captureState = "3";
    public String flag;
    /**
     * Created on the main thread, so capture requests posted from the timer run on that thread.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(999==msg.what){
                String data = new Date().toString();
                CameraPreview cameraPreview = FaceCaptureActivity.this.cameraPreview;
                // Skipped while no preview exists, for example before the first build or after
                // construction failed in initCameraPreview.
                if (cameraPreview != null) {
                    cameraPreview.capture();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_capture;
    }

    @Override
    public void initData() {

        hideTitleBar();

        flag=getIntent().getStringExtra("flag");

         // Capture requests start at once; the handler ignores them until cameraPreview is set.
         startTimer();

    }

    // 每200毫秒触发一次预览抓拍
    public final void startTimer() {
        timer =new TaskTimer(200, new TimerTask() {
            @Override
            public void run() {
                // Only posts a message; the capture itself runs in handleMessage.
                handler.sendEmptyMessage(999);
            }
        });
        timer.start();
    }


    public ImageView backButton;

    @Override
    public void initViews() {
        progressView = findViewById(R.id.grp_face);
        cameraLayout = findViewById(R.id.activity_camera_layout);
        // With permission already held, preview setup waits for onResume; otherwise the request
        // with code 10 is answered in onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            cameraPermitted = true;
        } else {
            ActivityCompat.requestPermissions(this, permissions, 10);
        }

        backButton=findViewById(R.id.activity_camera_title_back_view);
        backButton.setOnClickListener(this);

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Back releases the camera and stops the timer before finishing, so the timer stops
            // posting capture requests.
            case R.id.activity_camera_title_back_view:{
                if (cameraPreview != null) {
                    cameraPreview.release();
                }
                if (cameraLayout != null) {
                    cameraLayout.release();
                }
                if(timer!=null){
                    timer.stop();
                }
                finish();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Repeats the back button's release for the other ways of closing, and also shuts down
        // text-to-speech when tts is set.
        super.onDestroy();
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        if (cameraLayout != null) {
            cameraLayout.release();
        }

        if(timer!=null){
            timer.stop();
        }

        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                // Every requested permission must be granted. A single denial shows a dialog that
                // either asks again with the same code 10 or finishes the screen.
                boolean permitted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permitted = false;
                        break;
                    }
                }
                if (permitted) {
                    // cameraPermitted stays false on this path, so initCameraPreview calls
                    // startPreview.
                    initCameraPreview();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("拍照需要允许权限, 是否再次开启?")
                            .setTitle("提示")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(FaceCaptureActivity.this, FaceCaptureActivity.this.permissions, 10);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume with permission held, cameraRestarted is still false inside
        // initCameraPreview, so startPreview is not called there; after that it is true.
        if (cameraPermitted) {
            initCameraPreview();
            cameraRestarted =true;
        }
    }

    @Override
    public void onInit(int status) {
    }

    public final void uploadFace(File file) {
       PostRequest<DataBooleanBean> request= OkGo.<DataBooleanBean>post(StringUtils.join(new String[]{getFinance(), "/finance/appatt/faceIdentification"}));
       request.params("Token",getToken2(),new boolean[0]);    //请求参数
        request.params("unique_id",DeviceUtil.getUniqueId(this),new boolean[0]);
        request.params("file",file);

        request.execute(new JsonCallback<DataBooleanBean>(DataBooleanBean.class,this,false) {
            @Override
            public void onError(Response<DataBooleanBean> response) {
                super.onError(response);
                // A failed request rebuilds the preview and sets state "0", so the next captured
                // frame is uploaded again.
                initCameraPreview();
                progressView.setProgress(0);
                captureState="0";
            }

            @Override
            public void uploadProgress(Progress progress) {}

            @Override
            public void onStart(Request<DataBooleanBean, ? extends Request> request) {
                super.onStart(request);
                // The loop runs synchronously on the UI thread, so the ring simply ends at 100 of
                // 100 while the upload runs.
                progressView.setMax(100);

                for(int i=1;i<=100;i++){
                    progressView.setProgress(i);
                }
            }

            @Override
            public void onSuccess(Response<DataBooleanBean> response) {
                boolean flag1 = response.body().getData().isFlag();
                int fid=response.body().getData().getFid();

                if (flag1) {
                    // Stopping the timer and setting "1" keeps any frame that still reaches
                    // onCapture from being uploaded.
                    if(timer!=null){
                        timer.stop();
                    }
                   captureState="1";

                    // Same result handling as FaceApprovalActivity: fid goes back with result code
                    // 1000 when a flag extra was given; otherwise the attendance home opens.
                    if(!TextUtils.isEmpty(flag)){
                        Intent  intent=new Intent();
                        intent.putExtra("fid",fid);
                        setResult(1000,intent);
                        finish();
                    }else{
                        finish();
                        startActivityWithAnim(AttendanceHomeActivity.class);
                    }
                } else {
                    // A mismatch resets the preview, the ring and the state so that automatic
                    // capture tries again.
                    ToastUtils.show(FaceCaptureActivity.this,"身份信息不符,请重新验证");
                    initCameraPreview();
                    progressView.setProgress(0);
                    captureState="0";
                }
            }
        });
    }


    // 压缩后上传,压缩失败则上传原图
    public final void compressImage(final File files) {
        // Frames of 80 KB or less are sent uncompressed, and a compression error falls back to
        // uploading the saved original.
        Luban.with(this)
                .load(files)
                .ignoreBy(80)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadFace(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadFace(files);
                    }
                }).launch();

    }

    public final void initCameraPreview() {
        // The old preview is released before a new one replaces it. If construction throws,
        // cameraPreview becomes null and the layout keeps its current views.
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        try {
            cameraPreview = new CameraPreview(this, this);
        } catch (Exception e) {
            String message = e.getMessage();
            cameraPreview = null;
            return;
        }
        cameraLayout.removeAllViews();
        cameraLayout.setCameraPreview(cameraPreview);
        // Starts the preview when permission came at runtime (cameraPermitted false) or once
        // cameraRestarted is true; for example, retries from uploadFace after the first resume
        // always start it.
        if (!cameraPermitted || cameraRestarted) {
            cameraLayout.startPreview();
        }
    }

    @Override
    public void onCapture(final Bitmap bitmap) {
        // The camera is released as soon as a frame arrives; only the failure paths of uploadFace
        // build a new preview.
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        if (cameraLayout != null) {
          cameraLayout.release();
        }
        // After a match the frame is dropped and the timer is stopped again.
        if(captureState.equals("1")){
            timer.stop();
            if (cameraPreview != null) {
                cameraPreview.release();
            }
            if (cameraLayout != null) {
                cameraLayout.release();
            }
        }else{
            try {
                // BitmapUtils writes the frame to a file, which is then compressed and uploaded;
                // errors while saving are only logged.
                File file = new File(BitmapUtils.saveBitmap(this, bitmap));
                compressImage(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null && bitmap.getHeight() >= 400) {
            String message = "bitmap:" + bitmap;
        }


    }

}
