package androidx.navigation

import androidx.paging.PagingSource
import app.contact.ContactRecord
import app.contacts3.ContactsRepository
import app.contacts3.SearchContactsPagingSource

/**
 * The app's kind of this merged lambda class (no file holds the merged one): kind 4, the paging
 * source factory of a contacts search (ActionDispatcher kind 1), over the phone's contacts, or the
 * company's when companyMode is set.
 */
class b_2(
    @JvmField val kind: Int,
    @JvmField val repository: ContactsRepository,
    @JvmField val companyMode: Boolean,
    @JvmField val search: String
) : () -> PagingSource<Int, ContactRecord> {
    /**
     * Each call builds a new source, because a paging source is not reused after it is
     * invalidated. kind is not read.
     */
    override fun invoke(): PagingSource<Int, ContactRecord> = SearchContactsPagingSource(
        repository.contactsPageQuery, search, repository.enterpriseManager, repository.ringFourApi,
        repository.tokenManager, repository.application, companyMode
    )
}
