// Replacement for the screen-recording SDK's wireframe lookups (com.cyvazo.sdk, served by no registry).
@file:JvmName("WindowExt")

package com.cyvazo.sdk.wireframe.extension

import android.view.View
import com.cyvazo.sdk.wireframe.model.Wireframe

/** The description of [view] in this window, or null when the window does not hold it. */
fun Wireframe.Frame.Scene.Window.findViewByInstance(view: View): Wireframe.Frame.Scene.Window.View? =
    views.firstOrNull { it.instance === view }
