/*
 * Shows, full screen, the picture whose file path arrives in the "bitmap" argument, and lets the
 * user save it to the album, share it, or discard it. onCreateView stores that path in the path
 * field, loads it into the PhotoView and routes all six buttons to onClick. The save branch, the
 * cancel branch and share() all read the field, so it has to be set before any click is handled.
 * Sharing goes through OnekeyShare, and shareListener reports the outcome as a toast.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.belnezo.application.R;
import com.github.chrisbanes.photoview2.PhotoView;
import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 报表截图的分享弹框：显示截图（参数 bitmap 为截图路径），保存到相册，或分享到 QQ、QQ空间、微信、朋友圈
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    public String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this no-title full-screen theme and the MATCH_PARENT layout applied in onStart, the
        // dialog covers the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs on each view creation, so the SDK is initialised before any share button click
        // can reach share().
        MobSDK.init(getContext());
        View view = inflater.inflate(R.layout.activity_show_screen_image, container, false);
        // getArguments() must be non-null. A missing "bitmap" entry leaves path null, and the
        // cancel branch's new File(null) then throws NullPointerException.
        path = getArguments().getString("bitmap");
        PhotoView imageView = view.findViewById(R.id.iv_screen_show);
        imageView.setImageBitmap(BitmapUtils.loadBitmap(path, getContext()));
        int[] ids = {R.id.tv_save, R.id.tv_cancel_share, R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_share_wechat, R.id.tv_share_wxcircle};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so both values are
        // checked before setLayout.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * These callbacks need no thread switch, because ToastUtils.show reposts itself to the main
     * looper when it is called from another thread.
     */
    public final PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            ToastUtils.show(getContext(), "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtils.show(getContext(), "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.show(getContext(), "分享取消");
        }
    };

    public void share(String platform) {
        OnekeyShare share = new OnekeyShare();
        share.setPlatform(platform);
        share.disableSSOWhenAuthorize();
        share.setImagePath(path);
        share.setCallback(shareListener);
        share.show(getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            // 存入相册（原截图会被移走）
            ImageSaveUtils.copyImageToAlbum(getContext(), path);
            // The share branches leave the dialog open, so the same file can be sent to several
            // platforms in turn. Only save and cancel close it.
            dismiss();
        } else if (id == R.id.tv_share_qq) {
            share(QQ.NAME);
        } else if (id == R.id.tv_share_qzone) {
            share(QZone.NAME);
        } else if (id == R.id.tv_share_wechat) {
            share(Wechat.NAME);
        } else if (id == R.id.tv_share_wxcircle) {
            share(WechatMoments.NAME);
        } else if (id == R.id.tv_cancel_share) {
            // 不分享：删掉截图
            new File(path).delete();
            dismiss();
        }
    }
}
