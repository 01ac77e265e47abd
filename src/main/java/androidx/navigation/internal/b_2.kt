package androidx.navigation.internal

import app.login.LoginViewModel
import com.zenretro.api.data.BusinessInfo
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.UserInfo

/**
 * The app's small functions merged under one name; [kind] picks the body. Kind 7 turns the session
 * token into the customer-info request of the registration flow: the business details for a
 * business account, the person's names otherwise.
 */
class b_2(
    private val viewModel: LoginViewModel,
    private val companyName: String,
    private val firstName: String,
    private val lastName: String,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val token = (p1 as JwtTokenEntity).accessToken
        // isBusiness is read when the token arrives, not at construction. companyName is sent only
        // for a business, and first and last names only otherwise.
        return if (viewModel.isBusiness) {
            viewModel.loginApi.companyInfo(token, companyName, BusinessInfo(viewModel.postalCode,
                viewModel.address, viewModel.city, viewModel.region, viewModel.companyCountry))
        } else {
            viewModel.loginApi.userInfo(token, UserInfo(firstName, lastName))
        }
    }
}
