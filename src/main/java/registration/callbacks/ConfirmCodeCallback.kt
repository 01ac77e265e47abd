/*
 * Callbacks for the code-confirmation screen, chosen by kind. Kind 0 copies an incoming code into
 * the view model, kind 1 fills the input field, and any other kind registers the fragment's SMS
 * receiver and points its callback at kind 0.
 */
package registration.callbacks

import android.content.IntentFilter
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.zenretro.registration.newflow.ConfirmCodeFragment

class ConfirmCodeCallback(val fragment: ConfirmCodeFragment, val kind: Int) : Function1<Any?, Unit>{
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                val code = p1 as String?
                fragment.viewModel.textLiveData.value = code ?: ""
            }
            1 -> {
                val code = p1 as String
                if (code.length > 0) (fragment.binding.edittext as EditText).setText(code)
            }
            else -> {
                val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                // Requiring SmsRetriever.SEND_PERMISSION limits this exported receiver to senders
                // holding that permission.
                ContextCompat.registerReceiver(fragment.requireActivity(), fragment.otpReceiver, filter,
                    SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)

                fragment.otpReceiver.callback = ConfirmCodeCallback(fragment, 0)
                // receiverRegistered records that the registration took place.
                fragment.receiverRegistered = true
            }
        }
    }
}
