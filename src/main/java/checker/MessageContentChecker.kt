package checker

import android.net.Uri
import app.chat.timeline.RecordType
import app.message.Message2
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.commons.models.IMessage

/**
 * The timeline's content types (ChatTimeline registers 1 text, 2 call, 3 voice note, 4 picture): a
 * text message whose whole text is one content, file or web address is a picture.
 */
class MessageContentChecker(private val kind: Int) : MessageHolders.ContentChecker {
    override fun hasContentFor(message: IMessage, type: Byte): Boolean {
        val m = message as Message2
        return when (type.toInt()) {
            // Counts every record type whose ordinal is at or below OUTGOING_CALL, so reordering
            // RecordType changes what is a call.
            2 -> m.type <= RecordType.OUTGOING_CALL.ordinal
            3 -> m.type == RecordType.VOICE_RECORD.ordinal
            // Type 4 and the text types split text messages, so each text message falls in exactly
            // one.
            4 -> m.type == RecordType.TEXT_MESSAGE.ordinal && isMedia(m.text)
            else -> m.type == RecordType.TEXT_MESSAGE.ordinal && !isMedia(m.text)
        }
    }

    private fun isMedia(text: String) =
        text.isNotEmpty() && text.none { it.isWhitespace() } && Uri.parse(text).scheme in MEDIA_SCHEMES

    companion object {
        val MEDIA_SCHEMES = setOf("content", "file", "http", "https")
    }
}
