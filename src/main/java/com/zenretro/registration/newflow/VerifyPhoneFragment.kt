/*
 * Builds the phone verification step of registration. It inflates verify_phone_fragment_layout,
 * checks that each required view exists, and keeps the phone input, progress bar and send button
 * in a nullable CountrySelectionBinding. onViewCreated prefills the input with the calling code
 * for the network country, looked up with libphonenumber, and then attaches a formatting watcher.
 * onDestroyView removes that watcher and then clears the binding. The binding is non-null only
 * from onCreateView until onDestroyView, and every !! read relies on that window.
 */
package com.zenretro.registration.newflow

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.clicks.ClickActionListener
import com.zenretro.app.R
import dagger.android.support.AndroidSupportInjection
import ui.binding.CountrySelectionBinding
import java.util.Locale
import javax.inject.Inject
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import registration.RegistrationBaseFragment
import app.login.LoginViewModel
import app.chat.timeline.DialogCallback

class VerifyPhoneFragment: RegistrationBaseFragment() {

    /**
     * Declared as a Lazy value rather than a delegated property, so the LoginViewModel is built
     * once, only when viewModel.value is read.
     */
    val viewModel = lazy { DialogCallback(this, 19).invoke() as LoginViewModel }

    /**
     * Nullable so onDestroyView can drop the view references. It is non-null from a successful
     * onCreateView until onDestroyView.
     */
    var binding: CountrySelectionBinding? = null

    /**
     * A single watcher instance is kept so the same object added in onViewCreated can be removed
     * in onDestroyView.
     */
    private val phoneNumberWatcher = PhoneNumberFormattingTextWatcher()

    @Inject
    lateinit var phoneNumberUtil: PhoneNumberUtil

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach, so phoneNumberUtil is set by the time the base class
        // attaches.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.verify_phone_fragment_layout, container, false)

        // Every required view is checked in turn; the first missing one is reported
        var missingId = R.id.asterisk
        // missingId moves ahead of each lookup, so a failure names the view that was not found.
        // For example, if asterisk and input_title exist but main_img does not, the exception
        // names main_img.
        if (ViewBindings.findChildViewById<TextView>(rootView, R.id.asterisk) != null) {
            missingId = R.id.input_title
            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.input_title) != null) {
                missingId = R.id.main_img
                if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.main_img) != null) {
                    missingId = R.id.phone_input
                    val phoneInput = ViewBindings.findChildViewById<EditText>(rootView, R.id.phone_input)
                    if (phoneInput != null) {
                        missingId = R.id.progress
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress)
                        if (progressBar != null) {
                            missingId = R.id.send_sms
                            val sendSmsButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.send_sms)
                            if (sendSmsButton != null) {
                                missingId = R.id.sub_title
                                // asterisk, input_title, main_img, sub_title, title_text and
                                // top_guid are only checked for presence and are not kept.
                                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.sub_title) != null) {
                                    missingId = R.id.title_text
                                    if (ViewBindings.findChildViewById<TextView>(rootView, R.id.title_text) != null) {
                                        missingId = R.id.top_guid
                                        if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.top_guid) != null) {
                                            // Assumes the layout root is a ConstraintLayout; any
                                            // other root throws ClassCastException.
                                            val layout = rootView as ConstraintLayout
                                            this.binding = CountrySelectionBinding(layout, phoneInput, progressBar, sendSmsButton)
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries that view's resource name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        (binding!!.stickyIndex as EditText).removeTextChangedListener(phoneNumberWatcher)
        // Cleared only after the watcher is removed, because the removal reads the binding.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing context or service gives null, and the region then falls back to US.
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val countryCode = telephonyManager?.networkCountryIso ?: "US"
        // networkCountryIso is lower case, so it is upper-cased first. For example, us becomes US,
        // getCountryCodeForRegion returns 1, and the input is set to +1. That text is written
        // before the watcher is added, so the watcher does not process it.
        val callingCode = phoneNumberUtil.getCountryCodeForRegion(countryCode.uppercase(Locale.getDefault()))
        (binding!!.stickyIndex as EditText).setText("+%s".format(callingCode.toString()))
        (binding!!.stickyIndex as EditText).addTextChangedListener(phoneNumberWatcher)

        // Setup progress bar
        (binding!!.contactsRecycler as ProgressBar).progress = arguments?.getInt("progress") ?: 0

        (binding!!.progressContact as AppCompatButton).setOnClickListener(ClickActionListener(this, 18))
    }

}
