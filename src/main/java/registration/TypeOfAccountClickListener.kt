package registration

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.login.LoginViewModel
import app.login.OnboardingType
import com.zenretro.app.R
import com.zenretro.registration.newflow.TypeOfAccountFragment

/**
 * Buttons of the type-of-account step: 0 personal and 1 business open the sign-in step for that
 * type of account; any other value (the "Log in" link) opens it in sign-in mode.
 */
class TypeOfAccountClickListener(val fragment: TypeOfAccountFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only action 1 means business. Action 0 and every other value send "personal".
        val type = if (action == 1) "business" else "personal"
        // The mode is set on the activity-scoped view model before navigating, so the sign-in step
        // sees SIGN_IN when it opens.
        if (action != 0 && action != 1) {
            ViewModelProvider(fragment.requireActivity())[LoginViewModel::class.java].modeLiveData.value =
                OnboardingType.SIGN_IN
        }
        fragment.findNavController().navigate(R.id.navigation_sign_in, bundleOf("type_of_account" to type))
    }
}
