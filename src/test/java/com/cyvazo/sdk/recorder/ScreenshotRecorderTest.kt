package com.cyvazo.sdk.recorder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import com.cyvazo.sdk.screenshot.ScreenshotConstructor
import com.cyvazo.sdk.screenshot.model.Screenshot
import com.cyvazo.sdk.screenshot.stats.ScreenshotStats
import com.cyvazo.sdk.wireframe.model.Wireframe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The legacy graphics mode is what makes a bitmap's description record what was drawn on it, and
 * every "recorded-label" check relies on that.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ScreenshotRecorderTest {

    /**
     * A view that draws a small bitmap named [word]; Robolectric's legacy canvas adds the name of
     * each bitmap drawn to the description of the bitmap drawn on.
     */
    private class Label(context: Context, word: String) : View(context) {
        private val content = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).also {
            shadowOf(it).setDescription(word)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawBitmap(content, 0f, 0f, null)
        }
    }

    private fun laidOutRoot(): FrameLayout {
        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context)
        // The label is 40x20 inside a 60x30 root, and the screenshot takes the root's size.
        root.addView(Label(context, "recorded-label"), FrameLayout.LayoutParams(40, 20))
        // Measure and layout have to run before drawing, because an unlaid view has zero size and
        // draws nothing.
        root.measure(
            MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 60, 30)
        return root
    }

    /**
     * The pools are reached through a private field named holders, so renaming that field breaks
     * every test here at setup.
     */
    @Before
    fun emptyThePools() {
        // The pools outlive a test, but the bitmaps and canvases of an earlier test do not.
        for (pool in listOf(BitmapPool, CanvasPool)) {
            (pool.javaClass.getDeclaredField("holders").apply { isAccessible = true }.get(pool) as MutableList<*>).clear()
        }
    }

    @Test
    fun screenshotHoldsTheDrawnViewsAndCountsTheCapture() {
        val results = ArrayList<Pair<Screenshot, ScreenshotStats>>()
        val constructor = ScreenshotConstructor(ViewBitmapRenderer(), { screenshot, stats, _ ->
            synchronized(results) { results += screenshot to stats }
        }, null)

        val root = laidOutRoot()
        // Both waits share this 5-second budget, so a stall fails the assertions below instead of
        // hanging.
        val end = System.currentTimeMillis() + 5_000
        // The worker takes a task only while it waits for one, which it starts doing soon after it is made.
        Thread.sleep(100)
        // False means the worker did not take the task, so the request is retried every 5 ms until
        // the deadline.
        while (!constructor.createScreenshot(listOf(root)) && System.currentTimeMillis() < end) {
            Thread.sleep(5)
        }
        // The worker draws the views on the main thread, so the main looper has to run meanwhile.
        while (synchronized(results) { results.isEmpty() } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        // One request gives exactly one callback.
        assertEquals(1, results.size)
        val (screenshot, stats) = results[0]
        assertEquals(60, screenshot.bitmap.width)
        assertEquals(30, screenshot.bitmap.height)
        assertTrue(shadowOf(screenshot.bitmap).description.contains("recorded-label"))
        assertEquals(1, stats.rootViewsCount)
        assertEquals(0, stats.surfaceViewsCount)
    }

    @Test
    fun viewIsDrawnIntoAPooledBitmapThatIsReusedOnlyAfterRelease() {
        val root = laidOutRoot()
        val bitmap = BitmapPool.obtain(60, 30)
        val renderer = ViewBitmapRenderer()
        val window = Wireframe.Frame.Scene.Window(Rect(0, 0, 60, 30), emptyList())
        val description = Wireframe.Frame.Scene.Window.View(Rect(0, 0, 60, 30), root)

        renderer.drawView(root, window, description, bitmap)

        assertTrue(shadowOf(bitmap).description.contains("recorded-label"))
        // While the bitmap is out, a request of the same size gets another one.
        assertNotSame(bitmap, BitmapPool.obtain(60, 30))
        BitmapPool.releaseBitmap(bitmap)
        // Painting the bitmap after its release means the transparent pixel below comes from the
        // wipe in obtain, not from an unused bitmap.
        bitmap.eraseColor(Color.RED)
        // Once released it is handed out again, wiped.
        assertSame(bitmap, BitmapPool.obtain(60, 30))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5))
    }
}
