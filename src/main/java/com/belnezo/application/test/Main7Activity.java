/*
 * Takes a photo with the system camera app, stamps the capture time and the stored user name and
 * identity onto it, shows it and saves the stamped copy. initData reads the names and calls
 * openCamera, which creates an empty jpg in the public Pictures folder and starts the capture with
 * request code 1. onActivityResult loads that file, watermarks it, saves and media-scans the new
 * copy and deletes the capture; a cancelled capture closes the screen.
 */
package com.belnezo.application.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belnezo.application.R;
import com.belnezo.application.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BitmapUtils;
import unnamed.SpHelper;
import unnamed.UriUtils;
import org.apache.commons.lang3.StringUtils;

public class Main7Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by openCamera before each capture and read by onActivityResult; it is null when no file
     * could be created, which makes the result handler skip processing.
     */
    public File photoFile = null;
    public String identityName,userName;
    public String imagePath;
    public Uri photoUri;
    /**
     * FileProvider.getUriForFile throws unless this matches the authority of a provider declared
     * for the app.
     */
    public String fileProviderAuthority = "com.belnezo.application.fileProvider";
    public ImageView camera_preview;
    public TextView again_camera,conmit;


    //在系统公共图片目录下创建临时 jpg 文件，失败时返回 null
    public final File createImageFile(){
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File storageDir = null;
        File image = null;
        try {
            String path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            storageDir = new File(path);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            // createTempFile adds random digits between the 14-digit timestamp prefix and the .jpg
            // suffix, so two captures in the same second still get distinct names; any failure is
            // printed and yields null.
            image = File.createTempFile(timeStamp, ".jpg", storageDir);
            return image;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    //添加水印：拍摄时间和用户信息
    public final Bitmap addWatermark(Bitmap src){
        int w = src.getWidth();
        int h = src.getHeight();
        //生成一个新的bitmap
        Bitmap newb = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( newb );
        //在新的bitmap上绘制原图片
        canvas.drawBitmap( src, 0, 0, null );
        Paint paint = new Paint();
        //获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        //画水印
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        // Both lines start one eighth in from the left in 40 px white text; for an 800 x 2300
        // bitmap x is 100, the time sits at y 2200 and the name line above it at about 2091.
        canvas.drawText(sdf.format(date),w*1/8.0F,h*22/23.0F,paint);
        // StringUtils.join treats null elements as empty, so a missing name still produces a line,
        // just a shorter one.
        canvas.drawText(StringUtils.join(new String[]{userName, "  ",identityName}),w*1/8.0F,h*20/22.0F,paint);
        canvas.save();
        canvas.restore();
        return newb;
    }

    //直接删除照片
    public void deletePhoto(Context context, Uri uri) {
        if (uri.toString().startsWith("content://")) {
            context.getContentResolver().delete(uri, null, null);
        } else {
            String path = UriUtils.getPath(context, uri);
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * 通知系统媒体库扫描文件，使照片出现在系统相册中
     * @param context  上下文
     * @param filePath 文件路径
     */
    public void scanMediaFile(final Context context, final String filePath) {
        String[] paths = new String[]{filePath};
        try {
            // Passing null for the MIME types lets the scanner infer the type from the file
            // extension; failures are only printed.
            MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    String msg = "Scanned " + path + ":";
                    msg += "-> uri=" + uri;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main7;
    }

    //读取用户信息后直接打开相机
    @Override
    public void initData() {
        // Names are read before openCamera because addWatermark needs them once the photo returns.
        userName = SpHelper.getString(this,"name");
        identityName = SpHelper.getString(this,"identityName");
        openCamera();
    }

    @Override
    public void initViews() {
        camera_preview = findViewById(R.id.camera_preview);

        again_camera=findViewById(R.id.tv_again_camera);
        again_camera.setOnClickListener(againClickListener);
        conmit=findViewById(R.id.tv_conmit);
        conmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    public View.OnClickListener againClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_again_camera:
                    retakePhoto(Main7Activity.this);
                    break;
                default:
                    break;
            }
        }
    };

    public static void retakePhoto(Main7Activity activity){
        activity.openCamera();
    }

    public final void openCamera()  {

           Intent intent = new Intent();

           intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
           intent.addCategory(Intent.CATEGORY_DEFAULT);



            try {
                photoFile = createImageFile();
            }catch (Exception e){
                e.printStackTrace();
            }

           if(this.photoFile !=null){
               imagePath = photoFile.getAbsolutePath();
               // From API 24 a file URI cannot be handed to another app, so the camera gets a
               // FileProvider content URI with read access granted; older versions use the plain
               // file URI.
               if(Build.VERSION.SDK_INT  >=24 ){
                   intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                   photoUri = FileProvider.getUriForFile(this, fileProviderAuthority,this.photoFile);
               }else {
                   photoUri = Uri.fromFile(this.photoFile);
               }
           }else {
               photoUri = null;
           }
           // Without an output URI the intent carries no EXTRA_OUTPUT or write grant, and
           // photoFile is null, so the result is ignored.
           if(photoUri!=null){
               intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
               intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
               intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
           }

           startActivityForResult(intent,1);
    }

    //拍照之后：添加水印，扫描系统相册，显示，然后删除原图

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            if(resultCode==Activity.RESULT_OK){
                // The file exists from the moment createImageFile makes it, so this check passes
                // even if the camera wrote nothing; any failure while loading or processing is
                // caught and printed.
                if(this.photoFile !=null&& this.photoFile.exists()==true){
                    try {
                        //读取图片，再添加水印
                        Bitmap bitmap = BitmapUtils.loadBitmap(photoFile.getAbsolutePath(), this);
                        bitmap = BitmapUtils.transform(bitmap);
                        bitmap = addWatermark(bitmap);
                        camera_preview.setImageBitmap(bitmap);
                        // The path returned by BitmapUtils.saveBitmap is what gets media-scanned,
                        // then the unstamped capture behind photoUri is deleted.
                        scanMediaFile(this, BitmapUtils.saveBitmap(this, bitmap));
                        deletePhoto(this,photoUri);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }else {
                // Any non-OK result, such as backing out of the camera, closes this screen without
                // a preview.
                finish();
            }
        }
    }
}
