/*
 * Runs one of three actions picked by actionIndex: 0 and 1 open the policy and terms pages through
 * the fragment's factory, and any other index returns the activity-scoped LoginViewModel.
 */
package registration.callbacks

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.login.LoginViewModel
import com.zenretro.registration.newflow.TypeOfAccountFragment

class TypeOfAccountAction(
    val fragment: TypeOfAccountFragment,
    val actionIndex: Int,
) : () -> Any {
    /**
     * Returns Any because the last branch yields the view model while the others yield Unit.
     */
    override fun invoke(): Any {
        return when (actionIndex) {
            0 -> {
                fragment.factory.openUrl(Uri.parse("https://www.company.example/privacy-policy"))
                Unit
            }
            1 -> {
                fragment.factory.openUrl(Uri.parse("https://www.company.example/terms-and-conditions"))
                Unit
            }
            else -> { ViewModelProvider(fragment.requireActivity()).get(LoginViewModel::class.java) }
        }
    }
}
