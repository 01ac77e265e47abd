package app.api

import com.zenretro.api.data.JwtTokenEntity

/**
 * Blocks (enabled) or unblocks the caller's number for one of the user's numbers (identity), with
 * a valid token (ChatCallClickListener).
 */
class BlockNumberTask(
    private val repository: ApiSession,
    private val identity: String,
    private val enabled: Boolean,
    private val number: String
) : (Any?) -> Any? {
    /**
     * p1 must be a JwtTokenEntity or the cast throws; the API call's result is returned as it is.
     */
    override fun invoke(p1: Any?): Any? =
        repository.api.setBlock((p1 as JwtTokenEntity).accessToken, identity, enabled, number)
}
