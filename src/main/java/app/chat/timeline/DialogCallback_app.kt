package app.chat.timeline

import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import app.contacts.MessageListener
import app.identity2.FunctionConsumer
import app.identity2.ViewModelCallbacks
import app.login.LoginViewModel
import app.rx.AppSchedulers
import com.zenretro.app.R
import com.zenretro.chat.ChatTimeline
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.registration.newflow.CustomerInfoFragment
import com.zenretro.registration.newflow.NewNumberFragment
import com.zenretro.registration.newflow.VerifyPhoneFragment
import io.reactivex.SingleSource

/**
 * The app's kinds (0, 1, 17, 18 and 19) of the merged DialogCallback.kt, which stays left out of the
 * build (its other kinds call okhttp and okio zip internals and Play Integrity support classes).
 * Bodies as in that file's branches of the same kinds: kind 0 is ChatTimeline's drop-down adapter,
 * kind 1 NumberDetailsActivity's unsubscribe dialog answer (app.contacts.MessageListener, accepted
 * through invoke()), kinds 17 to 19 the registration fragments' activity-scoped LoginViewModel.
 */
class DialogCallback(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any?, MessageListener {

    /**
     * The dialog's OK button runs the same branch as a direct invoke(); the result is dropped.
     */
    override fun onAccept() {
        invoke()
    }

    /**
     * Each branch casts `target` to the type its `kind` expects, so a mismatch throws
     * ClassCastException; any kind above 18 falls to the VerifyPhoneFragment branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 only returns the adapter; the caller attaches it.
                val activity = target as ChatTimeline
                val stringArray = activity.resources.getStringArray(R.array.drop_down_bubble)
                ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, stringArray)
            }
            1 -> {
                val activity = target as NumberDetailsActivity
                val viewModel = activity.viewModelNumberDetails
                val identity = viewModel.identity
                // Details are requested only for an identity with a number, but the layout below
                // is shown in every case.
                if (identity != null && identity.number != null) {
                    val disposables = viewModel.disposable
                    val details = viewModel.tokenManager.getValidToken()
                    // A valid token is fetched first, then the details request runs on the io
                    // scheduler. The first subscribe consumer takes the result and the second
                    // takes the error.
                    val consumer = FunctionConsumer(ViewModelCallbacks(viewModel, 8), 9)
                    @Suppress("UNCHECKED_CAST")
                    val scheduled = details.flatMap(consumer as io.reactivex.functions.Function<Any?, SingleSource<Any?>>)
                        .subscribeOn(AppSchedulers.io)
                    // The request is kept in the view model's disposables so it can be disposed
                    // with them.
                    disposables.add(
                        scheduled.subscribe(
                            FunctionConsumer(ViewModelCallbacks(viewModel, 9), 10),
                            FunctionConsumer(ViewModelCallbacks(viewModel, 10), 11)
                        )
                    )
                }
                activity.binding.detailsLayout.visibility = View.VISIBLE
                // Kind 1 returns Unit, which onAccept ignores.
                Unit
            }
            17 -> {
                // Scoping the provider to the activity makes the registration fragments share one
                // LoginViewModel.
                ViewModelProvider((target as CustomerInfoFragment).requireActivity()).get(LoginViewModel::class.java)
            }
            18 -> {
                ViewModelProvider((target as NewNumberFragment).requireActivity()).get(LoginViewModel::class.java)
            }
            else -> {
                // Every kind other than 0, 1, 17 and 18 ends here, including 2 to 16 and negative
                // kinds.
                ViewModelProvider((target as VerifyPhoneFragment).requireActivity()).get(LoginViewModel::class.java)
            }
        }
    }
}
