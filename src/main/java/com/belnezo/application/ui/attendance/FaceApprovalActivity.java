/*
 * Verifies the user's face with one photo from the system camera before moving on to attendance or
 * returning to a caller. initData opens the camera at once. The shot is written to a file in the
 * public Pictures folder, processed by PhotoUtils into recognizedPath and previewed, and
 * cancelling the camera closes the screen. The commit button compresses that photo with Luban and
 * posts it with the token and device unique ID to the face identification endpoint. A match either
 * returns the server's fid with result code 1000, when a "flag" extra was passed, or opens
 * AttendanceHomeActivity; a mismatch shows a toast and the user can retake the photo.
 */
package com.belnezo.application.ui.attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;
import com.belnezo.application.bean.DataBooleanBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.zibin.luban.OnCompressListener;
import unnamed.DeviceUtil;
import com.bumptech.glide.Glide;
import top.zibin.luban.Luban;
import unnamed.JsonCallback;
import unnamed.PhotoUtils;
import unnamed.SpHelper;
import unnamed.ToastUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 先对人脸进行拍照认证   认证通过执行下一步操作,认证失败,不予执行下一步;
 */
public class FaceApprovalActivity extends BaseActivity implements View.OnClickListener {

    public ImageView previewView;
    public TextView againButton;
    public TextView commitButton;
    //拍照成功后照片,最终需要上传的照片
    public String recognizedPath;
    public String name;
    public String identityName;
    /**
     * Non-empty when the caller wants the fid back as a result instead of being sent on to the
     * attendance home screen.
     */
    public String flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_face;
    }

    @Override
    public void initData() {
       // The camera starts straight away, since the screen has nothing to show until a photo
       // exists.
       flag= getIntent().getStringExtra("flag");
        name= SpHelper.getString(this,"name");
        identityName=SpHelper.getString(this,"identityName");
        launchCamera();
    }

    @Override
    public void initViews() {
        previewView = findViewById(R.id.camera_preview);
        againButton = findViewById(R.id.tv_again_camera);
        againButton.setOnClickListener(againClickListener);

        commitButton = findViewById(R.id.tv_conmit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a photo has been taken and processed, because recognizedPath stays
                // null before that.
                if (recognizedPath == null) {
                    return;
                }
                compressImage(new File(recognizedPath));
            }
        });
    }

    //上传人脸信息
    public final void uploadFace(File file) {
        // The File parameter is sent as an upload alongside the token and the device unique ID.
        PostRequest<DataBooleanBean> request= OkGo.<DataBooleanBean>post(StringUtils.join(new String[]{getFinance(), "/finance/appatt/faceIdentification"}));
        request.params("Token", getToken2(),new boolean[0]);    //请求参数
        request.params("unique_id", DeviceUtil.getUniqueId(this),new boolean[0]);

        request.params("file",file);
        request.execute(new JsonCallback<DataBooleanBean>(DataBooleanBean.class,this,false) {

            @Override
            public void onSuccess(Response<DataBooleanBean> response) {
                // The response flag says whether the face matched; fid is only passed on when it
                // did.
                boolean flag1 = response.body().getData().isFlag();
                int fid=response.body().getData().getFid();

                if (flag1) {
                    // With a caller flag the result goes back through setResult(1000) carrying
                    // fid; without one this screen closes and the attendance home opens.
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
                    // The screen stays open so the user can retake the photo or commit again.
                    ToastUtils.show(FaceApprovalActivity.this,"身份信息不符,请重新验证");
                }
            }

            @Override
            public void onError(Response<DataBooleanBean> response) {
                super.onError(response);
            }

            @Override
            public void uploadProgress(Progress progress) {}
        });
    }

    //重新拍照按钮
    public View.OnClickListener againClickListener = new View.OnClickListener() {
        // Only the retake view triggers a new camera launch; any other view id is ignored.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_again_camera:
                    launchCamera();
                    break;
                default:
                    break;
            }
        }
    };

    //压缩照片后上传到服务器,压缩失败则上传原图
    public final void compressImage(final File files) {
        // ignoreBy(80) leaves images of 80 KB or less uncompressed. On success the compressed file
        // is uploaded, and on a compression error the original file is uploaded instead.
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

    /**
     * File the camera writes into; replaced on each launchCamera and checked in onActivityResult.
     */
    public File photoFile = null;
    public String absolutePath;
    public Uri photoUri;

    /**
     * 创建图片文件,存放拍照后的图片
     */
    public final File createImageFile() {
        File image = null;
        // createTempFile adds a unique number after this timestamp prefix and before .jpg, so two
        // shots in the same second still get separate files.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        String imageFileName = timeStamp;
        try {
            String storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File storageDirFile = new File(storageDir);
            // Creates the Pictures folder if it is missing; any failure here or in createTempFile
            // is caught and makes the method return null.
            if (!storageDirFile.exists()) {
                storageDirFile.mkdirs();
            }
            image = File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDirFile
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 启动拍照应用
     */
    public final void launchCamera() {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            photoFile = createImageFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a file there is no EXTRA_OUTPUT, so the camera still opens but nothing lands in
        // photoFile and onActivityResult shows nothing.
        if (photoFile != null) {
            absolutePath = photoFile.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= 24) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //通过FileProvider创建一个content类型的Uri
                photoUri = FileProvider.getUriForFile(this, fileProviderAuthority, photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
        } else {
            photoUri = null;
        }
        if (photoUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Write permission lets the camera app store the shot at the given Uri.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The result is matched by this request code in onActivityResult, which reads the photo
        // from photoFile rather than from the returned intent.
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    public static final int CAMERA_REQUEST_CODE = 0x1;
    /**
     * Must match a FileProvider authority declared for the app, or getUriForFile throws.
     */
    public String fileProviderAuthority = "com.belnezo.application.fileProvider";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an existing file is processed; processing or preview errors are only logged
                // and leave recognizedPath as it was.
                if (photoFile != null && photoFile.exists()) {
                    try {
                        recognizedPath = PhotoUtils.processPhoto(photoFile.getAbsolutePath(), FaceApprovalActivity.this);
                        Glide.with(FaceApprovalActivity.this).load(recognizedPath).into(previewView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
             // Any result other than RESULT_OK, such as a cancel, closes the screen because there
             // is no photo to verify.
             finish();
            }
        }
    }




}
