/*
 * Forwards a screenshot, its stats and listenerContext to the constructor's listener. The
 * screenshot is read from the Ref when invoked, not when constructed, so whatever was stored there
 * last is delivered.
 */
package com.cyvazo.sdk.recorder

import com.cyvazo.sdk.screenshot.ScreenshotConstructor
import com.cyvazo.sdk.screenshot.model.Screenshot
import com.cyvazo.sdk.screenshot.stats.ScreenshotStats
import kotlin.jvm.internal.Ref

internal class ScreenshotCallback(
    private val screenshotConstructor: ScreenshotConstructor,
    private val screenshotRef: Ref.ObjectRef<Screenshot>,
    private val stats: ScreenshotStats
) : () -> Unit {
    override fun invoke() {
        screenshotConstructor.listener.onNewScreenshot(screenshotRef.element, stats, screenshotConstructor.listenerContext)
    }
}
