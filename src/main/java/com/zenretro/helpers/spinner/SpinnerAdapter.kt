/*
 * An ArrayAdapter that fills a title slot and an icon slot for the closed spinner view and for
 * each dropdown row. A Pair item supplies its first element as the title and its second element as
 * an Int. A Locale supplies its country name, a String is shown as it is, and any other item uses
 * toString. Only the row at selectedPosition shows the selection icon. hiddenPosition marks a slot
 * that is drawn with an empty title. dropDownLayoutRes starts at 0, so setDropDownViewResource has
 * to run before any dropdown row is inflated.
 */
package com.zenretro.helpers.spinner

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import spinnerkit.ItemViewCache
import spinnerkit.ItemViewHolder
import spinnerkit.PickerType
import java.util.Locale

class SpinnerAdapter(
    context: Context,
    private val itemLayoutId: Int,
    resource: Int,
    objects: Array<out Any?>,
) : ArrayAdapter<Any?>(context, itemLayoutId, resource, objects) {
    private val displayMode = PickerType.COUNTRY

    /**
     * The value -1 means no slot is hidden, while 0 or more would reduce getCount by one and blank
     * that row in the closed view.
     */
    private val hiddenPosition = -1
    private val viewCache = SparseArray<ItemViewHolder>()

    private var dropDownLayoutRes: Int = 0
    var selectionIconId = CustomSpinner.DEFAULT_SELECTION_IMAGE_ID
    var defaultItemId = CustomSpinner.DEFAULT_ITEM_ID
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    var selectedPosition: Int = 0

    init {
        // Registered during construction, so this holder keeps the companion default title id even
        // if defaultItemId is assigned later.
        viewCache.append(defaultItemId, ItemViewHolder(defaultItemId, CustomSpinner.DEFAULT_IMAGE_ID, ItemViewCache()))
    }

    // to get entered spinner value bind views

    fun bindItemViews(position: Int, view: View) {
        // Each registered holder names a title id and an icon id to fill; with only the holder
        // added in init, this loop runs once.
        for (index in 0 until viewCache.size()) {
            val holder = viewCache.get(viewCache.keyAt(index))
            val title = holder.titleId
            val iconId = holder.iconId

            (view.findViewById<View>(title) as TextView)
                .text = when (val item = getItem(position)) {
                    is Pair<*, *> -> item.first as CharSequence
                    is Locale -> item.displayCountry
                    is String -> item
                    else -> item?.toString()
                }

            // Non-null only for Pair items, so for a pair of a name and a drawable id it yields
            // that id; the cast throws if the second element is not an Int.
            val number = (getItem(position) as? Pair<*, *>)?.let { it.second as Int }

            // COUNTRY treats the number as an image resource and leaves the icon alone when the
            // number is null, whereas CALLING_CODE writes it as text into the icon view.
            when (displayMode) {
                PickerType.COUNTRY -> {
                    (view.findViewById<View>(iconId) as ImageView).run {
                        if (number != null) {
                            setImageResource(number)
                            visibility = View.VISIBLE
                        }
                    }
                }
                PickerType.CALLING_CODE -> {
                    val textView =
                        view.findViewById<AppCompatTextView>(iconId)
                    textView.text =
                        number.toString()
                    textView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * For example, 5 items would report a count of 4 whenever a slot is hidden.
     */
    override fun getCount(): Int =
        if (hiddenPosition >= 0)
            super.getCount() - 1
        else
            super.getCount()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given, and otherwise inflates dropDownLayoutRes.
        val view = convertView ?: inflater.inflate(dropDownLayoutRes, parent, false)
        val titleView: AppCompatTextView = view.findViewById(defaultItemId)
        val selectionIcon = view.findViewById<ImageView>(selectionIconId)

        // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows line
        // up.
        selectionIcon.visibility = if(position == selectedPosition)
            View.VISIBLE
            else
            View.INVISIBLE

        // Albeit this happens in the parent --view--,
        // hide the bloody selection in the drop down menu
        if (position != hiddenPosition)
            bindItemViews(position, view)
        return view
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view =
            // hide the bloody selection in the *parent* field
            if (position == hiddenPosition) {
                // Inflated fresh instead of reusing convertView, so a recycled row's content
                // cannot appear in the hidden slot.
                inflater.inflate(itemLayoutId, parent, false)
                    ?.also {
                        (it.findViewById<View>(defaultItemId) as TextView)
                            .text = null
                    }
            } else {
                // ArrayAdapter fills its own text view first, and bindItemViews then overwrites
                // the title and the icon.
                super.getView(position, convertView, parent)
                    .also { bindItemViews(position, it) }
            }!!
        return view
    }

    override fun setDropDownViewResource(resource: Int) {
        super.setDropDownViewResource(resource)
        // Kept here because getDropDownView inflates rows itself instead of calling ArrayAdapter's
        // version.
        dropDownLayoutRes = resource
    }
}
