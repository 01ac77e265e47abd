/*
 * Builds one authenticated API call from a fresh token. Kind 0 joins the named room. Any other
 * kind requests a voicemail transcript using the name together with the owner's room, user and
 * identity country.
 */
package app.functions

import com.zenretro.api.data.JoinNameRoom
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.VoiceMailTranscript

class RoomRequestFunction(private val owner: ChatTimelineViewModel,
                          private val name: String,
                          private val kind: Int): (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        value as JwtTokenEntity

        return when (kind) {
            0 -> owner.api.joinRoom(value.accessToken, JoinNameRoom(name))
            else -> owner.api.getTranscript(value.accessToken,
                    VoiceMailTranscript(name,
                            owner.roomName, owner.userId, owner.identity?.country))
        }
    }
}
