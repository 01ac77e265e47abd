/*
 * Shows the country list along with the user's credit balance. onCreate checks that four child
 * views exist, binds the root twice, installs the toolbar and gets the view model. It then
 * attaches an adapter that resolves flags and observes the countries, loading and error LiveData.
 * Finally it starts the country load and the credits stream, and adds both subscriptions to the
 * view model's disposables container instead of keeping them in the activity.
 */
package com.zenretro.newnumber

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.clicks.ClickActionListener
import app.identity2.CountriesLoader
import app.identity2.CountriesViewModel
import app.identity2.CountriesViewModelFactory
import app.newnumber.ui.ActionFunction
import app.newnumber.ui.CountrySelectionObserver
import app.regions.CountryAdapter
import app.sip.BaseActivity
import com.zenretro.app.R
import com.stripe.android.paymentsheet.navigation.c_2
import dagger.android.AndroidInjection
import ui.binding.CallActivityBinding
import ui.binding.CountrySelectionBinding
import javax.inject.Inject
import org.apache.hc.core5.http.nio.ssl.a_2

import app.rx.AppSchedulers
import util.FlagResolver

class CountrySelectionActivity: BaseActivity() {

    @Inject
    lateinit var viewModelFactoryCountry: CountriesViewModelFactory

    @Inject
    lateinit var countryFlagMapper: FlagResolver

    lateinit var viewModelCountrySelection: CountriesViewModel
    lateinit var countryAdapter: CountryAdapter

    lateinit var binding: CountrySelectionBinding
    lateinit var countryLayoutBinding: CallActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        val view = layoutInflater.inflate(R.layout.country_selection_activity_layout, null, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.balance
        val balance = ViewBindings.findChildViewById<TextView>(view, R.id.balance)
        // missingId is set before each lookup, so if the list lookup fails, the exception names
        // listOfCountries.
        if (balance != null) {
            missingId = R.id.detailsToolBarTitle
            if (ViewBindings.findChildViewById<TextView>(view, R.id.detailsToolBarTitle) != null) {
                missingId = R.id.listOfCountries
                val listOfCountries = ViewBindings.findChildViewById<RecyclerView>(view, R.id.listOfCountries)
                if (listOfCountries != null) {
                    missingId = R.id.selectCountry
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.selectCountry)
                    if (toolbar != null) {
                        // The root is cast directly, so a layout whose root is not a
                        // ConstraintLayout fails here with a ClassCastException.
                        val layout = view as ConstraintLayout
                        binding = CountrySelectionBinding(layout, balance, listOfCountries, toolbar, 2)
                        // A second binding is made over the same root layout, so both bindings
                        // refer to the same inflated views.
                        countryLayoutBinding = CallActivityBinding.bind(layout)
                        setContentView(binding.root)
                        setSupportActionBar(binding.stickyIndex as Toolbar)
                        setupActionBar()

                        // ViewModelProvider returns the same view model for this activity across
                        // configuration changes, so each onCreate adds new subscriptions to that
                        // instance's container.
                        viewModelCountrySelection = ViewModelProvider(this, viewModelFactoryCountry)[CountriesViewModel::class.java]

                        val selectionCallback = c_2(this, 25)
                        val adapter = CountryAdapter(countryFlagMapper, selectionCallback)
                        countryAdapter = adapter
                        (binding.progressContact as RecyclerView).adapter = adapter

                        viewModelCountrySelection.let {
                            // The observers are bound to the activity lifecycle, so they receive
                            // updates only while it is started.
                            it.countriesLiveData.observe(this, CountrySelectionObserver(this, 0))
                            it.loadingLiveData.observe(this, CountrySelectionObserver(this, 1))
                            it.errorEvent.observe(this, CountrySelectionObserver(this, 2))
                        }
                        (binding.contactsRecycler as TextView).setOnClickListener(ClickActionListener(this, 7))

                        // Load the country list
                        val countriesViewModel = viewModelCountrySelection
                        val countriesDisposables = countriesViewModel.disposables
                        // No subscribeOn is applied here, so the load runs on whatever thread the
                        // repository's source uses, unlike the credits stream below, which is
                        // moved to io.
                        val countries = countriesViewModel.countriesRepository.loadCountries()
                        val onCountries = a_2(CountriesLoader(countriesViewModel, 1), 13)
                        val onCountriesError = CountriesLoader(countriesViewModel, 2)
                        countriesDisposables.add(countries.subscribe(onCountries, a_2(onCountriesError, 14)))

                        // Follow the credits balance
                        val creditsViewModel = viewModelCountrySelection
                        val creditsDisposables = creditsViewModel.disposables
                        val credits = creditsViewModel.profileRepository.observeUser().subscribeOn(AppSchedulers.io)
                        val onCredits = a_2(CountriesLoader(creditsViewModel, 0), 11)
                        val errorHandler = ActionFunction(2)
                        // The credits subscription has no observeOn, so its callbacks run on the
                        // io scheduler and not on the main thread.
                        creditsDisposables.add(credits.subscribe(onCredits, a_2(errorHandler, 12)))
                        return
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null, because the success branch returns
        // before this point.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
