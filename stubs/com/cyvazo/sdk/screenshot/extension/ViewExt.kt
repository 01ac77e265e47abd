// Replacement for the screen-recording SDK's view walk (com.cyvazo.sdk, served by no registry).
@file:JvmName("ViewExt")

package com.cyvazo.sdk.screenshot.extension

import android.view.View
import android.view.ViewGroup

/** Calls [action] for this view and every view below it, parents first. */
fun View.forEachView(action: (View) -> Unit) {
    action(this)
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).forEachView(action)
        }
    }
}
