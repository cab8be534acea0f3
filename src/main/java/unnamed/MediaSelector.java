package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.belnezo.application.camera2.RecordVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄视频或照片：create(activity) 配置后 setSource(PermissionType.CAMERA).build().start()，
 * 在 onActivityResult 里用 obtainResult 取回文件路径。
 * 视频用 RecordVideoActivity 录制（结果 669 intent_path），照片用系统相机。
 */
public class MediaSelector {
    public static final int REQUEST_CODE = 909;
    // 系统相机照片的保存路径（结果里不带路径）
    public static String photoPath;

    public final Builder builder;

    MediaSelector(Builder builder) {
        this.builder = builder;
    }

    public static Builder create(Activity activity) {
        return new Builder(activity);
    }

    public void start() {
        Activity activity = builder.activity;
        if (builder.videoEnabled) {
            Intent intent = new Intent(activity, RecordVideoActivity.class);
            intent.putExtra("maxRecordTime", String.valueOf(builder.maxDuration));
            intent.putExtra("videoName", builder.fileName);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return;
        }
        File dir = activity.getExternalFilesDir("Pictures");
        dir.mkdirs();
        File file = new File(dir, (builder.fileName == null ? "IMG_" + System.currentTimeMillis() : builder.fileName) + ".jpg");
        photoPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * start() 的结果：拍到的文件路径；不是它的结果时返回 null，取消时为空列表
     */
    public static List<String> obtainResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        if (resultCode == 669 && data != null && data.getStringExtra("intent_path") != null) {
            paths.add(data.getStringExtra("intent_path"));
        } else if (resultCode == Activity.RESULT_OK && photoPath != null && new File(photoPath).length() > 0) {
            paths.add(photoPath);
        }
        return paths;
    }

    public static class Builder {
        public final Activity activity;
        public int source = PermissionType.CAMERA;
        // 以下是相册网格页的设置；相机来源直接拍摄，不经过网格页
        public int tabIndex;
        public int maxCount = 1;
        public int minCount = 1;
        public int spanCount = 4;
        public int width;
        public int height;
        public boolean compress;
        public boolean preview;
        public MediaSelectorStyle style = new MediaSelectorStyle();
        public boolean videoEnabled;
        // 最长录制时间（毫秒）
        public int maxDuration = 120 * 1000;
        public String fileName;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMinCount(int minCount) {
            this.minCount = minCount;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Builder setPreview(boolean preview) {
            this.preview = preview;
            return this;
        }

        public Builder setStyle(MediaSelectorStyle style) {
            this.style = style;
            return this;
        }

        public Builder setVideoEnabled(boolean videoEnabled) {
            this.videoEnabled = videoEnabled;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }

        public MediaSelector build() {
            return new MediaSelector(this);
        }
    }
}
