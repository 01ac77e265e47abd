/*
 * Shows a searchable list of area codes along with the user's credit balance. onCreate checks that
 * each required child view exists and builds the binding, adapter and view-model observers. It
 * then starts two Rx subscriptions that the view model holds: one gets a valid token and then
 * loads area codes, and the other follows the user profile for credits. Search text is watched
 * only between onResume and onPause, which create and dispose that subscription. saveAreaSelection
 * writes the chosen area code and coast to the view model's shared preferences and closes the
 * screen.
 */
package com.zenretro.newnumber

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import io.reactivex.android.schedulers.AndroidSchedulers
import app.identity2.AreaCodesLoader
import app.identity2.AreaCodesViewModel
import app.identity2.AreaCodesViewModelFactory
import app.newnumber.ui.ActionFunction
import app.newnumber.ui.AreaSelectionClickListener
import app.newnumber.ui.AreaSelectionHandler
import app.regions.AreaAdapter
import app.sip.BaseActivity
import app.functions.MultiCaseFunction
import app.textwatch.TextViewTextChangeObservable
import app.ui.callbacks.FunctionObserver
import com.zenretro.app.R
import dagger.android.AndroidInjection
import ui.binding.AreaSelectionBinding
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.SingleSource
import org.apache.hc.core5.http.nio.ssl.a_2
import app.rx.AppSchedulers

class AreaSelectionActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactoryArea: AreaCodesViewModelFactory
    lateinit var binding: AreaSelectionBinding
    /**
     * Starts as the empty disposable, so the field is never null and disposing it before any
     * search subscription exists does nothing.
     */
    var searchDisposable: Disposable = EmptyDisposable.INSTANCE
    lateinit var viewModelArea: AreaCodesViewModel
    lateinit var areaAdapter: AreaAdapter

    fun saveAreaSelection(selectArea: String, coast: String) {
        // apply() updates the in-memory preferences at once and writes to disk later, so both keys
        // are already readable when finish() runs.
        viewModelArea.sharedPreferences.edit().putString("area_code", selectArea).putString("coast", coast).apply()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        val view = layoutInflater.inflate(R.layout.area_selection_activity_layout, null, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.RandomButton
        val randomButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.RandomButton)
        if (randomButton != null) {
            missingId = R.id.areaProgress
            val areaProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.areaProgress)
            if (areaProgress != null) {
                missingId = R.id.balance
                val balance = ViewBindings.findChildViewById<TextView>(view, R.id.balance)
                if (balance != null) {
                    missingId = R.id.detailsToolBarTitle
                    // This title and the divider below are only checked for presence and are not
                    // passed to the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.detailsToolBarTitle) != null) {
                        missingId = R.id.devider
                        if (ViewBindings.findChildViewById<View>(view, R.id.devider) != null) {
                            missingId = R.id.listOfArea
                            val listOfArea = ViewBindings.findChildViewById<RecyclerView>(view, R.id.listOfArea)
                            if (listOfArea != null) {
                                missingId = R.id.searchArea
                                val searchArea = ViewBindings.findChildViewById<EditText>(view, R.id.searchArea)
                                if (searchArea != null) {
                                    missingId = R.id.selectAreaTool
                                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.selectAreaTool)
                                    if (toolbar != null) {
                                        // The root is cast directly, so a layout whose root is not
                                        // a ConstraintLayout fails here with a ClassCastException.
                                        val layout = view as ConstraintLayout
                                        binding = AreaSelectionBinding(
                                            layout, randomButton, areaProgress, balance, listOfArea, searchArea, toolbar
                                        )
                                        setContentView(layout)
                                        setSupportActionBar(binding.tvSelectDialogToolbar)
                                        setupActionBar()
                                        val selectionHandler = AreaSelectionHandler(this, 0)
                                        val adapter = AreaAdapter(selectionHandler)
                                        areaAdapter = adapter
                                        (binding.tvRvCountry as RecyclerView).adapter = adapter
                                        // ViewModelProvider returns the same view model for this
                                        // activity across configuration changes, so a recreated
                                        // activity starts new subscriptions on the existing
                                        // instance.
                                        viewModelArea = ViewModelProvider(this, viewModelFactoryArea)[AreaCodesViewModel::class.java]

                                        // The observers are bound to the activity lifecycle, so
                                        // they receive values only while it is started and are
                                        // removed when it is destroyed.
                                        viewModelArea.areaCodesLiveData.observe(this, FunctionObserver(AreaSelectionHandler(this, 1), 5))
                                        viewModelArea.errorEvent.observe(this, FunctionObserver(AreaSelectionHandler(this, 2), 5))
                                        viewModelArea.creditsEvent.observe(this, FunctionObserver(AreaSelectionHandler(this, 3), 5))

                                        (binding.btnAreaNext as AppCompatButton).setOnClickListener(AreaSelectionClickListener(this, 0))
                                        binding.textView4.setOnClickListener(AreaSelectionClickListener(this, 1))

                                        // Load the area codes in the background
                                        val areaViewModel = viewModelArea
                                        val areaCodes = areaViewModel.tokenManager.getValidToken()
                                        val onAreaCodes = a_2(AreaCodesLoader(areaViewModel, 0), 6)
                                        // The token Single is flatMapped into the area-code
                                        // source, so area codes are requested only after a token
                                        // has been produced; a failed token skips the lookup and
                                        // goes straight to the error callback.
                                        val withAreaCodes = areaCodes.flatMap { onAreaCodes.apply(it) as SingleSource<Any?> }
                                        val mapAreaCodes = a_2(AreaCodesLoader(areaViewModel, 1), 7)
                                        val composed = withAreaCodes.doOnSuccess(mapAreaCodes)
                                        val background = AppSchedulers.io
                                        // subscribeOn moves the whole chain onto the io scheduler,
                                        // and there is no observeOn, so the success and error
                                        // callbacks also run off the main thread.
                                        val scheduled = composed.subscribeOn(background)
                                        val onSuccess = a_2(AreaCodesLoader(areaViewModel, 2), 8)
                                        areaViewModel.areasDisposable =
                                            scheduled.subscribe(onSuccess, a_2(AreaCodesLoader(areaViewModel, 3), 9))

                                        // Follow the credits balance
                                        val creditsViewModel = viewModelArea
                                        val credits = creditsViewModel.profileRepository.observeUser().subscribeOn(background)
                                        val onCredits = a_2(AreaCodesLoader(creditsViewModel, 4), 10)
                                        // Any earlier credits subscription held by the view model
                                        // is disposed before the new one is stored, so only one
                                        // credits stream stays attached.
                                        creditsViewModel.generateDisposable?.dispose()
                                        creditsViewModel.generateDisposable = credits.subscribe(onCredits, a_2(ActionFunction(1), 5))
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null, because the success branch returns
        // before this point.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        // Without this step, text events would keep arriving while the screen is paused, and the
        // next onResume would add a second subscription.
        searchDisposable.dispose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val searchArea = binding.tvSearchCountry as EditText
        val textChanges = TextViewTextChangeObservable(searchArea)
        val textMapper = MultiCaseFunction(24)
        // debounce emits only after 250 ms pass with no new text. For example, if "21" and then
        // "212" are typed within 250 ms, only "212" goes through. Debounce timing runs on a
        // background scheduler, so observeOn brings the result back to the main thread, where the
        // handler runs.
        val searchTexts = textChanges.map(a_2(textMapper, 15))
            .debounce(250L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        val onSearchText = AreaSelectionHandler(this, 4)
        val onNext = a_2(onSearchText, 16)
        val errorHandler = MultiCaseFunction(25)
        val disposable = searchTexts.subscribe(onNext, a_2(errorHandler, 14))
        searchDisposable = disposable
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
