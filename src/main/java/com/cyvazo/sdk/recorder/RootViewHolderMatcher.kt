/*
 * Matches a Root holder only when its view is the very same View instance, compared by identity.
 */
package com.cyvazo.sdk.recorder

import android.view.View
import com.cyvazo.sdk.screenshot.ScreenshotConstructor

internal class RootViewHolderMatcher(private val view: View) : (ScreenshotConstructor.ViewHolder.Root) -> Boolean {
    override fun invoke(viewHolder: com.cyvazo.sdk.screenshot.ScreenshotConstructor.ViewHolder.Root) = (viewHolder.view === view)
}
