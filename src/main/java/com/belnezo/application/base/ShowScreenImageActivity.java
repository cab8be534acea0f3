/*
 * Shows a full-screen preview of an image file whose path arrives in the intent's "bitmap" extra,
 * and offers to save it, share it or discard it. Share buttons route through shareToPlatform,
 * which reuses one OnekeyShare instance and reports the outcome through shareListener toasts.
 * Cancelling deletes the image's media store rows, then closes the screen. initViews must run
 * before initData, because initData draws into imageView and sets the path that every button
 * handler reads.
 */
package com.belnezo.application.base;

import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belnezo.application.R;
import com.github.chrisbanes.photoview2.PhotoView;
import com.mob.MobSDK;

import java.util.HashMap;

import unnamed.ImageSaveUtils;
import unnamed.ToastUtils;
import unnamed.BitmapUtils;

/**
 * 图片预览及分享界面
 */

public class ShowScreenImageActivity extends BaseActivity implements View.OnClickListener {

    public PhotoView imageView;
    public TextView saveButton;
    public TextView cancelShareButton;
    public TextView qqButton;
    public TextView qzoneButton;
    public TextView wechatButton;
    public TextView wxCircleButton;
    /**
     * File path taken from the intent; it is used for display, saving, sharing and the delete on
     * cancel, so it must be set before any click arrives.
     */
    public String path;

    @Override
    public int getLayoutId() {

        return R.layout.activity_show_screen_image;
    }

    @Override
    public void initData() {

        MobSDK.init(this);
        path = getIntent().getStringExtra("bitmap");
        imageView.setImageBitmap(BitmapUtils.loadBitmap(path, this));
    }

    @Override
    public void initViews() {

        MobSDK.init(this);
        hideTitleBar();
        imageView = findViewById(R.id.iv_screen_show);
        saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        cancelShareButton = findViewById(R.id.tv_cancel_share);
        cancelShareButton.setOnClickListener(this);
        qqButton = findViewById(R.id.tv_share_qq);
        qqButton.setOnClickListener(this);
        qzoneButton = findViewById(R.id.tv_share_qzone);
        qzoneButton.setOnClickListener(this);
        wechatButton = findViewById(R.id.tv_share_wechat);
        wechatButton.setOnClickListener(this);
        wxCircleButton = findViewById(R.id.tv_share_wxcircle);
        wxCircleButton.setOnClickListener(this);
    }

    /**
     * One instance serves every share, so settings from an earlier call, including the platform,
     * stay in place for the next one.
     */
    public final OnekeyShare oneKeyShare = new OnekeyShare();
    /**
     * Turns each share outcome (cancel, success or error) into a short toast on this activity.
     */
    public PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onCancel(Platform platform, int action) {

            ToastUtils.show(ShowScreenImageActivity.this, "分享取消");
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

            ToastUtils.show(ShowScreenImageActivity.this, "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {

            String message = throwable.getMessage();
            ToastUtils.show(ShowScreenImageActivity.this, "分享失败");
        }
    };

    /**
     * 分享到各平台
     * @param platform 平台名称
     */
    public final void shareToPlatform(String platform) {

        if (platform != null) {

            oneKeyShare.setPlatform(platform);
        }

        oneKeyShare.disableSSOWhenAuthorize();
        oneKeyShare.setImagePath(path);
        oneKeyShare.setImageUrl(path);
        oneKeyShare.setCallback(shareListener);
        oneKeyShare.show(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            /*保存图片*/
            case R.id.tv_save:

                // Copies the file at path into the album and leaves the preview open.
                ImageSaveUtils.copyImageToAlbum(this,path);
                break;

            /*QQ*/
            case R.id.tv_share_qq:

                // Each share case passes the SDK's platform NAME constant, so the share opens
                // straight on that platform.
                shareToPlatform(QQ.NAME);
                break;

            /*QQ空间*/
            case R.id.tv_share_qzone:

                shareToPlatform(QZone.NAME);
                break;

            /*微信*/
            case R.id.tv_share_wechat:

                shareToPlatform(Wechat.NAME);
                break;

            /*朋友圈*/
            case R.id.tv_share_wxcircle:

                shareToPlatform(WechatMoments.NAME);
                break;

            // 取消分享并退出预览页
            case R.id.tv_cancel_share:

                try {

                    // 删除原文件
                    String selection = MediaStore.Images.Media.DATA + " like ?";
                    // The trailing % makes LIKE a prefix match, so every image row whose DATA
                    // starts with path is deleted; for example, path /a/b.jpg also matches
                    // /a/b.jpg.tmp.
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, new String[]{path + "%"});
                } catch (Exception e) {

                }

                finish();
                break;

            default:
                break;
        }
    }

}
