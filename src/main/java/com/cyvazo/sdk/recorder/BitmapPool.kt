package com.cyvazo.sdk.recorder

import android.graphics.Bitmap
import android.graphics.Color
import java.util.LinkedList

/**
 * Not synchronized, unlike CanvasPool, so calls must come from one thread.
 */
internal object BitmapPool {

    /**
     * Milliseconds: unlocked holders not acquired in the last 10 seconds are recycled on release.
     */
    private const val RECYCLE_THRESHOLD = 10_000L

    private class BitmapHolder(width: Int, height: Int) {

        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var isLocked: Boolean = false
        var lastUsedTime: Long = 0

        // Acquires Bitmap for drawing and erases it so it can be reused
        fun acquire(): Bitmap {
            // Acquisition clears previous content so reused bitmaps start transparent.
            bitmap.eraseColor(Color.TRANSPARENT)
            lastUsedTime = System.currentTimeMillis()
            isLocked = true

            return bitmap
        }

        // Releases Bitmap so that it can be reused
        fun unlock() {
            isLocked = false
        }

        fun recycle() {
            bitmap.recycle()
        }

        /**
         * Compares by reference equality (Bitmap does not override equals).
         */
        fun matches(bitmap: Bitmap) = this.bitmap == bitmap

        fun isExpired(expirationTime: Long) =
            !isLocked && lastUsedTime < expirationTime

        override fun toString(): String =
            "BitmapHolder(width: ${bitmap.width}, height: ${bitmap.height}, isLocked: $isLocked)"
    }

    private val holders = LinkedList<BitmapHolder>()

    /**
     * Retrieves Bitmap of given [width] and [height] from pool if such exists.
     * If there is no Bitmap of given [width] and [height] in pool, it will be created.
     */
    fun obtain(width: Int, height: Int): Bitmap {
        // Returns the first unlocked holder of exactly the requested size; otherwise a new bitmap
        // is allocated and kept in the pool.
        holders.forEach { holder ->
            if (!holder.isLocked && width == holder.bitmap.width && height == holder.bitmap.height) return holder.acquire()
        }

        return BitmapHolder(width, height).also {
            holders.add(it)
        }.acquire()
    }

    /**
     * Releases Bitmap from pool to be reused by other drawer and clears pool from BitmapHolders that were not used
     * during last spurt [RECYCLE_THRESHOLD].
     */
    fun releaseBitmap(bitmap: Bitmap) {
        // Example: at time 50000, holders last acquired before 40000 and unlocked are expired.
        val timeBeforeCheck = System.currentTimeMillis() - RECYCLE_THRESHOLD

        holders.iterator().run {
            while (hasNext()) {
                val holder = next()
                // The matched holder is unlocked but never expired in this same pass.
                if (holder.matches(bitmap)) {
                    holder.unlock()
                } else if (holder.isExpired(timeBeforeCheck)) {
                    // Recycled before removal so its pixel memory is freed; it must no longer be
                    // referenced elsewhere.
                    holder.recycle()
                    remove()
                }
            }
        }
    }
}
