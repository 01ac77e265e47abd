/*
 * Loads company directory contacts page by page for the Paging library and turns each server entry
 * into a business ContactRecord. Each load gets a valid session token, calls the company contacts
 * endpoint with the current offset and search text, and blocks on the result on the IO dispatcher.
 * Keys are row offsets: the previous key steps back by the load size, and the next key moves
 * forward by the number of rows received.
 */
package app.contacts3

import android.app.Application
import android.provider.ContactsContract
import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.auth.SessionManager
import app.contact.ContactRecord
import com.zenretro.api.RingFourApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanyContactsPagingSource(
    val ringFourApi: RingFourApi,
    @JvmField val tokenManager: SessionManager,
    private val application: Application,
    private val search: String? = ""
) : PagingSource<Int, ContactRecord>() {
    /**
     * Maps the anchor back to an offset. With page size 25, a page loaded at 50 has prev key 25,
     * giving 25 + 25 = 50. The first page has no prev key, so its next key 25 minus 25 gives 0.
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
            // The load size is not sent to the server, so a page holds whatever the server
            // returns. A null token or a null response fails on the non-null assertions; that
            // exception, like any network error, reaches the catch below and becomes
            // LoadResult.Error.
            val vcards = withContext(Dispatchers.IO) {
                tokenManager.getValidToken()
                    .flatMap { token -> ringFourApi.getCompanyContacts(token!!.accessToken, offset, search) }
                    .blockingGet()
            }

            val contacts = vcards!!.map {
                // The label is the same for every entry: it is the localized mobile type label,
                // used as the key of the single phone number.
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
            }

            val prevKey = if (offset == 0) {
                null
            } else {
                (offset - limit).coerceAtLeast(0)
            }

            // A page shorter than the load size ends paging, for example 18 rows for a load size
            // of 25.
            val nextKey = if (contacts.isEmpty() || contacts.size < limit) {
                null
            } else {
                offset + contacts.size
            }

            LoadResult.Page(
                data = contacts,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            Log.e("MARLOW", "Error loading company contacts", e)
            LoadResult.Error(e)
        }
    }

}
