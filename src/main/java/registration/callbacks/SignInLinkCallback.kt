/*
 * Supplies actions for the sign-in screen. Kind 0 returns the LoginViewModel scoped to the host
 * activity, so every fragment of that activity shares one instance. Kind 1 opens the privacy
 * policy page and any other kind opens the terms page, both returning Unit.
 */
package registration.callbacks

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.login.LoginViewModel
import com.zenretro.registration.newflow.SignInFragment

class SignInLinkCallback(val fragment: SignInFragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> ViewModelProvider(fragment.requireActivity()).get(LoginViewModel::class.java)
            1 -> {
                fragment.factory.openUrl(Uri.parse("https://www.company.example/privacy-policy"))
                Unit
            }
            else -> {
                fragment.factory.openUrl(Uri.parse("https://www.company.example/terms-and-conditions"))
                Unit
            }
        }
    }
}
