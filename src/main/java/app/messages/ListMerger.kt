/*
 * Combines two message lists through the repository's mergeLists; callers must pass lists of
 * MessageDb.
 */
package app.messages

import app.message.store.MessageDb

class ListMerger(private val owner: MessageRepository,private val kind: Int) : Function2<Any?,Any?,Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return owner.mergeLists(p1 as List<MessageDb>,p2 as List<MessageDb>)

    }
}
