package com.zenretro.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import app.result.MultiCallback

class GlideRingModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // One callback, tagged "glideImg", is created per applyOptions call and set on the
        // builder.
        val callback = MultiCallback(context, "glideImg")

        builder.setDiskCache(callback)
    }
}
