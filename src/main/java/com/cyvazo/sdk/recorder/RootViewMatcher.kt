/*
 * True for a Root holder whose view is this exact View object; equal but distinct views do not
 * match.
 */
package com.cyvazo.sdk.recorder

import android.view.View
import com.cyvazo.sdk.screenshot.ScreenshotConstructor

internal class RootViewMatcher(private val view: View) : (ScreenshotConstructor.ViewHolder.Root) -> Boolean {
    override fun invoke(viewHolder: com.cyvazo.sdk.screenshot.ScreenshotConstructor.ViewHolder.Root) = (viewHolder.view === view)
}
