/* Stand-in for the lzy ImagePicker's ImageGridActivity (com.lzy.imagepicker, not served): a grid of the device's
   MediaStore images (and a camera cell when ImagePicker.setShowCamera is on). Single mode returns the image tapped;
   multi mode ticks up to the select limit and returns them on 完成. Result RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS. */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    public static final String EXTRAS_IMAGES = "IMAGES";
    public static final int REQUEST_CODE_TAKE = 1001;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private ArrayList<ImageItem> selected = new ArrayList<>();
    private File takeFile;
    private Button done;
    private final Cells cells = new Cells();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (given != null) selected = new ArrayList<>(given);
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = c.getString(0);
                item.name = c.getString(1);
                item.size = c.getLong(2);
                item.mimeType = c.getString(3);
                item.addTime = c.getLong(4);
                if (item.path != null && new File(item.path).exists()) images.add(item);
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "读取相册失败", Toast.LENGTH_SHORT).show();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#303135"));
        TextView title = new TextView(this);
        title.setText(images.isEmpty() ? "没有图片" : "图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setOnClickListener(v -> finishWith(selected));
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(cells);
        grid.setOnItemClickListener((parent, view, position, id) -> onCell(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void onCell(int position) {
        if (picker.isShowCamera() && position-- == 0) {
            takePicture();
            return;
        }
        ImageItem item = images.get(position);
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            finishWith(one);
        } else if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
        }
        showCount();
    }

    private void takePicture() {
        File dir = getExternalFilesDir("Pictures");
        dir.mkdirs();
        takeFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", takeFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CODE_TAKE);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE && resultCode == RESULT_OK && takeFile.exists()) {
            ImageItem item = new ImageItem();
            item.path = takeFile.getAbsolutePath();
            item.name = takeFile.getName();
            item.size = takeFile.length();
            item.mimeType = "image/jpeg";
            item.addTime = System.currentTimeMillis();
            if (!picker.isMultiMode() || selected.size() >= picker.getSelectLimit()) selected.clear();
            selected.add(item);
            finishWith(selected);
        }
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        done.setEnabled(!selected.isEmpty());
        cells.notifyDataSetChanged();
    }

    private void finishWith(ArrayList<ImageItem> items) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private class Cells extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (picker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() / 3;
            if (picker.isShowCamera() && position-- == 0) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍摄照片");
                camera.setGravity(android.view.Gravity.CENTER);
                camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                return camera;
            }
            ImageItem item = images.get(position);
            ImageView view = new ImageView(ImageGridActivity.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setAlpha(selected.contains(item) ? 0.5f : 1f);
            if (picker.getImageLoader() != null && size > 0) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, view, size, size);
            }
            return view;
        }
    }
}
