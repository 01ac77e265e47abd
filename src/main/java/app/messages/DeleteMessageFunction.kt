package app.messages

import com.zenretro.api.data.JwtTokenEntity

class DeleteMessageFunction(
    private val owner: MessageRepository,
    private val messages: List<*>,
    private val kind: Int
) : Function1<Any,Any> {
    override fun invoke(p1: Any): Any {
        val token = p1 as JwtTokenEntity
        // the first element of the first pair identifies the message on the server
        return owner.api.deleteMessage(token.accessToken, (messages[0] as Pair<*, *>).first.toString())
    }
}
