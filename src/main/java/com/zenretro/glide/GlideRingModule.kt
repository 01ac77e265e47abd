/*
 * Configures Glide for the whole app so that its disk cache lives in the app's internal cache
 * directory under "glideImg", capped at Glide's default disk cache size.
 */
package com.zenretro.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

class GlideRingModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val callback = InternalCacheDiskCacheFactory(context, "glideImg", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong())

        builder.setDiskCache(callback)
    }
}
