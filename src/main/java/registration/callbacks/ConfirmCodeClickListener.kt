/*
 * Click handling for the code-confirmation screen. Kind 0 passes code (empty if null) and the
 * typed text to verifyNewNumber, and any other kind requests a new code. The resend path fetches a
 * valid token, lets CodeRequestHandler kind 2 build the request and kind 3 handle its result, then
 * disables the resend control. ResendCountDownTimer reattaches this listener when its countdown
 * ends.
 */
package registration.callbacks

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.login.CodeRequestHandler
import app.rx.AppSchedulers
import io.reactivex.Single
import com.zenretro.registration.newflow.ConfirmCodeFragment
import logging.ErrorLogger
import io.reactivex.rxkotlin.plusAssign
import util.ShareUtils

class ConfirmCodeClickListener(val fragment: ConfirmCodeFragment, val code: String?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val viewModel = fragment.viewModel
                val code = code ?: ""
                val editText = (fragment.binding.edittext as EditText).text.toString()

                viewModel.verifyNewNumber(code, editText)
            }
            else -> {
                val viewModel = fragment.viewModel
                // For a resend the number is sanitized before the request is made.
                val code = ShareUtils.sanitizePhoneNumber(code)
                viewModel.disposables += viewModel.tokenManager.getValidToken().flatMap {
                        // The handler's result is cast to Single, so kind 2 must return one or the
                        // chain fails with ClassCastException.
                        CodeRequestHandler(viewModel, code, 2).invoke(it) as Single<*>
                    }.subscribeOn(AppSchedulers.io).subscribe({
                        CodeRequestHandler(viewModel, code, 3).invoke(it)
                    }, {
                        ErrorLogger.log(it)
                    })

                (fragment.binding.resend as TextView).setOnClickListener(null)
                (fragment.binding.resend as TextView).visibility = View.GONE
            }
        }
    }
}
