/*
 * Shows a single image with Glide under a titled bar, taking the image address from the launch
 * intent.
 */
package com.belnezo.application.base;

import android.net.Uri;
import android.text.TextUtils;

import com.belnezo.application.R;
import com.previewlibrary.wight.SmoothImageView;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

public class BaseOnlyImageZoomActivity extends BaseActivity {

    public SmoothImageView imageView;

    @Override
    public void initData() {
        String target = getIntent().getStringExtra("url");
        // With a non-empty "tag" extra, "url" is the image address itself; otherwise "url" is
        // parsed as a link and its own url query parameter is loaded, so a link ending in ?url=X
        // loads X.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tag"))) {
            loadImage(target);
        } else {
            Uri uri = Uri.parse(target);
            if (uri != null) {
                loadImage(uri.getQueryParameter("url"));
            }
        }
    }

    @Override
    public void initViews() {
        setLeftIcon(R.drawable.ic_back);
        setCenterTextColor(ContextCompat.getColor(this, R.color.black_text));
        setTitleBarBackground(ContextCompat.getColor(this, R.color.white));
        setCenterText("图片查看");
        imageView = findViewById(R.id.photoView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_preview;
    }

    public final void loadImage(String url) {
        // The same default image is shown while loading and on error.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .into(imageView);
    }
}
