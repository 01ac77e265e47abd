/*
 * Mode 0 stores the received list, or null, as the owner's contacts and returns Unit; any other
 * mode returns getPrice called with the received token entity's access token.
 */
package app.contacts2

import com.zenretro.api.data.JwtTokenEntity

class ContactsPriceFunction(val owner: IdentityViewModel, val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                owner.contacts = p1 as List<*>?
                Unit
            }
            else -> {
                val entity = p1 as JwtTokenEntity
                owner.ringFourApi.getPrice(entity.accessToken)
            }
        }
    }
}
