package spinnerkit

import android.view.View
import android.widget.AdapterView
import picker.SpinnerItemListener

/** What a spinner row shows beside its title: a flag image, or a calling code. */
enum class PickerType { COUNTRY, CALLING_CODE }

/** Views of a row kept between binds; the rows here keep nothing beyond their ids. */
class ItemViewCache

/** Ids of a row's title view and icon view. */
class ItemViewHolder(val titleId: Int, val iconId: Int, val cache: ItemViewCache)

/** Hands the spinner's picks to a SpinnerItemListener with the picked item. */
class ItemSelectedDispatcher(private val spinner: AdapterView<*>, private val listener: SpinnerItemListener) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item is read from the spinner given at construction, not from parent, which may be
        // null here.
        listener.onItemSelected(position, spinner.getItemAtPosition(position))
    }

    /**
     * A cleared selection is not reported; the listener hears only picks.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
