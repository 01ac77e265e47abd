/*
 * Handles the buttons of the generate-number screen, one type per button: type 0 opens pricing,
 * types 1 and 2 open country or area selection, and any other type requests a new number. Every
 * type except 0 passes the same gate. A true free_credits preference shows the card-input dialog,
 * and otherwise low credits show the not-enough-money dialog. The action goes ahead only when both
 * checks pass, and each dialog gets an ActivityAction with its own code.
 */
package app.newnumber.ui

import android.content.Intent
import android.view.View
import com.zenretro.app.R
import com.zenretro.newnumber.AreaSelectionActivity
import com.zenretro.newnumber.CountrySelectionActivity
import com.zenretro.newnumber.GenerateNumberActivity
import com.zenretro.payment.PriceActivity
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import app.identity2.NumberResponseHandler

class GenerateNumberClickListener(private val activity: GenerateNumberActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val intent = Intent(activity, PriceActivity::class.java)
                activity.startActivity(intent)
            }
            1 -> {
                var prefs = activity.preferences
                // free_credits is checked before lowCredits, so the card dialog wins when both
                // apply; a missing key counts as false.
                if (prefs.getBoolean("free_credits", false)) {
                    val expl = activity.getString(R.string.input_card_expl)
                    activity.showDialog(expl, true, ActivityAction(activity, 1))
                } else {
                    if (activity.viewModelGenerate.lowCredits) {
                        val expl = activity.getString(R.string.not_enough_money)
                        activity.showDialog(expl, false, ActivityAction(activity, 2))
                    } else {
                        val intent = Intent(activity, CountrySelectionActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
            }
            2 -> {
                var prefs = activity.preferences
                if (prefs.getBoolean("free_credits", false)) {
                    val expl = activity.getString(R.string.input_card_expl)
                    activity.showDialog(expl, true, ActivityAction(activity, 6))
                } else {
                    if (activity.viewModelGenerate.lowCredits) {
                        val expl = activity.getString(R.string.not_enough_money)
                        activity.showDialog(expl, false, ActivityAction(activity, 0))
                    } else {
                        val intent = Intent(activity, AreaSelectionActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {
                var prefs = activity.preferences
                if (prefs.getBoolean("free_credits", false)) {
                    val expl = activity.getString(R.string.input_card_expl)
                    activity.showDialog(expl, true, ActivityAction(activity, 3))
                } else {
                    val generateNumberViewModel = activity.viewModelGenerate
                    if (generateNumberViewModel.lowCredits) {
                        val expl = activity.getString(R.string.not_enough_money)
                        activity.showDialog(expl, false, ActivityAction(activity, 4))
                    } else {
                        // The country code from countryCoastEvent is uppercased when present, so
                        // "us" becomes "US".
                        var tell = generateNumberViewModel.countryCoastEvent.value?.first
                        if (tell != null) {
                            tell = tell.uppercase()
                        }

                        // The progress view is shown before the request starts.
                        // NumberResponseHandler objects with codes 3, 0 and 1 produce the request
                        // source and receive its success or error.
                        activity.bindingProgress.progressCont.visibility = View.VISIBLE

                        val requestNumber = NumberResponseHandler(generateNumberViewModel, 3)
                        val onSuccess = NumberResponseHandler(generateNumberViewModel, 0)
                        val onError = NumberResponseHandler(generateNumberViewModel, 1)
                        // Adding the subscription to the view model's disposables ties its
                        // lifetime to that container. Because of subscribeOn, the token call and
                        // the request run on the io scheduler.
                        generateNumberViewModel.disposables.add(
                            generateNumberViewModel.tokenManager.getValidToken()
                                .flatMap { token -> requestNumber(token) as SingleSource<*> }
                                .subscribeOn(Schedulers.io())
                                .subscribe({ onSuccess(it) }, { onError(it) })
                        )
                    }
                }
            }
        }
    }
}
