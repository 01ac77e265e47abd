// Replacement for the screen-recording SDK's Barrier (com.cyvazo.sdk, served by no registry).
package com.cyvazo.sdk.common.utils

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Lets one thread wait until [count] tasks have each called [decrease].
 */
class Barrier(count: Int) {
    private val latch = CountDownLatch(count)

    fun decrease() = latch.countDown()

    /** Waits at most [timeoutMs]; true when every task finished. */
    fun waitToComplete(timeoutMs: Long): Boolean = latch.await(timeoutMs, TimeUnit.MILLISECONDS)
}
