/*
 * Handles clicks on the number-choice screen. Kind 0 opens a searchable popup over the area list
 * held in the view model's regionLiveData, and any other kind fetches area codes and publishes
 * them to that same LiveData. The popup reads whatever list was last posted, and shows an empty
 * list if nothing has arrived yet. Choosing an entry is handed to ContextFunction 3 along with the
 * fragment and popup.
 */
package registration.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.functions.ContextFunction
import app.regions.AreaDiffCallback
import app.textwatch.TextViewTextChangeObservable
import app.rx.AppSchedulers
import com.zenretro.app.R
import com.zenretro.registration.newflow.ChooseNumberFragment
import logging.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import popup.PopupAdapter
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

class ChooseNumberClickListener(val fragment: ChooseNumberFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val viewModel = fragment.viewModel
                val areas = viewModel.regionLiveData.value ?: emptyList()
                val popupView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.popup_layout_search, null, false)

                // Look up the popup's views, failing like a generated view binding when one is missing
                var missingId = R.id.list_area
                val listArea = ViewBindings.findChildViewById<RecyclerView>(popupView, R.id.list_area)
                if (listArea != null) {
                    missingId = R.id.search_area
                    val searchArea = ViewBindings.findChildViewById<EditText>(popupView, R.id.search_area)
                    if (searchArea != null) {
                        // Passing true makes the popup focusable, which the search field needs in
                        // order to receive typed text.
                        val popupWindow = PopupWindow(popupView as FrameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                        popupWindow.elevation = 10f
                        val popupAdapter = PopupAdapter({
                            // Picking an area makes it the chosen area (ContextFunction 3) and
                            // closes the popup.
                            ContextFunction(3, fragment, popupWindow).invoke(it)
                            popupWindow.dismiss()
                        })
                        listArea.adapter = popupAdapter

                        // Diffing from the adapter's current items to the full list animates the
                        // initial fill. Items must be replaced before dispatching so the adapter's
                        // counts match the diff.
                        val diffResult = DiffUtil.calculateDiff(AreaDiffCallback(popupAdapter.items, areas))
                        popupAdapter.items = areas
                        diffResult.dispatchUpdatesTo(popupAdapter)
                        // Typing is debounced by 250 ms, so only the text present after a pause is
                        // filtered; for example, three characters typed quickly trigger one filter
                        // pass, not three.
                        fragment.disposable = TextViewTextChangeObservable(searchArea)
                            .debounce(250, TimeUnit.MILLISECONDS)
                            .map { it.text.toString() }
                            .observeOn(MainSchedulers.mainThread())
                            .subscribe({ query ->
                                val filtered = areas.filter { area -> area.toString().contains(query, ignoreCase = true) }
                                val filteredDiff = DiffUtil.calculateDiff(AreaDiffCallback(popupAdapter.items, filtered))
                                popupAdapter.items = filtered
                                filteredDiff.dispatchUpdatesTo(popupAdapter)
                            }, {
                                ErrorLogger.log(it)
                            })

                        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
                        popupWindow.showAsDropDown(view)
                        popupWindow.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        // Shifting up by the anchor's height from the drop-down position puts the
                        // popup's top level with the anchor's top rather than below it.
                        popupWindow.update(view, 0, -view.height, popupWindow.width, popupWindow.height)
                        return
                    }
                }
                throw NullPointerException("Missing required view with ID: " + popupView.resources.getResourceName(missingId))
            }
            else -> {
                val viewModel = fragment.viewModel
                // Results arrive on the io scheduler with no switch to the main thread, which is
                // why postValue is used rather than setting the value directly.
                viewModel.disposables += viewModel.tokenManager.getValidToken()
                    .flatMap { token -> viewModel.loadAreaCodes(token) }
                    .subscribeOn(AppSchedulers.io)
                    .subscribe({
                        viewModel.regionLiveData.postValue(it)
                    }, {
                        ErrorLogger.log(it)
                    })
            }
        }
    }
}
