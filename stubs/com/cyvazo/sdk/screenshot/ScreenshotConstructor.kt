// Replacement for the screen-recording SDK's screenshot constructor (com.cyvazo.sdk, served by no
// registry). It drives the recorder's own pieces: each root view and each surface is drawn into a
// bitmap from BitmapPool on the worker thread (m_2, n_2), then the bitmaps are put together on one
// canvas, surfaces behind or over their window, and the screenshot goes to the listener.
package com.cyvazo.sdk.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.SurfaceView
import android.view.View
import com.cyvazo.sdk.common.utils.Barrier
import com.cyvazo.sdk.recorder.BitmapPool
import com.cyvazo.sdk.recorder.HiddenSurfacePredicate
import com.cyvazo.sdk.recorder.ScreenshotCallback
import com.cyvazo.sdk.recorder.ScreenshotWorker
import com.cyvazo.sdk.recorder.SurfaceBitmapDrawer
import com.cyvazo.sdk.recorder.SurfaceCollector
import com.cyvazo.sdk.recorder.ViewDrawer
import com.cyvazo.sdk.recorder.VisibleSurfacePredicate
import com.cyvazo.sdk.recorder.m_2
import com.cyvazo.sdk.recorder.n_2
import com.cyvazo.sdk.recorder.z_2
import com.cyvazo.sdk.screenshot.extension.forEachView
import com.cyvazo.sdk.screenshot.model.Screenshot
import com.cyvazo.sdk.screenshot.stats.ScreenshotStats
import com.cyvazo.sdk.wireframe.model.Wireframe
import kotlin.jvm.internal.Ref

class ScreenshotConstructor(
    @JvmField val d: ViewDrawer,
    val listener: Listener,
    val listenerContext: Any?
) {
    fun interface Listener {
        fun onNewScreenshot(screenshot: Screenshot, stats: ScreenshotStats, context: Any?)
    }

    sealed class ViewHolder(val bitmap: Bitmap, val viewDescription: Wireframe.Frame.Scene.Window.View) {
        class Root(
            val view: View,
            val windowDescription: Wireframe.Frame.Scene.Window,
            viewDescription: Wireframe.Frame.Scene.Window.View,
            bitmap: Bitmap,
            val surfaceViewHolders: List<Surface>
        ) : ViewHolder(bitmap, viewDescription)

        class Surface(
            view: SurfaceView,
            bitmap: Bitmap,
            viewDescription: Wireframe.Frame.Scene.Window.View
        ) : ViewHolder(bitmap, viewDescription) {
            private val ref = java.lang.ref.WeakReference(view)
            val view: SurfaceView? get() = ref.get()
        }
    }

    val canvas = Canvas()
    val rectPaint = Paint()
    val tintPaint = Paint()
    val surfaceViews = ArrayList<SurfaceView>()
    private val worker = ScreenshotWorker()

    /**
     * Takes a screenshot of [rootViews] (laid-out window roots, first at the back); the listener gets
     * it from the worker thread. False when the worker is still busy with the previous one.
     */
    fun createScreenshot(rootViews: List<View>): Boolean {
        var roots: List<ViewHolder.Root> = emptyList()
        return worker.submit({ roots = rootViews.filter { it.width > 0 && it.height > 0 }.map { describe(it) } }) {
            draw(roots)
        }
    }

    private fun describe(root: View): ViewHolder.Root {
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        val views = ArrayList<Wireframe.Frame.Scene.Window.View>()
        surfaceViews.clear()
        val collectSurfaces = SurfaceCollector(this)
        root.forEachView { view ->
            val at = IntArray(2)
            view.getLocationOnScreen(at)
            val left = at[0] - location[0]
            val top = at[1] - location[1]
            views += Wireframe.Frame.Scene.Window.View(Rect(left, top, left + view.width, top + view.height), view)
            collectSurfaces(view)
        }
        val window = Wireframe.Frame.Scene.Window(
            Rect(location[0], location[1], location[0] + root.width, location[1] + root.height), views
        )
        val surfaces = surfaceViews.map { surface ->
            val rect = Rect(views.first { it.instance === surface }.rect)
            rect.offset(location[0], location[1])
            ViewHolder.Surface(surface, BitmapPool.obtain(surface.width, surface.height), Wireframe.Frame.Scene.Window.View(rect, surface))
        }
        return ViewHolder.Root(root, window, views[0], BitmapPool.obtain(root.width, root.height), surfaces)
    }

    private fun draw(roots: List<ViewHolder.Root>) {
        if (roots.isEmpty()) return
        val barrier = Barrier(roots.size + roots.sumOf { it.surfaceViewHolders.size })
        for (root in roots) {
            m_2(barrier, this, root.view, root).run()
            for (surface in root.surfaceViewHolders) {
                surface.view?.let { n_2(barrier, this, it, surface).run() } ?: barrier.decrease()
            }
        }
        barrier.waitToComplete(1_000L)

        val area = Rect(roots[0].windowDescription.rect)
        roots.forEach { area.union(it.windowDescription.rect) }
        val frame = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888)
        canvas.setBitmap(frame)
        canvas.translate(-area.left.toFloat(), -area.top.toFloat())
        for (root in roots) {
            val drawSurfaces = SurfaceBitmapDrawer(root, this)
            drawSurfaces(HiddenSurfacePredicate)
            val rect = root.windowDescription.rect
            canvas.drawBitmap(root.bitmap, rect.left.toFloat(), rect.top.toFloat(), null)
            drawSurfaces(VisibleSurfacePredicate)
            root.surfaceViewHolders.forEach { BitmapPool.releaseBitmap(it.bitmap) }
            BitmapPool.releaseBitmap(root.bitmap)
        }
        canvas.setBitmap(null)
        canvas.setMatrix(null)

        val screenshot = Ref.ObjectRef<Screenshot>()
        screenshot.element = Screenshot(frame, System.currentTimeMillis())
        ScreenshotCallback(this, screenshot, z_2.i()).invoke()
    }
}
