/*
 * Runs the dial-pad screen, which places outbound calls through CallActivityMain and offers
 * dialogs about the selected identity. onCreateView checks six child views and builds a binding.
 * onViewCreated observes the view model's liveData through ObserverDispatch and sends clicks on
 * two views to DialPadClickListener. Each onResume clears selectedIdentity and the text view,
 * reloads identities, re-enables the card and posts a delayed task to the floating button, while
 * onPause hides that button. startCall and showAddDaysDialog both read selectedIdentity, so their
 * output depends on it having been set since the last resume.
 */
package com.zenretro.ui.mainscreen.fragments

import app.adapter.MultiTypeAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.sip.ActionRunnable
import ui.binding.ChatBinding
import chat.DialPadClickListener
import chat.ObserverDispatch
import com.zenretro.call.CallActivityMain
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.customelements.DialpadCustomView
import base.BaseFragment
import dagger.android.support.AndroidSupportInjection
import util.RelativeDateUtils
import app.contacts.MessageDialog
import app.contacts.SubscribeBottomDialog
import javax.inject.Inject
import network.NetworkStatusBridge
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import app.payment.StripeGateway
import app.account.DialPadViewModel
import app.account.DialPadViewModelFactory

/**
 * Dial pad screen.
 */
class DialPadFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Most uses go through ?. or let, so they do
     * nothing while it is null.
     */
    var binding: ChatBinding? = null

    @Inject
    lateinit var viewModelDialPadFactory: DialPadViewModelFactory

    @Inject
    lateinit var paymentHelper: PhoneNumberUtil

    lateinit var viewModelDialPad: DialPadViewModel
    /**
     * Reset to null on every onResume. While it is null, startCall puts a null "from" extra into
     * the intent.
     */
    var selectedIdentity: Identity? = null

    @Inject
    lateinit var tracker: NetworkStatusBridge

    @Inject
    lateinit var dataMapper: RelativeDateUtils

    @Inject
    lateinit var stripeGateway: StripeGateway

    @Inject
    lateinit var preferences: SharedPreferences

    companion object {
        /**
         * Wraps the action in an ActionRunnable and shows a non-cancelable MessageDialog under the
         * tag FLEX_DIALOG. A null number becomes an empty string.
         */
        @JvmStatic
        fun showFlexDialog(
            fragment: DialPadFragment,
            numberPhone: String?,
            action: Function0<*>?
        ) {
            val runnable = ActionRunnable(action, 3)
            val d = MessageDialog.create(runnable, numberPhone.orEmpty(), false)
            d.isCancelable = false
            d.show(fragment.childFragmentManager, "FLEX_DIALOG")
        }

    }

    /** Shows the dialog whose OK runs the listener (DialPadClickListener). */
    fun showFlexDialog(message: String, listener: View.OnClickListener) =
        showFlexDialog(this, message) { listener.onClick(view) }

    /** Opens the call screen for an outgoing call from the selected number. */
    fun startCall(number: String?) {
        // The selected identity's number becomes the caller, the argument becomes the callee, and
        // the call type is fixed to outbound_call.
        val intent = Intent(context, CallActivityMain::class.java)
        intent.putExtra("from", selectedIdentity?.number)
        intent.putExtra("to", number)
        intent.putExtra("type_of_call", "outbound_call")
        startActivity(intent)
    }

    fun showAddDaysDialog(type: String) {
        // The duration is a pair whose first and second parts are joined with a space. For
        // example, a first of 3 and a second of "days" give the argument "3 days".
        val duration = dataMapper.getRelativeTime(selectedIdentity?.dateExpire)
        // Only the exact type "days" picks the expiration title. Any other type shows the
        // low-money text with the user's current credits. Both branches pass the same type and
        // identity on to the dialog.
        val dialog = SubscribeBottomDialog.create(
            if (type == "days")
                getString(
                    R.string.expiration_title_confirm,
                    "${duration.first} ${duration.second}"
                )
            else getString(R.string.low_money, viewModelDialPad.profileRepository.user?.credits),
            type, selectedIdentity, MultiTypeAdapter(this, 23)
        )
        dialog.show(childFragmentManager, "ADD_DAYS_DIALOG")
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach ensures viewModelDialPadFactory is set when onCreate
        // runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider hands back the instance already kept for this fragment when one
        // exists.
        viewModelDialPad =
            ViewModelProvider(this, viewModelDialPadFactory).get(
                DialPadViewModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.dialpad_fragment_layout, container, false)
        // missingId always names the view under test. For example, a layout without identityText
        // makes the exception report identityText.
        var missingId = R.id.callButton
        val callButton = ViewBindings.findChildViewById<FloatingActionButton>(rootView, R.id.callButton)
        if (callButton != null) {
            missingId = R.id.dialPad
            val dialPad = ViewBindings.findChildViewById<DialpadCustomView>(rootView, R.id.dialPad)
            if (dialPad != null) {
                missingId = R.id.identityNumber
                val identityNumber = ViewBindings.findChildViewById<CardView>(rootView, R.id.identityNumber)
                if (identityNumber != null) {
                    missingId = R.id.identityText
                    val identityText = ViewBindings.findChildViewById<TextView>(rootView, R.id.identityText)
                    if (identityText != null) {
                        missingId = R.id.labelFrom
                        // labelFrom and progress are only checked for presence. They are not
                        // passed to the binding.
                        if (ViewBindings.findChildViewById<TextView>(rootView, R.id.labelFrom) != null) {
                            missingId = R.id.progress
                            if (ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress) != null) {
                                val layout = rootView as ConstraintLayout
                                binding = ChatBinding(layout, callButton, dialPad, identityNumber, identityText)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The message shows that view's full resource name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // stripeGateway is released with the fragment itself, not with its view, so it survives
        // view recreation.
        stripeGateway.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The binding is cleared before super.onDestroyView.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Hidden on every pause. The runnable posted in onResume runs 300 ms after resume on this
        // button's queue.
        val callButton = binding?.thirdView as FloatingActionButton?
        (callButton as View).visibility = View.INVISIBLE
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the selection before loadIdentities means no earlier identity is used until a
        // new one is set.
        selectedIdentity = null
        binding?.let { (it.firstView as TextView).text = "" }
        // Results arrive through liveData, which onViewCreated observes.
        viewModelDialPad.loadIdentities()
        binding?.let { (it.fourthView as CardView).isEnabled = true }
        binding?.let {
            (it.thirdView as FloatingActionButton).postDelayed(
                androidx.compose.material.ripple.a_2(this, 17),
                300L
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner ties the observer to the current view, so a recreated view does not
        // leave an older observer running.
        viewModelDialPad.liveData.observe(
            viewLifecycleOwner,
            ObserverDispatch(this, 0)
        )

        // Both views get a DialPadClickListener built with this fragment and a different second
        // argument for each view.
        binding?.let { (it.thirdView as FloatingActionButton).setOnClickListener(DialPadClickListener(this, 0)) }
        binding?.let { (it.fourthView as CardView).setOnClickListener(DialPadClickListener(this, 1)) }
    }
}
