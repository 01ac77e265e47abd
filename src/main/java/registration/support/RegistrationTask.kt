/*
 * Acts as a no-argument function whose state either returns something the registration activity
 * needs or performs a dialog action. States 0 to 2 return the telephony manager, the view's
 * providerFactory, and a new CredentialManager. State 3 restarts the step flow, and any other
 * value opens the store listing. Both action states return Unit.
 */
package registration.support

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.credentials.CredentialManager
import androidx.lifecycle.lifecycleScope
import com.zenretro.registration.RegistrationActivity
import state.ErrorResult
import state.LoadingCommand
import kotlinx.coroutines.launch

// Actions of the registration screen, picked by state
class RegistrationTask(val view: RegistrationActivity, val state: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (state) {
            0 -> {
                return view.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            }
            1 -> {
                return view.providerFactory
            }
            2 -> {
                return CredentialManager.create(view)
            }
            3 -> {
                // LoadingCommand(0) is published from the activity's lifecycle scope, so it is not
                // sent once that scope is cancelled. RegistrationEventHandler answers it by
                // fetching the profile again.
                view.lifecycleScope.launch {
                    view.viewModel.stepLiveData.value = LoadingCommand(0)
                }
                view.viewModel.tokenManager.reset()
                return Unit
            }
            else -> {
                val appPackageName: String =
                    view.packageName // getPackageName() from Context or Activity object
                // The market: URI needs an app that can handle it. If none exists,
                // ActivityNotFoundException is caught and the web store page for the same package
                // is opened instead.
                try {
                    view.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                            .addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY or
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    view.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                } finally {
                    // Runs after either attempt, even if the fallback throws, so the step always
                    // returns to Idle.
                    view.viewModel.stepLiveData.value = ErrorResult.Idle
                }
                return Unit
            }
        }

    }
}
