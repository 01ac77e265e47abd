/*
 * Sends the push token to ringFourApi using the JWT access token it receives. caseId 0 reports the
 * token as an event; any other caseId registers it together with the app's package name.
 */
package app.account

import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.RefreshPushToken
import com.zenretro.api.data.SendEvent

class TokenRequest constructor(private val viewModel: AccountViewModel,private val token:String?,private val caseId:Int) : (Any?) -> Any?{

    @Throws(Exception::class)
    override fun invoke(p1: Any?): Any {
        val authToken = p1 as JwtTokenEntity
        return when (caseId) {
            0 -> {
                viewModel
                    .ringFourApi
                    .sendEvent(authToken.accessToken,SendEvent(token))
            }
            else -> {
                viewModel
                    .ringFourApi
                    .updateToken(authToken.accessToken, RefreshPushToken(token!!,viewModel.packageName))
            }
        }
    }
}
