/*
 * Points Glide's disk cache at an LRU cache in the app's external cache directory, capped at 100
 * MB.
 */
package com.belnezo.application.base;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.GlideBuilder;

public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //磁盘缓存大小100M
        builder.setDiskCache(new DiskLruCacheFactory(context.getExternalCacheDir().getAbsolutePath(),
                1024 * 1024 * 100));
    }

}
