/*
 * Routes area-screen callbacks by the type given at construction, so one class serves as several
 * handlers: saving a picked area, applying a new area list to the adapter, reacting to error
 * results, showing a count, and filtering areas by a search query. The filter writes to
 * areaCodesLiveData but always reads the full areaCodes list, so clearing the query restores every
 * area.
 */
package app.newnumber.ui

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import com.zenretro.api.data.Area
import com.zenretro.newnumber.AreaSelectionActivity
import app.regions.AreaDiffCallback
import state.ErrorResult
import state.ErrorMessage
import state.RandomAreaCommand
import logging.ErrorLogger

class AreaSelectionHandler(private val activity: AreaSelectionActivity, private val type: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (type) {
            0 -> {
                // A null item is still saved, because toString on a null code or cost gives the
                // text "null" for both.
                item as Area?
                activity.saveAreaSelection(item?.code.toString(), item?.cost.toString())
            }
            1 -> {
                val areas = (item as List<Area>).toMutableList()
                val diffCallback = AreaDiffCallback(activity.areaAdapter.areas, areas)
                // The diff is computed against the adapter's current list before that list is
                // replaced, then dispatched so the adapter updates only the rows that changed.
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                activity.areaAdapter.areas = areas
                diffResult.dispatchUpdatesTo(activity.areaAdapter)
                activity.binding.pbProgressCountries.visibility = View.GONE
            }
            2 -> {
                val errorResult = item as ErrorResult
                when (errorResult) {
                    is ErrorMessage -> Toast.makeText(activity, "Error ${errorResult.message}", Toast.LENGTH_SHORT)
                        .show()
                    is RandomAreaCommand -> activity.saveAreaSelection("random", "10")
                    else -> ErrorLogger.report(Throwable("Error command $errorResult"))
                }
            }
            3 -> {
                val itt = item as Int
                (activity.binding.textView4 as android.widget.TextView).setText("$itt")
            }
            else -> {
                // Example: the query "21" keeps an area whose code is 212 or whose city name
                // contains "21".
                val query = (item as CharSequence).toString()
                val areaViewModel = activity.viewModelArea
                val visibleAreaCodes = areaViewModel.areaCodesLiveData
                if (query.isNotEmpty()) {
                    // Matches either the city name or the area code, ignoring case
                    visibleAreaCodes.value = areaViewModel.areaCodes.filter { area ->
                        area.city.contains(query, true) or area.code.toString().contains(query, true)
                    }
                } else {
                    visibleAreaCodes.value = areaViewModel.areaCodes
                }
            }

        }
    }
}
