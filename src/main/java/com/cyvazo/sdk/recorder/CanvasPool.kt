package com.cyvazo.sdk.recorder

import android.graphics.Canvas
import java.util.LinkedList

/**
 * Access to holders is synchronized, so obtain and release may be called from different threads.
 */
internal object CanvasPool {

    /**
     * Milliseconds; unlocked canvases idle longer than this are dropped on release.
     */
    private const val RECYCLE_THRESHOLD = 10_000L

    private class CanvasHolder {

        val canvas: Canvas = Canvas()
        var isLocked: Boolean = false
        var lastUsedTime: Long = 0

        // Releases Canvas so that it can be reused by other drawer
        fun unlock() {
            isLocked = false
        }

        fun matches(canvas: Canvas) = this.canvas == canvas

        fun isExpired(expirationTime: Long) =
            !isLocked && lastUsedTime < expirationTime

        override fun toString(): String = "CanvasHolder(isLocked: $isLocked)"
    }

    private val holders = LinkedList<CanvasHolder>()

    /**
     * Retrieves Canvas from pool if such exists. If there is no unlocked Canvas available in pool, it will be created.
     */
    fun obtain(): Canvas {
        synchronized(holders) {
            holders.forEach { holder ->
                if (!holder.isLocked) return holder.apply {
                    lastUsedTime = System.currentTimeMillis()
                    isLocked = true
                }.canvas
            }

            return CanvasHolder().also {
                holders.add(it)
            }.apply {
                lastUsedTime = System.currentTimeMillis()
                isLocked = true
            }.canvas
        }
    }

    /**
     * Releases Canvas from pool to be reused by other drawer and clears pool from CanvasHolders that were not used
     * during last spurt [RECYCLE_THRESHOLD].
     */
    fun release(canvas: Canvas) {
        val timeBeforeCheck = System.currentTimeMillis() - RECYCLE_THRESHOLD

        synchronized(holders) {
            holders.iterator().run {
                while (hasNext()) {
                    val holder = next()
                    if (holder.matches(canvas)) {
                        holder.unlock()
                    } else if (holder.isExpired(timeBeforeCheck)) {
                        // Expired canvases are only dropped from the list; a Canvas has no recycle
                        // step.
                        remove()
                    }
                }
            }
        }
    }
}
