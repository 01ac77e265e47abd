/*
 * Shows the number being verified, accepts a confirmation code that is typed or read from an SMS,
 * and sends it to the activity's view model. onViewCreated starts the SMS Retriever and, on
 * success, registers the injected receiver whose callback fills in the code. It also starts a
 * 20-second resend timer and applies a mask of two groups of three digits to the code field. A
 * "Success" value from textLiveData hides the verify button. onDestroyView cancels the timer and
 * unregisters the receiver, undoing what onViewCreated set up.
 */
package com.zenretro.registration.newflow

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer

import app.affinity.PhoneNumberWatcher
import app.format.HintFormatter

import base.BaseFragment

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.zenretro.app.BuildConfig
import com.zenretro.app.R
import com.zenretro.registration.RegistrationActivity

import dagger.android.support.AndroidSupportInjection

import databinding.ChatBinding

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import registration.callbacks.ConfirmCodeCallback
import registration.callbacks.ResendCountDownTimer
import registration.callbacks.SmsCodeReceiver

class ConfirmCodeFragment : BaseFragment() {

    lateinit var binding: ChatBinding

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Lazy, so the cast happens on first use; it throws ClassCastException unless the host is a
     * RegistrationActivity.
     */
    val viewModel by lazy { (activity as RegistrationActivity).viewModel }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.confirm_code_fragment_layout, container, false)
        binding = ChatBinding.bind(rootView)
        return rootView
    }

    /**
     * Kept so that onDestroyView can cancel it; stays null when no number was passed.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        // The flag prevents unregistering a receiver that was never registered, which would throw;
        // resetting the callback to a no-op keeps a late SMS from reaching this fragment.
        if (receiverRegistered) {
            requireActivity().unregisterReceiver(otpReceiver)
            otpReceiver.callback = { }
            receiverRegistered = false
        }
        super.onDestroyView()
    }

    @Inject
    lateinit var otpReceiver: SmsCodeReceiver

    /**
     * Set to true only in the SMS Retriever success listener.
     */
    var receiverRegistered = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the code of a retrieved SMS goes into the code field
        otpReceiver.callback = ConfirmCodeCallback(this, 1)
        val client = SmsRetriever.getClient(requireContext())
        // The receiver is registered only after the retriever starts; on failure, the error
        // message is shown as a toast and the user must type the code.
        client.startSmsRetriever().addOnSuccessListener {
            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            requireContext().registerReceiver(otpReceiver, filter)
            receiverRegistered = true
        }.addOnFailureListener {
            if (BuildConfig.DEBUG) {
                it.printStackTrace()
            }
            Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
        }
        // When the number is null, tapping verify does nothing and no resend timer starts.
        val number = arguments?.getString("number_for_code")
        binding.numberText.text = number
        binding.verifyButton.setOnClickListener {
            number?.let { num ->
                viewModel.verifyNewNumber(num, binding.codeInput.text.toString())
            }

        }
        viewModel.textLiveData.observe(viewLifecycleOwner, Observer {
            // Only the exact value "Success" hides the button; any other value leaves it visible.
            if (it == "Success") {
                binding.verifyButton.visibility = View.GONE
            }
        })
        if (number != null) {
            // 20 seconds becomes 20000 milliseconds.
            countDownTimer = ResendCountDownTimer(
                TimeUnit.SECONDS.toMillis(20),
                this,
                number
            ).start()
        }
        val phonePlansPatterns = mutableListOf<String>().apply {
            // A single pattern of six digits split three and three; the watcher uses it both to
            // format input and to build the hint.
            add("[000]-[000]")
        }
        val phoneNumberWatcher = PhoneNumberWatcher(
            phonePlansPatterns,
            emptyList(),
            binding.codeInput,
            ConfirmCodeCallback(this, 0)
        )
        binding.codeInput.apply {
            addTextChangedListener(phoneNumberWatcher)
            setOnFocusChangeListener(phoneNumberWatcher)
            setHint(
                HintFormatter.format(
                    phoneNumberWatcher.format().text,
                    ""
                )
            )
        }
    }
}
