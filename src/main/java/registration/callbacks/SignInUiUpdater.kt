/*
 * Reacts to sign-in view model emissions, with stateIndex choosing which stream it serves. Index 0
 * acts only on a FieldValueState from the step stream. Any other index treats the value as an
 * OnboardingType and rewires lifetimeOneday with a SignInClickListener that switches to the
 * opposite mode, so taps toggle between sign-in and registration.
 */
package registration.callbacks

import android.view.View
import app.login.OnboardingType
import app.videochat.ui.ControlsHideRunnable
import com.zenretro.app.R
import com.zenretro.registration.newflow.SignInFragment
import state.FieldValueState
import java.util.concurrent.TimeUnit

class SignInUiUpdater(
    val fragment: SignInFragment,
    val stateIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        // Other step values, such as an error message, are ignored here.
        if (stateIndex == 0) {
            if (state is FieldValueState) {
                fragment.binding.drawer.isEnabled = false
                fragment.handler.postDelayed(ControlsHideRunnable(fragment, 6), TimeUnit.SECONDS.toMillis(2))
                fragment.binding.lifetimeGroup.visibility = View.VISIBLE
            }
            return
        }

        // A value of another type fails this cast, and null reaches the else branch and throws.
        val type = state as OnboardingType?
        when (type) {
            OnboardingType.SIGN_IN -> {
                fragment.binding.apply {
                    lifetimeOneday.setOnClickListener(null)
                    lifetimeOneday.text = fragment.getString(R.string.log_in)
                    lifetimeTwoweek.text = fragment.getString(R.string.already_have)

                    // Action 1 sets the mode to REGISTRATION, so the next emission installs action
                    // 0, which switches back.
                    lifetimeOneday.setOnClickListener(
                        SignInClickListener(
                            fragment,
                            1
                        )
                    )

                }
            }
            OnboardingType.REGISTRATION -> {
                fragment.binding.apply {
                    lifetimeOneday.setOnClickListener(null)
                    lifetimeOneday.text = fragment.getString(R.string.register)
                    lifetimeTwoweek.text = fragment.getString(R.string.dont_have)

                    lifetimeOneday.setOnClickListener(
                        SignInClickListener(
                            fragment,
                            0
                        )
                    )
                }
            }
            else -> {
                throw Throwable("onboarding type is it")
            }
        }

    }
}
