/*
 * Receives the PaymentSheet outcome and reacts per case: a cancel is only logged, a failure goes
 * through the gateway's error path, and completion refreshes the profile in the background and
 * confirms with a toast. It reads the gateway's fields only when a result arrives, so init must
 * have set compositeDisposable by then.
 */
package app.payment

import android.widget.Toast
import app.account.CompletionAction
import app.messages.ActionAdapter
import com.zenretro.app.R
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import logging.ErrorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.AppSchedulers

internal class PaymentSheetResultHandler(private val gateway: StripeGateway) :
    PaymentSheetResultCallback {
    override fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                ErrorLogger.debug("Payment canceled")
            }
            is PaymentSheetResult.Failed -> {
                gateway.handleError(paymentSheetResult.error)
            }
            is PaymentSheetResult.Completed -> {
                // Added to the gateway's disposables so dispose cancels a pending refresh; refresh
                // errors are only logged, and the toast below shows without waiting for the
                // refresh.
                gateway.compositeDisposable.add(
                    gateway.profile.scheduleRefresh()
                        .subscribeOn(AppSchedulers.io)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CompletionAction(1), ActionAdapter(ErrorHandlerFunction(ErrorLogger), 10))
                )

                gateway.activity?.let { activity ->
                    Toast.makeText(
                        activity,
                        R.string.all_set,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
