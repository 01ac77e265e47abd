// Replacement for the screen-recording SDK's capture statistics (com.cyvazo.sdk, served by no registry).
package com.cyvazo.sdk.screenshot.stats

/**
 * Durations in milliseconds and capture counts of the screenshots since the last report, in the
 * order the recorder's counters (z_2) hand them over.
 */
data class ScreenshotStats(
    val a: Float,
    val b: Float,
    val rootViewsDrawMs: Float,
    val surfaceViewsDrawMs: Float,
    val e: Float,
    val rootViewsCount: Int,
    val surfaceViewsCount: Int,
    val h: Float
)
