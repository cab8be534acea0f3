package com.belnezo.application.base;

import android.content.Context;

import unnamed.BaseGlideModule;
import unnamed.DiskCacheFactory;
import unnamed.GlideBuilder;

public final class MyAppGlideModule extends BaseGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //磁盘缓存大小100M
        builder.setDiskCache(new DiskCacheFactory(context.getExternalCacheDir().getAbsolutePath(),
                1024 * 1024 * 100));
    }

}
