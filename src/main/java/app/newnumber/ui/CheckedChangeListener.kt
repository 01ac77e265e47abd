/*
 * Reacts to a checked-state change in a way that depends on mode and on what context actually is.
 * Modes 0 and 1 cast context to NumberDetailsActivity, and the other modes cast it to Chip, so a
 * wrong pairing throws ClassCastException. Mode 0 first gets a valid token, then flatMaps into a
 * request built from the new checked state and runs it on the io scheduler. Mode 1 schedules a
 * delayed task, but only for presses by the user.
 */
package app.newnumber.ui

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.zenretro.newnumber.NumberDetailsActivity

import app.identity2.FunctionConsumer
import app.identity2.ViewModelCallbacks
import app.rx.AppSchedulers
import io.reactivex.SingleSource

class CheckedChangeListener(private val context: KeyEvent.Callback, private val mode: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        when (mode) {

            0 -> {

                val activity = context as NumberDetailsActivity

                val viewModel = activity.viewModelNumberDetails
                // Adding the Disposable to this container lets the view model cancel the request.
                val disposables = viewModel.disposable

                // Sends the new switch state on the background scheduler; the subscription is kept by the view model.
                val request = viewModel.tokenManager.getValidToken()
                    .flatMap(FunctionConsumer(com.stripe.android.link.d_2(2, isChecked, viewModel), 13)
                        as io.reactivex.functions.Function<Any?, SingleSource<Any?>>)
                    .subscribeOn(AppSchedulers.io)

                // subscribe takes the success callback first and the error callback second;
                // ViewModelCallbacks modes 11 and 0 fill those two roles.
                disposables.add(
                    request.subscribe(
                        org.apache.hc.core5.http.nio.ssl.a_2(ViewModelCallbacks(viewModel, 11), 22),
                        org.apache.hc.core5.http.nio.ssl.a_2(ViewModelCallbacks(viewModel, 0), 23)
                    )
                )
            }

            1 -> {

                val activity = context as NumberDetailsActivity

                // isPressed is false when the state is changed from code, so only user toggles
                // schedule the task.
                if (buttonView.isPressed) {

                    // The task runs on mainHandler 250 ms later with the state captured now, so
                    // each quick toggle posts its own task.
                    activity.mainHandler.postDelayed(
                        com.google.android.material.internal.b_2(activity, isChecked, 1),
                        250L
                    )
                }
            }

            else -> {

                // Here context must be a Chip; passing a NumberDetailsActivity with this mode
                // throws ClassCastException.
                Chip.a(context as Chip, buttonView, isChecked)
            }
        }
    }
}
