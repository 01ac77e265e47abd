/*
 * Shows either the personal name fields or the business fields, depending on the is_company
 * argument, and records that choice in the shared LoginViewModel. Field edits flow into the view
 * model: the address fields are written directly, and the names go through CustomerInfoCallback
 * kinds. Country picks go through CustomerInfoCallback and CountrySpinnerListener, and view model
 * errors are observed for as long as the view lives.
 */
package com.zenretro.registration.newflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import app.chat.timeline.DialogCallback
import app.clicks.ClickActionListener
import app.login.LoginViewModel
import app.ui.callbacks.FunctionObserver
import com.zenretro.app.R
import com.zenretro.app.databinding.CustomerInfoFragmentLayoutBinding
import dagger.android.support.AndroidSupportInjection
import registration.RegistrationBaseFragment
import registration.callbacks.CountrySpinnerListener
import registration.callbacks.CustomerInfoCallback

/**
 * The customer-info step: a person's names, or for a business ("is_company") its name, type and
 * address. The continue button (ClickActionListener 16) checks the fields and sends them.
 */
class CustomerInfoFragment : RegistrationBaseFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CustomerInfoFragmentLayoutBinding

    /**
     * The JVM name keeps this property's getter from clashing with the explicit getViewModel
     * function below, which would otherwise compile to the same signature. The lazy value is built
     * on first read, in onViewCreated.
     */
    @get:JvmName("getLoginViewModel")
    val viewModel: LoginViewModel by lazy { DialogCallback(this, 17).invoke() as LoginViewModel }

    fun getViewModel(): LoginViewModel = viewModel

    /** The states offered when the business is in the United States. */
    val states: List<String> by lazy { resources.getStringArray(R.array.us_states).toList() }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so injected members are ready before the
        // fragment's own attach work runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomerInfoFragmentLayoutBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both give false, so the personal form is the default.
        val isCompany = arguments?.getBoolean("is_company") ?: false
        viewModel.isBusiness = isCompany
        binding.progress.progress = arguments?.getInt("progress") ?: 0
        binding.titleText.setText(if (isCompany) R.string.business_info_title else R.string.personal_info_title)

        // For example, with isCompany true the first and last name fields are hidden and the seven
        // business fields are shown; with false it is the other way round.
        val personal = if (isCompany) View.GONE else View.VISIBLE
        val business = if (isCompany) View.VISIBLE else View.GONE
        binding.etFirstName.visibility = personal
        binding.etLastName.visibility = personal
        listOf(binding.etCompanyName, binding.etCompanyType, binding.countrySpinner, binding.stateInput,
            binding.etCity, binding.etAddress, binding.etPostalCode).forEach { it.visibility = business }
        // Hidden in both forms; it starts out hidden regardless of is_company.
        binding.stateSpinner.visibility = View.GONE

        binding.etFirstName.doAfterTextChanged { CustomerInfoCallback(this, 2).invoke(it) }
        binding.etCompanyName.doAfterTextChanged { CustomerInfoCallback(this, 3).invoke(it) }
        binding.etCompanyType.doAfterTextChanged { CustomerInfoCallback(this, 4).invoke(it) }
        // These four fields write the text, as typed, straight into the view model on every
        // change.
        binding.stateInput.doAfterTextChanged { viewModel.region = it.toString() }
        binding.etCity.doAfterTextChanged { viewModel.city = it.toString() }
        binding.etAddress.doAfterTextChanged { viewModel.address = it.toString() }
        binding.etPostalCode.doAfterTextChanged { viewModel.postalCode = it.toString() }

        // The order of this list fixes the spinner positions: position 0 is R.string.us, and the
        // position passed to CountrySpinnerListener indexes this list.
        val countries = listOf(R.string.us, R.string.ca, R.string.uk, R.string.au, R.string.at,
            R.string.be, R.string.fr, R.string.nl, R.string.pr).map(::getString)
        binding.countrySpinner.setItems(countries)
        binding.countrySpinner.setOnItemSelectedListener { position, item ->
            CustomerInfoCallback(this, 0).invoke(item as CharSequence)
            CountrySpinnerListener(this, 0).onItemSelected(position, item)
        }
        binding.stateSpinner.setOnItemSelectedListener(CountrySpinnerListener(this, 1))

        // Observing with viewLifecycleOwner stops the observer when the view is destroyed, even if
        // the fragment lives on.
        viewModel.errorMessage.observe(viewLifecycleOwner, FunctionObserver(CustomerInfoCallback(this, 1), 10))
        binding.continueButton.setOnClickListener(ClickActionListener(this, 16))
    }
}
