/*
 * Handles taps on the sign-in screen, with action fixing the behaviour when the listener is built.
 * Mode-switching actions write to the viewModel's step and mode LiveData, which SignInUiUpdater
 * observes to relabel buttons and install a fresh listener. The email action validates input
 * before publishing it, and the provider actions post an id, show lifetimeGroup and lock the
 * tapped view for two seconds.
 */
package registration.callbacks

import android.util.Patterns
import android.view.View
import android.widget.EditText
import app.login.OnboardingType
import com.google.android.material.bottomappbar.a_2
import com.zenretro.app.R
import com.zenretro.registration.newflow.SignInFragment
import state.FieldValueState
import state.NetworkErrorState
import state.ResourceMessageState
import java.util.concurrent.TimeUnit

class SignInClickListener(
    val fragment: SignInFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0 and 3 behave the same; 1 switches to registration; 2 checks the email; 4 and 5 pick a
        // provider, and any other value, negatives included, takes the microsoft branch.
        when (action) {
            0 -> {
                fragment.viewModel.apply {
                    stepLiveData.value = NetworkErrorState.Reset
                    modeLiveData.value = OnboardingType.SIGN_IN
                }
            }
            1 -> {
                (fragment.binding.drawerContainer as View).visibility = View.VISIBLE
                fragment.viewModel.modeLiveData.value = OnboardingType.REGISTRATION
            }
            2 -> {
                val model = fragment.viewModel
                val email = (fragment.binding.btnStartNewChat as EditText).text.toString()

                // An invalid address publishes an error message resource instead, so no
                // FieldValueState is emitted for this tap.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    model.stepLiveData.value = ResourceMessageState(R.string.error_email)
                } else {
                    model.stepLiveData.value = FieldValueState("email", email)
                }
            }
            3 -> {
                fragment.viewModel.apply {
                    stepLiveData.value = NetworkErrorState.Reset
                    modeLiveData.value = OnboardingType.SIGN_IN
                }
            }
            4 -> {
                val id = "facebook"
                fragment.viewModel.postPhoneNumber(id)
                fragment.binding.lifetimeGroup.visibility = View.VISIBLE
                // A disabled view receives no clicks, so repeated taps within the 2000 ms delay
                // cannot post the provider again.
                view.isEnabled = false
                fragment.handler.postDelayed(a_2(view, 3), TimeUnit.SECONDS.toMillis(2))
            }
            5 -> {
                val id = "google"
                fragment.viewModel.postPhoneNumber(id)
                fragment.binding.lifetimeGroup.visibility = View.VISIBLE
                view.isEnabled = false
                fragment.handler.postDelayed(a_2(view, 5), TimeUnit.SECONDS.toMillis(2))
            }
            else -> {
                val id = "microsoft"
                fragment.viewModel.postPhoneNumber(id)
                fragment.binding.lifetimeGroup.visibility = View.VISIBLE
                view.isEnabled = false
                fragment.handler.postDelayed(a_2(view, 4), TimeUnit.SECONDS.toMillis(2))
            }
        }
    }
}
