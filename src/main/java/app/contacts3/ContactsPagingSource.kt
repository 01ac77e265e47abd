package app.contacts3

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.contact.ContactRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactsPagingSource(
    val contactsPageQuery: ContactsQuery
) : PagingSource<Int, ContactRecord>() {

    override fun getRefreshKey(state: PagingState<Int, ContactRecord>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(state.config.pageSize)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(state.config.pageSize)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContactRecord> {
        // Keys are item offsets, not page numbers; the first load starts at 0.
        val key = params.key ?: 0
        val offset = maxOf(key, 0) // Item offset
        val limit = (params.loadSize + minOf(key, 0)).coerceAtLeast(0) // Number of items to load

        return try {
            val contacts = withContext(Dispatchers.IO) {
                contactsPageQuery.searchContacts(limit, offset, "")
            }

            // Unlike the other sources this is not clamped, so an offset smaller than the load
            // size gives a negative previous key; that load then starts at 0 and stops short.
            val prevKey = if (offset == 0) null else offset - limit
            // Only an empty page ends paging here, so a short last page costs one extra query that
            // returns nothing. The key advances by the rows asked for, as a contact with several
            // numbers counts once.
            val nextKey = if (contacts.isEmpty()) null else offset + limit

            LoadResult.Page(
                data = contacts,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            Log.e("MARLOW", "Error loading contacts", e)
            LoadResult.Error(e)
        }
    }


}
