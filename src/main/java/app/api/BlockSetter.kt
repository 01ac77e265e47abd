/*
 * A function object that, given a JWT, calls setBlock on the session's API with the token's
 * accessToken and the stored number, blocked flag and label.
 */
package app.api

import com.zenretro.api.data.JwtTokenEntity

class BlockSetter(
    val session: ApiSession,
    val number: String,
    val blocked: Boolean,
    val label: String
) : (JwtTokenEntity) -> Any?{

    override operator fun invoke(jwt: JwtTokenEntity) =
        session.api.setBlock(
            jwt.accessToken,
            number,
            blocked,
            label
        )
}
