/*
 * Acts as a one-argument function that the registration flow hands to Rx subscriptions and
 * adapters, with state fixing how the argument is read. In state 0 the argument is a failure, in
 * state 1 a step command, and in any other state the loaded Profile. Most command handling
 * navigates the nav_container graph or shows dialogs and toasts. LoadingCommand closes the loop:
 * it fetches the profile and subscribes fresh handlers in states 2 and 0. A successful fetch
 * therefore ends in the profile branch, which opens the main screen and finishes this activity.
 */
package registration.support

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.zenretro.api.data.Profile
import com.zenretro.app.R
import com.zenretro.registration.RegistrationActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import state.CheckMailCommand
import state.CompanyInfoCommand
import state.ConfirmCodeCommand
import state.ErrorMessage
import state.ErrorResult
import state.GetNumberCommand
import state.IntegrityCommand
import state.LoadingCommand
import state.NewNumberCommand
import state.PersonalInfoCommand
import state.ResourceMessageState
import state.VerifyCommand
import crash.CrashReporter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.SecureRandom
import logging.ErrorLogger
import app.functions.CallbackAdapter as FunctionCallbackAdapter

// Handles registration results: 0 errors, 1 commands, otherwise the loaded profile
class RegistrationEventHandler(val view: RegistrationActivity, val state: Int) :
    (Any?) -> Unit {
    /**
     * Each branch starts with a cast, which throws ClassCastException if the caller pairs a state
     * with the wrong argument type. Every state other than 0 and 1, including 2, expects a
     * Profile.
     */
    override fun invoke(p1: Any?) {
        when (state) {
            0 -> {
                // State 0 requires a Throwable. The user sees a short restart toast, and the
                // failure goes both to the crash reporter and to the error log.
                val sw = p1 as Throwable
                Toast.makeText(
                    view, "Something went wrong, please restart application",
                    Toast.LENGTH_SHORT
                ).show()
                CrashReporter.getInstance().report(sw)
                ErrorLogger.log(sw)
                // The token manager is reset before NetworkErrorState is published, so the sign-in
                // screen that state leads to starts without the old token. Setting value directly,
                // unlike postValue, must happen on the main thread.
                view.viewModel.tokenManager.reset()
                view.viewModel.stepLiveData.value = ErrorResult.NetworkErrorState
            }
            1 -> {
                // In state 1 every command is an ErrorResult. The background is recoloured before
                // the type is checked, so every command changes the screen colour, even one that
                // only reaches the logging else branch.
                val data = p1 as ErrorResult
                (view.binding.root as ConstraintLayout).setBackgroundColor(
                    ContextCompat.getColor(view, R.color.colorPrimary)
                )
                when (data) {
                    is LoadingCommand -> {
                        // Fetches the profile on the io scheduler and delivers the result on the
                        // main thread. On success, CallbackAdapter code 0 forwards the Profile to
                        // a state-2 handler, which is the final branch of this method. Errors go
                        // to a state-0 handler wrapped in app.functions.CallbackAdapter with code
                        // 28.
                        view.apiClient.fetchProfile()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                CallbackAdapter(
                                    RegistrationEventHandler(
                                        view,
                                        2
                                    ), 0
                                ),
                                FunctionCallbackAdapter(RegistrationEventHandler(view, 0), 28)
                            )

                    }
                    is IntegrityCommand -> {
                        // The 16 random bytes are encoded as URL-safe Base64 without line wraps,
                        // because the integrity request takes its nonce as a string. 16 bytes make
                        // 6 groups of up to 3 bytes, giving 24 characters including padding.
                        val nonce = ByteArray(16)
                        SecureRandom().nextBytes(nonce)
                        val context = view.applicationContext

                        val integrityManager = IntegrityManagerFactory.create(context)
                        // The token request is asynchronous, so both listeners below run after
                        // this method has returned.
                        val result = integrityManager.requestIntegrityToken(
                            IntegrityTokenRequest.builder()
                                .setNonce(Base64.encodeToString(nonce, Base64.URL_SAFE or Base64.NO_WRAP))
                                .build()
                        )
                        // On success, the integrity token is passed to startSignIn together with
                        // the command's request and requestHash.
                        result.addOnSuccessListener {
                            view.startSignIn(data.request, it.token(), data.requestHash)
                        }
                        // On failure, the same request and requestHash go to a_2 with the view and
                        // code 9.
                        result.addOnFailureListener(
                            androidx.transition.a_2(view, data.request, data.requestHash, 9)
                        )
                        return
                    }
                    is VerifyCommand -> {
                        val navController = view.findNavController(R.id.nav_container)
                        val id = navController.currentDestination?.id
                        // Navigates only when the current destination is neither verify nor
                        // confirm. This stops a repeated VerifyCommand from stacking a second
                        // verify screen or pulling the user back from code entry. A null
                        // destination counts as being elsewhere.
                        if ((id == null || id != R.id.navigation_verify)
                            && (id == null || id != R.id.navigation_confirm)
                        ) {
                            navController
                                .navigate(
                                    R.id.navigation_verify,
                                    bundleOf("progress" to data.progress)
                                )
                        }
                        return
                    }
                    is ConfirmCodeCommand -> {
                        val navController = view.findNavController(R.id.nav_container)
                        val id = navController.currentDestination?.id
                        // Skips navigation when the confirm screen is already shown, so a repeated
                        // command does not push it twice.
                        if (id == null || id != R.id.navigation_confirm) {
                            navController
                                .navigate(
                                    R.id.navigation_confirm,
                                    bundleOf("number_for_code" to data.number)
                                )
                        }
                        return
                    }
                    is GetNumberCommand -> {
                        val navController = view.findNavController(R.id.nav_container)
                        val id = navController.currentDestination?.id
                        // Uses the same guard as above: the get-number screen is opened only if it
                        // is not already current.
                        if (id == null || id != R.id.navigation_get_number) {
                            navController
                                .navigate(
                                    R.id.navigation_get_number,
                                    bundleOf("progress" to data.progress)
                                )
                        }
                        return
                    }
                    is NewNumberCommand -> {
                        // Unlike the guarded branches, this one always navigates, even when the
                        // new-number screen is already shown. is_number_submitted is always true
                        // here.
                        view.findNavController(R.id.nav_container)
                            .navigate(
                                R.id.navigation_new_number,
                                bundleOf(
                                    "progress" to data.progress,
                                    "is_number_submitted" to true,
                                    "next_step" to data.nextStep
                                )
                            )
                        return
                    }
                    is CompanyInfoCommand -> {
                        val navController = view.findNavController(R.id.nav_container)
                        val id = navController.currentDestination?.id
                        // When customer info is already current, the handler first goes to
                        // navigation_empty and then opens customer info again. This builds a fresh
                        // destination with the new arguments. For example, on the personal form a
                        // CompanyInfoCommand switches is_company from false to true.
                        if (id != null && id == R.id.navigation_customer_info) {
                            navController.navigate(
                                R.id.navigation_empty
                            )
                            navController.navigate(
                                R.id.navigation_customer_info,
                                bundleOf(
                                    "progress" to data.progress,
                                    "is_company" to true
                                )
                            )
                        } else {
                            // From any other destination, one navigation with the company
                            // arguments is enough.
                            navController.navigate(
                                R.id.navigation_customer_info,
                                bundleOf(
                                    "progress" to data.progress,
                                    "is_company" to true
                                )
                            )
                        }
                        return
                    }
                    is PersonalInfoCommand -> {
                        val navController = view.findNavController(R.id.nav_container)
                        val id = navController.currentDestination?.id
                        // Works the same way as the company case, but with is_company false.
                        if (id != null && id == R.id.navigation_customer_info) {
                            navController.navigate(
                                R.id.navigation_empty
                            )
                            navController.navigate(
                                R.id.navigation_customer_info,
                                bundleOf(
                                    "progress" to data.progress,
                                    "is_company" to false
                                )
                            )
                        } else {
                            navController.navigate(
                                R.id.navigation_customer_info,
                                bundleOf(
                                    "progress" to data.progress,
                                    "is_company" to false
                                )
                            )
                        }
                        return
                    }
                    is ErrorResult.SignInRequired -> {
                        // SignInRequired opens the sign-in screen without arguments.
                        view.findNavController(R.id.nav_container)
                            .navigate(
                                R.id.navigation_sign_in,
                            )
                        return
                    }
                    is ErrorResult.NetworkErrorState -> {
                        // NetworkErrorState, which state 0 above publishes, opens the same sign-in
                        // screen with type_of_account set to personal.
                        view.findNavController(R.id.nav_container)
                            .navigate(
                                R.id.navigation_sign_in,
                                bundleOf("type_of_account" to "personal")
                            )
                        return
                    }
                    is CheckMailCommand -> {
                        // Opens the check-mail screen with no check for the current destination,
                        // so repeated commands navigate each time.
                        val navController = view.findNavController(R.id.nav_container)
                        navController
                            .navigate(
                                R.id.navigation_check_mail,
                                bundleOf("email_to_send" to data.email)
                            )
                        return
                    }
                    is ErrorResult.ServerErrorState -> {
                        // Apart from the background change above, ServerErrorState causes no
                        // action.
                        return
                    }
                    is ErrorResult.ForbiddenState -> {
                        // The dialog's action is RegistrationTask state 4, which falls to its else
                        // branch and opens this package's store page.
                        view.showDialog(
                            "You have to upgrade app",
                            RegistrationTask(view, state = 4)
                        )
                    }
                    is ErrorResult.LoadingState -> {
                        // The dialog text comes from the state's string resource. Its action,
                        // RegistrationTask state 3, resets the token manager and republishes
                        // LoadingCommand(0).
                        val msg = view.getString(data.messageRes)
                        view.showDialog(msg, RegistrationTask(view, state = 3))
                        return
                    }
                    is ErrorMessage -> {
                        val msg = data.message

                        // When settingsStore reports no network, the no-internet snackbar is shown
                        // instead, so the message text appears only while a network is available.
                        if (!view.settingsStore.hasNetwork) {
                            view.showNoInternetSnackbar()
                            return
                        }
                        Toast.makeText(view, msg, Toast.LENGTH_SHORT).show()
                        return
                    }
                    is ResourceMessageState -> {
                        // Same as ErrorMessage, except the text is resolved from a string resource
                        // before the network check.
                        val msg = view.getString(data.resId)

                        if (!view.settingsStore.hasNetwork) {
                            view.showNoInternetSnackbar()
                            return
                        }
                        Toast.makeText(view, msg, Toast.LENGTH_SHORT).show()
                        return
                    }
                    else -> ErrorLogger.log(
                        Throwable(
                            "Error command $data"
                        )
                    )
                }

            }
            else -> {
                // Any other state receives the loaded Profile. Analytics collection is switched
                // on, and user properties are copied from its profile and user parts. A missing
                // part gives a null property, and a null credits value becomes the string "null"
                // through toString.
                val data = p1 as Profile
                view?.analytics?.setAnalyticsCollectionEnabled(true)
                view?.analytics?.setUserProperty("r4_os", "android")
                view?.analytics?.setUserProperty("r4_app_version", "1.5.24")
                view?.analytics?.setUserProperty("r4_first_name", data.profile?.firstName)
                view?.analytics?.setUserProperty("r4_last_name", data.profile?.lastName)
                view?.analytics?.setUserProperty("r4_email", data.profile?.email)
                view?.analytics?.setUserProperty("r4_credits_balance", data.user?.credits.toString())
                view?.analytics?.setUserProperty("r4_username", data.user?.name)
                view?.analytics?.setUserProperty("r4_organization_id", data.profile?.organizationId)
                view?.analytics?.logEvent("r4_login", 
                    Bundle().apply {
                        // The login event records the provider stored in shared preferences under
                        // "provider", or EMPTY when none is stored, along with a complete status.
                        putString("provider", view.sharedPreferences.getString("provider", "EMPTY"))
                        putString("status", "complete")
                    }
                )
                // subscribe() with no arguments starts the refresh and ignores whatever it emits.
                view?.apiClient?.scheduleRefresh()?.subscribe()
                // NEW_TASK with CLEAR_TASK leaves the main screen as the only activity in the new
                // task, so back does not return to registration. finish() then ends this activity.
                view.startActivity(Intent(view, BaseScreenActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                view.finish()
            }
        }
    }

}
