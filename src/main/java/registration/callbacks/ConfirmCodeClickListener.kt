package registration.callbacks

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.AppSchedulers
import com.zenretro.registration.newflow.ConfirmCodeFragment
import logging.ErrorLogger
import rxutil.plusAssign
import util.ShareUtils

/**
 * kind 0 verifies the entered code and any other value resends it; code is the phone number passed
 * along.
 */
class ConfirmCodeClickListener(val fragment: ConfirmCodeFragment, val code: String?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val viewModel = fragment.viewModel.value
                // A null code is sent as an empty string.
                val code = code ?: ""
                val editText = (fragment.binding.edittext as EditText).text.toString()

                viewModel.disposables += viewModel.tokenManager.getToken()
                    .flatMap { viewModel.verifyCode(it, code, editText) }
                    .subscribeOn(AppSchedulers.io)
                    .subscribe({
                        viewModel.handleSignInResponse(it)
                    }, {
                        ErrorLogger.log(it)
                    })
            }
            else -> {
                val viewModel = fragment.viewModel.value
                // For a resend the number is sanitized before signIn is called.
                val code = ShareUtils.sanitizePhoneNumber(code)
                viewModel.disposables += viewModel.tokenManager.getToken().flatMap {
                        viewModel.signIn(it, code)
                    }.subscribeOn(AppSchedulers.io).subscribe({
                        // The loading flag is set only after the response arrives.
                        viewModel.loggedInLoadingLiveData.value = true
                        viewModel.handleSignInResponse(it)
                    }, {
                        ErrorLogger.log(it)
                        viewModel.loggedInLoadingLiveData.value = false
                    })

                (fragment.binding.resend as TextView).setOnClickListener(null)
                (fragment.binding.resend as TextView).visibility = View.GONE
            }
        }
    }
}
