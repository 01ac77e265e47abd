/*
 * Pages search results that can mix company directory entries with device contacts. Each load runs
 * on the IO dispatcher. For enterprise accounts in company mode, it first fetches company entries
 * for the offset and search text. It then runs the device search with the same load size and
 * offset, and returns the company rows ahead of the device rows, with both sources sharing one
 * offset key.
 */
package app.contacts3

import android.app.Application
import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.auth.SessionManager
import app.contact.ContactRecord
import enterprise.EnterpriseManager
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.CompanyContacts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.provider.ContactsContract

class SearchContactsPagingSource(
    private val contactsPageQuery: ContactsQuery,
    private val searchInitial: String,
    private val enterpriseManager: EnterpriseManager,
    private val ringFourApi: RingFourApi,
    private val tokenManager: SessionManager,
    private val application: Application,
    private val companyMode: Boolean
) : PagingSource<Int, ContactRecord>() {

    /**
     * Same mapping as the other contact sources: the prev key plus the page size, or the next key
     * minus it, recovers the offset of the page nearest the anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, ContactRecord>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(state.config.pageSize)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(state.config.pageSize)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContactRecord> {
        val offset = params.key ?: 0
        val limit = params.loadSize

        return try {
            val contacts = withContext(Dispatchers.IO) {
                var companyContacts: List<ContactRecord> = emptyList()
                if (enterpriseManager.isEnterprise && companyMode) {
                    // Any failure here, including a missing token, yields an empty result instead
                    // of an error, so the device contacts still load.
                    val vcards = runCatching {
                        tokenManager.getValidToken()
                            .flatMap { token -> ringFourApi.getCompanyContacts(token!!.accessToken, offset, searchInitial) }
                            .blockingGet()
                    }
                        .getOrDefault(CompanyContacts())

                    // Each company entry becomes a business record with one number under the
                    // localized mobile label.
                    companyContacts = vcards.map {
                        val key =
                            ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                application.applicationContext.resources,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                                ""
                            )

                        ContactRecord(
                            name = it.getFullName(),
                            phones = hashMapOf(key.toString() to "${it.number}"),
                            firstName = it.firstName,
                            lastName = it.lastName,
                            company = it.company,
                            isBusiness = true
                        )
                    }.toMutableList()
                }

                // Device search errors are not caught here and turn the whole load into
                // LoadResult.Error.
                val searchContacts = contactsPageQuery.searchContacts(limit, offset, searchInitial).toMutableList()
                companyContacts + searchContacts
            }

            // Clamped at zero: from offset 10 with load size 25, the previous key is 0, not -15.
            val prevKey = if (offset == 0) null else (offset - limit).coerceAtLeast(0)
            // The next key advances by the load size, the rows each source was asked for from the
            // same offset, so with 10 company and 25 device rows from offset 0 it becomes 25; a
            // device contact with several numbers counts once, so only an empty page ends paging.
            val nextKey = if (contacts.isEmpty()) null else offset + limit

            LoadResult.Page(
                data = contacts,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            Log.e("MARLOW", "Error loading search contacts", e)
            LoadResult.Error(e)
        }
    }

}
