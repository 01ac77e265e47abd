package androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential

import app.message.store.MessageDb

/**
 * The app's kinds of this merged lambda: 25 and 26 join two lists of messages found by the chat
 * list's search (the contacts' or company numbers' messages and the messages whose text matches),
 * each message once.
 */
class c_2(private val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * The order is kept, with p1's messages first. Of the messages sharing a uuid, only the first
     * one is kept. kind is not read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        ((p1 as List<MessageDb>) + (p2 as List<MessageDb>)).distinctBy { it.uuid }
}
