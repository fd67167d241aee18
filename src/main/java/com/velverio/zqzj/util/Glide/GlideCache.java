/*
 * Sets up Glide when this module is registered: decoded bitmaps prefer the 32-bit ARGB_8888
 * format, and the disk cache is an LRU cache in the directory named by FileDirConfig.DIR_GLIDE.
 */
package com.velverio.zqzj.util.Glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.velverio.zqzj.config.FileDirConfig;

public class GlideCache implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // 100MB
        String downloadDirectoryPath = FileDirConfig.DIR_GLIDE;
        // The size is in bytes, so 100000000 is 100 decimal megabytes, about 95.4 MiB; once it is
        // full, the least recently used entries are evicted.
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath,100000000));

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
