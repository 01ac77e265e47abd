/*
 * Lets the user pick a country calling code and then asks for a new phone number in it. The
 * activity-scoped LoginViewModel loads the countries and the session. When countryLiveData emits,
 * the dropdown gets an adapter and searchArea shows field 2 of a row as its text and field 1 as
 * its tag. Picking in the dropdown or in the search dialog rewrites that text and tag, and
 * Continue passes both to the activity's fetchNewNumber. The binding lives from onCreateView to
 * onDestroyView, and every listener reads it with !!.
 */
package com.zenretro.registration.newflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.login.LoginViewModel

import com.zenretro.app.R

import dagger.android.support.AndroidSupportInjection

import databinding.ChatBinding

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable

import javax.inject.Inject

import registration.RegistrationBaseFragment as RegistrationFragment

import util.FlagResolver
import com.zenretro.registration.RegistrationActivity

class ChooseNumberFragment : RegistrationFragment() {

    @Inject
    lateinit var viewModelFactory: FlagResolver

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * countryLiveData; lazy, so requireActivity is only called on first use.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[LoginViewModel::class.java] }

    /**
     * Nullable so onDestroyView can drop it, which keeps the fragment from holding the old view
     * hierarchy once the view is gone.
     */
    var binding: ChatBinding? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.choose_number_fragment_layout, container, false)
        binding = ChatBinding.bind(rootView)
        return rootView
    }

    /**
     * Starts as EmptyDisposable, so the dispose in onDestroyView works even when nothing else was
     * assigned.
     */
    var disposable: Disposable = EmptyDisposable.INSTANCE

    override fun onDestroyView() {
        disposable.dispose()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadCountries()
        viewModel.loadSession()
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.countryLiveData.observe(viewLifecycleOwner, Observer { countryInfo ->
            val numberPlanAdapter = PhoneNumberAreaAdapter(requireContext(), countryInfo)
            binding!!.countryDropdown.adapter = numberPlanAdapter
            // first is a list position, and -1 means nothing is selected; for example, position 3
            // sets the text from countryInfo[3][2] and the tag from countryInfo[3][1].
            val selectedPosition = viewModel.getSelectedPlan().first
            binding!!.countryDropdown.setSelection(selectedPosition)
            if (selectedPosition != -1) {
                binding!!.searchArea.text = countryInfo[selectedPosition][2]
                binding!!.searchArea.tag = countryInfo[selectedPosition][1]
            }
            // Each selection copies the same two fields used above, so the dropdown and searchArea
            // show the same country.
            binding!!.countryDropdown.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parentView: AdapterView<*>,
                        selectedItemView: View?,
                        position: Int, id: Long
                    ) {
                        binding!!.searchArea.text = countryInfo[position][2]
                        binding!!.searchArea.tag = countryInfo[position][1]
                    }

                    override fun onNothingSelected(parentView: AdapterView<*>) {
                    }
                }

        })

        binding!!.searchArea.setOnClickListener {
            // Does nothing until the countries have loaded.
            val countryInfo = viewModel.countryLiveData.value ?: return@setOnClickListener
            val countries = countryInfo.map {
                // Field 0 of each row is parsed as an integer country id, so a non-numeric value
                // throws NumberFormatException; field 1 becomes the calling code.
                PhoneNumberPlan(GeoLocalization.getCountryById(it[0].toInt()), it[1], true, false)
            }
            // The index refers to countries, which keeps countryInfo's order; this sets the text
            // to the country's iso and the tag to its calling code.
            val afterSearch: (Int) -> Unit = { index ->
                binding!!.searchArea.text = countries[index].country.iso
                binding!!.searchArea.tag = countries[index].callingCode
            }
            NumberPickerHelperDialogCompose(
                numberPlans = countries, context = requireContext(), onDismiss = {}, afterSearch = afterSearch
            ).show(requireActivity().supportFragmentManager, "numbers")
        }

        // If searchArea's tag was never set, tag.toString() yields the string "null"; the cast
        // throws unless the host is a RegistrationActivity.
        binding!!.continueButton.setOnClickListener {
            (activity as RegistrationActivity).viewModel.fetchNewNumber(
                binding!!.searchArea.text.toString(),
                binding!!.searchArea.tag.toString()
            )
        }
    }
}
