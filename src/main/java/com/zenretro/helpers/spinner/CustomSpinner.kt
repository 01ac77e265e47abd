/*
 * A spinner that reads its layout and view ids from XML attributes when it is built, then builds a
 * SpinnerAdapter from them each time setItems is called; until then it has no adapter. It reports
 * the dropdown opening and closing through openListener: performClick marks it open, and the next
 * time the window regains focus it is marked closed. Item selections pass through
 * ItemSelectedDispatcher to a SpinnerItemListener, which starts out as a logger until a caller
 * supplies its own.
 */
package com.zenretro.helpers.spinner

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner
import app.calls.SpinnerAttrs
import com.zenretro.app.R
import spinnerkit.ItemSelectedDispatcher
import picker.SpinnerItemListener
import java.util.Objects

class CustomSpinner(
    context: Context, attrs: AttributeSet
) : AppCompatSpinner(context, attrs) {
    private var adapter: SpinnerAdapter? = null

    val selectedPosition: Int = -1
    /**
     * Set by performClick and cleared on focus return, so openListener fires once when the
     * dropdown opens and once when it closes.
     */
    private var open = false
    var openListener: (Boolean) -> Unit = { _: Boolean -> } // default do nothing

    var items: Array<Any>? = null
        private set

    private val selectionImageId: Int
    private val titleIdAttr: Int
    private val itemLayoutId: Int
    private val titleTextId: Int
    private val selectionIconAttr: Int

    companion object {
        val DEFAULT_IMAGE_ID = R.id.iv_spinner_item_image
        val DEFAULT_SELECTION_IMAGE_ID = R.id.iv_spinner_selection
        val DEFAULT_LAYOUT_RES = R.layout.spiner_select_result_dark
        val ITEM_LAYOUT_RES = R.layout.one_line_spinner_item
        val DEFAULT_ITEM_ID = R.id.tv_spinner_item_title
    }

    fun setOnItemSelectedListener(
        executable: SpinnerItemListener
    ) {
        onItemSelectedListener = ItemSelectedDispatcher(this, executable)
    }

    init {
        val array: TypedArray = context.obtainStyledAttributes(attrs, SpinnerAttrs.CUSTOM_SPINNER)
        // The indices point into SpinnerAttrs.CUSTOM_SPINNER, and each value falls back to its
        // companion default when the attribute is missing from the XML.
        selectionImageId = array.getResourceId(4, DEFAULT_LAYOUT_RES) // display
        titleIdAttr = array.getInteger(3, DEFAULT_ITEM_ID) // display title
        itemLayoutId = array.getResourceId(0, ITEM_LAYOUT_RES) // dropDown dialog
        titleTextId = array.getInteger(1, DEFAULT_ITEM_ID) // dropDown item title
        selectionIconAttr = array.getInteger(2, DEFAULT_SELECTION_IMAGE_ID) // dropDown selection
        array.recycle()
        // Installs a default listener so that selections are dispatched even before a caller
        // registers one.
        setOnItemSelectedListener(ItemSelectedLogger())
    }

    class ItemSelectedLogger : SpinnerItemListener {
        override fun onItemSelected(position: Int, item: Any?) {
            Objects.toString(item)
        }
    }

    fun setItems(
        data: Array<Any>
    ) {
        this.items = data
        // selectionImageId becomes the layout of the closed view and titleIdAttr becomes its text
        // view id, while the dropdown layout, the title id and the check-icon id are set right
        // after construction.
        adapter = SpinnerAdapter(context, selectionImageId, titleIdAttr, data).apply {
            setDropDownViewResource(itemLayoutId)
            defaultItemId = titleTextId
            selectionIconId = selectionIconAttr
        }
        setAdapter(adapter)
    }

    override
    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Regaining window focus while marked open is taken to mean the dropdown has closed.
        if (open && hasWindowFocus) {
            open = false
            openListener(open)
        }
    }

    override
    fun performClick(): Boolean {
        open = true
        openListener(open)
        return super.performClick()
    }

    /**
     * Returns the adapter built by setItems, which is null until setItems is first called.
     */
    override fun getAdapter(): SpinnerAdapter? {
        return adapter
    }
}
