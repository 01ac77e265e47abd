// Replacement for the screen-recording SDK's wireframe model (com.cyvazo.sdk, served by no registry).
package com.cyvazo.sdk.wireframe.model

import android.graphics.Rect

/** The description of what a frame shows: its windows and their views. */
class Wireframe {
    class Frame {
        class Scene {
            /** A window: its place on screen and its views, with rects relative to the window. */
            class Window(val rect: Rect, val views: List<View>) {
                class View(val rect: Rect, instance: android.view.View?) {
                    private val ref = java.lang.ref.WeakReference(instance)
                    val instance: android.view.View? get() = ref.get()
                }
            }
        }
    }
}
