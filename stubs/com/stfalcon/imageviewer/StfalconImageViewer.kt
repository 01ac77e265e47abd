/*
 * Replacement for the image viewer library com.stfalcon.imageviewer (no registry serves it): the
 * full-screen viewer that the chat timeline opens on a picture. A full-screen dialog holds the
 * project's pager (MultiTouchViewPager with app.viewer.RecyclingPagerAdapter), one page per image,
 * each image put into its page by the caller's loader.
 */
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.viewer.PagerHolder
import app.viewer.RecyclingPagerAdapter
import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager

class StfalconImageViewer<T> private constructor(val dialog: Dialog) {

    fun interface ImageLoader<T> {
        fun loadImage(imageView: ImageView, image: T)
    }

    class Builder<T>(private val context: Context, private val images: List<T>, private val loader: ImageLoader<T>) {
        fun show(): StfalconImageViewer<T> {
            val pager = MultiTouchViewPager(context)
            pager.adapter = object : RecyclingPagerAdapter() {
                override fun getItemCount() = images.size
                override fun createHolder(parent: ViewGroup): PagerHolder = object : PagerHolder(ImageView(parent.context)) {}
                override fun bindView(holder: PagerHolder, position: Int) = loader.loadImage(holder.view as ImageView, images[position])
            }
            // This is a plain full-screen dialog, without the stfalcon viewer's open and close
            // transitions or its swipe-to-dismiss.
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog.setContentView(pager)
            dialog.show()
            return StfalconImageViewer(dialog)
        }
    }
}
