/*
 * A spinner of plain strings that passes the user's picks to a SpinnerItemListener. setItems swaps
 * in a new adapter on each call. The hook reads the picked item from the current adapter only when
 * a pick happens, so the items and the listener can be set in either order.
 */
package picker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner

/** A spinner of plain text items that tells a SpinnerItemListener what was picked. */
class ItemSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    fun setItems(items: List<String>) {
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, items)
    }

    fun setOnItemSelectedListener(listener: SpinnerItemListener) {
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The item comes from the AdapterView passed in, so it matches the adapter in place at
            // the moment of the pick.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) =
                listener.onItemSelected(position, parent.getItemAtPosition(position))

            override fun onNothingSelected(parent: AdapterView<*>) = Unit
        }
    }
}
