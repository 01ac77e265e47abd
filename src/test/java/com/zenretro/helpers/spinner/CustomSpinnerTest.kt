/*
 * Builds the country spinner from code with an empty attribute set and gives it two items, each a
 * name paired with a drawable. The test selects the second item and checks both what the listener
 * receives and the view the adapter returns for that item.
 */
package com.zenretro.helpers.spinner

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenretro.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import picker.SpinnerItemListener

/**
 * A plain Application is configured, so the app's own application class is not created for this
 * view test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomSpinnerTest {

    @Test
    fun aPickedCountryIsShownWithItsFlagAndReportedWithItsItem() {
        val context = RuntimeEnvironment.getApplication()
        val spinner = CustomSpinner(context, Robolectric.buildAttributeSet().build())
        val picked = mutableListOf<Pair<Int, Any?>>()
        spinner.setItems(arrayOf("United States" to R.drawable.full_star, "Canada" to R.drawable.empty_star))
        spinner.setOnItemSelectedListener(object : SpinnerItemListener {
            override fun onItemSelected(position: Int, p1: Any?) {
                picked += position to p1
            }
        })
        FrameLayout(context).addView(spinner)
        // Raw 500 and 200 as measure specs carry no mode bits, so they are unspecified-mode specs.
        spinner.measure(500, 200)
        spinner.layout(0, 0, 500, 200)

        spinner.setSelection(1)
        // Idling lets a selection callback posted to the main looper run before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // The listener gets the position together with the selected item itself, the name and
        // drawable pair.
        assertEquals(1 to ("Canada" to R.drawable.empty_star), picked.last())
        val shown = spinner.adapter!!.getView(1, null, spinner)
        assertEquals("Canada", shown.findViewById<TextView>(R.id.tv_spinner_item_title).text.toString())
        assertEquals(View.VISIBLE, shown.findViewById<ImageView>(R.id.iv_spinner_item_image).visibility)
    }
}
