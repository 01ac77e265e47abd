package app.newnumber.ui

import android.content.Intent
import android.view.View
import app.identity2.ViewModelCallbacks
import app.sip.BaseActivity
import com.zenretro.newnumber.GenerateNumberActivity
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.payment.PriceActivity
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The confirmed action of a new-number screen's dialog; [kind] picks it. On GenerateNumberActivity
 * 1, 3 and 6 (free credits: a card is asked for) add a card, the other kinds (too few credits) open
 * the prices. On NumberDetailsActivity 24 deletes the number.
 */
class ActivityAction(private val activity: BaseActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind other than 1, 3, 6 and 24 opens the prices, from whatever activity this is.
        when (kind) {
            // The cast throws if these kinds come from another activity.
            1, 3, 6 -> (activity as GenerateNumberActivity).stripeGateway.startSetupIntent()
            24 -> {
                // The cast throws unless kind 24 comes from NumberDetailsActivity.
                val details = activity as NumberDetailsActivity
                val viewModel = details.viewModelNumberDetails
                val deleteNumber = ViewModelCallbacks(viewModel, 3)
                val onDeleted = ViewModelCallbacks(viewModel, 4)
                val onError = ViewModelCallbacks(viewModel, 2)
                details.binding.progressView.visibility = View.VISIBLE
                // The token and the delete run on the io scheduler, and both callbacks run on the
                // main thread. The view model's disposables hold the subscription.
                viewModel.disposable.add(
                    viewModel.tokenManager.getValidToken()
                        .flatMap { token -> deleteNumber(token) as SingleSource<*> }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onDeleted(it) }, { onError(it) })
                )
            }
            else -> activity.startActivity(Intent(activity, PriceActivity::class.java))
        }
    }
}
