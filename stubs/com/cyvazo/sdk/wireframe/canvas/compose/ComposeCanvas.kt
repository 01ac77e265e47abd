// Replacement for the screen-recording SDK's Compose canvas (com.cyvazo.sdk, served by no registry).
package com.cyvazo.sdk.wireframe.canvas.compose

import android.graphics.Canvas
import android.view.View

/**
 * A canvas that remembers, while Compose content draws on it, which SmartlookModifier is drawing
 * (the innermost open one) and which Android views are hosted under which modifier.
 */
class ComposeCanvas : Canvas() {
    val androidViews = LinkedHashMap<View, SmartlookModifier>()
    private val openModifiers = ArrayList<Pair<SmartlookModifier, String>>()

    fun registerAndroidView(view: View, modifier: SmartlookModifier) {
        androidViews[view] = modifier
    }

    fun beginModifier(modifier: SmartlookModifier, text: String) {
        openModifiers += modifier to text
    }

    fun endModifier() {
        openModifiers.removeAt(openModifiers.size - 1)
    }
}
