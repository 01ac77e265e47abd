package app.messages

import java.util.concurrent.Callable

/**
 * What the chat list's search looks up for typed text (ChatSearchFunction): kind 0 the phone's
 * contacts whose name matches, kind 1 the numbers of the company contacts whose name matches.
 */
class SearchCallable(private val repository: MessageRepository, private val text: String, private val kind: Int) :
    Callable<Any> {
    override fun call(): Any =
        if (kind == 0) {
            // This gives at most SEARCH_LIMIT contacts, starting from offset 0.
            repository.contactsQuery.searchContacts(SEARCH_LIMIT, 0, text)
        } else {
            val resolver = repository.companyContactResolver
            // The resolver's lock is held while filtering; code that changes companyContacts must
            // take the same lock.
            synchronized(resolver) {
                // Matching ignores case, and contacts without a number are dropped.
                resolver.companyContacts.filter { it.getFullName().contains(text, true) }.mapNotNull { it.number }
            }
        }

    companion object {
        const val SEARCH_LIMIT = 25
    }
}
