package com.zenretro.glide

import android.content.Context
import com.bumptech.glide.c_2
import glidemodule.GlideModuleBase
import app.result.MultiCallback

class GlideRingModule : GlideModuleBase() {

    override fun applyOptions(context: Context, builder: c_2) {
        // One callback, tagged "glideImg", is created per applyOptions call and set on the
        // builder.
        val callback = MultiCallback(context, "glideImg")

        builder.i = callback
    }
}
