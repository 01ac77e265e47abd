// Replacement for the screen-recording SDK's UI-thread helper (com.cyvazo.sdk, served by no registry).
@file:JvmName("UiThread")

package com.cyvazo.sdk.common.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

/**
 * Runs [block] on the main thread and returns when it has run; on the main thread it runs at once.
 * An exception of the block is thrown again to the caller.
 */
fun runOnUiThreadSync(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
        return
    }
    val done = CountDownLatch(1)
    var error: Throwable? = null
    Handler(Looper.getMainLooper()).post {
        try {
            block()
        } catch (t: Throwable) {
            error = t
        } finally {
            done.countDown()
        }
    }
    done.await()
    error?.let { throw it }
}
