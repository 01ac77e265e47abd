package app.contacts3

import androidx.paging.PagingSource
import app.contact.ContactRecord

/**
 * Builds the paging source of a contact search (IdentityLiveDataFunction: the contacts matching
 * the typed text, company contacts too in company mode).
 */
class ContactsPagingSourceFactory(
    private val repository: ContactsRepository,
    private val companyMode: Boolean,
    private val query: String
) : () -> PagingSource<Int, ContactRecord> {
    /**
     * A new source is built on every call, as Paging needs a fresh one after each invalidation.
     */
    override fun invoke(): PagingSource<Int, ContactRecord> = SearchContactsPagingSource(
        repository.contactsPageQuery, query, repository.enterpriseManager, repository.ringFourApi,
        repository.tokenManager, repository.application, companyMode
    )
}
