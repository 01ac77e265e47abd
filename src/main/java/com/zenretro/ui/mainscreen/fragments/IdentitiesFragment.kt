/*
 * Lists the user's phone numbers and handles taps according to a mode read from the fragment
 * arguments. Injection runs in onAttach, so onCreate can build the adapter with that mode and get
 * the view model. Later, onCreateView inflates the layout and onViewCreated attaches the adapter.
 * onActivityCreated observes the view model, pushing cached numbers into the adapter. onResume
 * triggers a load each time the screen returns, which refreshes the list.
 */
package com.zenretro.ui.mainscreen.fragments

import identity.list.IdentityAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import util.FlagResolver
import util.RelativeDateUtils
import dagger.android.support.AndroidSupportInjection
import ui.binding.CallActivityBinding
import ui.binding.IdentitiesFragmentBinding
import enterprise.EnterpriseManager
import app.account.IdentitiesViewModel
import app.account.IdentitiesViewModelFactory
import javax.inject.Inject
import modes.SelectedMediaState
import com.google.gson.Gson
import com.zenretro.api.data.Identity
import com.zenretro.newnumber.NumberDetailsActivity
import network.NetworkStatusBridge
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class IdentitiesFragment : BaseFragment() {

    /**
     * Obtained in onCreate through the injected factory and scoped to this fragment, so it
     * survives view recreation.
     */
    private lateinit var viewModelIdentities: IdentitiesViewModel

    /**
     * Built once in onCreate, so a recreated view reuses it and its data.
     */
    lateinit var identitiesAdapter: IdentityAdapter

    @Inject
    lateinit var viewModelIdentitiesFactory: IdentitiesViewModelFactory

    @Inject
    lateinit var countryFlagMapper: FlagResolver

    @Inject
    lateinit var phoneNumberUtil: PhoneNumberUtil

    @Inject
    lateinit var dataMapper: RelativeDateUtils

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var enterpriseManager: EnterpriseManager

    @Inject
    lateinit var helper: NetworkStatusBridge

    var binding: IdentitiesFragmentBinding? =
        null

    var insetsHelper: CallActivityBinding? = null

    companion object {
        /**
         * Used as an index into SelectedMediaState.entries, so it selects the first entry.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * A tapped number: when picking one, it becomes the primary number that calls go out from
     * and the picker closes; on the numbers tab its details open.
     */
    fun acquirePublicKey(state: SelectedMediaState, item: Identity) {
        if (state == SelectedMediaState.SELECT_IDENTITY) {
            // The whole number is stored as JSON under "primary_number". apply writes in the
            // background, so finishing right after does not wait for the disk.
            sharedPreferences.edit().putString("primary_number", Gson().toJson(item)).apply()
            activity?.finish()
        } else {
            startActivity(Intent(requireContext(), NumberDetailsActivity::class.java).putExtra("number_details", item))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModelIdentities.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is IdentitiesViewModel.State.Empty -> binding?.addIdentityButton?.visibility =
                    View.VISIBLE
            }
        })

        viewModelIdentities.cache.observe(viewLifecycleOwner, Observer { identities ->
            identities?.let {
                // The managed flag is read on each cache emission, so every refresh carries its
                // current value.
                val identitiesData = IdentityAdapter.IdentitiesData(
                    it,
                    enterpriseManager.isManaged
                )
                identitiesAdapter.setData(identitiesData)
            }
        })
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the injected fields are set before onCreate
        // uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        // Without arguments the default mode is used. If arguments lack "mode", getInt also
        // returns 0. A value outside the entries range throws on the next line.
        val mode = if (arguments == null) DEFAULT_MODE else arguments.getInt("mode")
        val state = SelectedMediaState.entries[mode]

        identitiesAdapter =
            IdentityAdapter(
                countryFlagMapper,
                phoneNumberUtil,
                dataMapper,
                sharedPreferences,
                enterpriseManager,
                state
            ) { item -> this.acquirePublicKey(state, item) }

        viewModelIdentities =
            ViewModelProvider(this, viewModelIdentitiesFactory).get(
                IdentitiesViewModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate =
            IdentitiesFragmentBinding.inflate(inflater, container, false)
        binding = inflate
        // Both bindings wrap the same inflated root view.
        insetsHelper = CallActivityBinding.bind(inflate.root as ViewGroup)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding stops it from holding the destroyed view, while the observers stop
        // with viewLifecycleOwner.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in the details screen appear when the user
        // comes back.
        viewModelIdentities.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is attached only here because the list view exists only once onCreateView
        // has run.
        super.onViewCreated(view, savedInstanceState)
        (binding!!.identitiesList as RecyclerView).adapter = identitiesAdapter
    }
}
