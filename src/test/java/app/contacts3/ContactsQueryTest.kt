/*
 * A ContentProvider registered under the contacts authority serves the platform's ContactsContract
 * URIs from one in-memory SQLite table, so ContactsQuery, ContactsPagingSource and
 * ContactDeleteTask run against rows that the test inserts. Each test starts with three contacts
 * of one phone each. They are inserted out of name order, so sorting by name shows in the results.
 * Inserts add a digits-only copy of the number, which filter queries match against along with the
 * display name.
 */
package app.contacts3

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.paging.PagingSource
import org.robolectric.RuntimeEnvironment
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The contacts provider's phone rows in one SQLite table, answering the queries as the platform does:
 * a filter URI (data/phones/filter/X, phone_lookup/X) lists the rows whose name holds X or whose
 * number's digits hold X's digits.
 */
class PhoneRowsProvider : ContentProvider() {
    /**
     * Assigned in onCreate, which runs when the provider is created in setUp.
     */
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // Passing null creates an in-memory database that lasts as long as this provider object.
        db = SQLiteDatabase.create(null)
        // The column names follow ContactsContract: data1 is the number, data2 the type and data3
        // the custom label. `digits` is an extra column filled on insert.
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, lookup TEXT, data1 TEXT, data2 INTEGER, data3 TEXT, digits TEXT)")
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val segments = uri.pathSegments
        // A filter applies only when the segment before the last is "filter" or "phone_lookup".
        // For example, .../phones/filter/ob gives "ob". Any other URI runs the caller's own
        // selection unchanged.
        val filter = uri.lastPathSegment.takeIf { segments.size > 1 && segments[segments.size - 2] in setOf("filter", "phone_lookup") }
            ?: return db.query("phones", projection, selection, args, null, null, sortOrder)
        // "ob" has no digits, so only the name is matched. "555" also matches numbers whose digits
        // contain 555.
        val digits = filter.filter(Char::isDigit)
        return if (digits.isEmpty()) db.query("phones", projection, "display_name LIKE ?", arrayOf("%$filter%"), null, null, sortOrder)
        else db.query("phones", projection, "display_name LIKE ? OR digits LIKE ?", arrayOf("%$filter%", "%$digits%"), null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Copies the values and adds the digits of data1: "+15550003" is stored with digits
        // "15550003". A row without data1 gets null digits.
        db.insert("phones", null, ContentValues(values).apply { put("digits", getAsString("data1")?.filter(Char::isDigit)) })
        return uri
    }

    // content://com.android.contacts/contacts/ID removes every row of that contact
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        db.delete("phones", "contact_id = ?", arrayOf(uri.lastPathSegment!!))

    /**
     * Updates are never applied and always report zero rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null
}

@RunWith(RobolectricTestRunner::class)
class ContactsQueryTest {
    private lateinit var query: ContactsQuery

    @Before
    fun setUp() {
        // The authority must be "com.android.contacts" so that ContactsContract URIs resolve to
        // this provider. The provider must exist before ContactsQuery runs any query.
        val info = ProviderInfo().apply { authority = "com.android.contacts" }
        Robolectric.buildContentProvider(PhoneRowsProvider::class.java).create(info)
        val app: Application = RuntimeEnvironment.getApplication()
        query = ContactsQuery(app.contentResolver, app, PhoneNumberUtil.createInstance(app))
        // Contact ids 1 to 3 get lookup keys "key1" to "key3".
        phone(1, "Carl", "+15550003", Phone.TYPE_MOBILE)
        phone(2, "Ann", "+15550001", Phone.TYPE_MOBILE)
        phone(3, "Bob", "+15550002", Phone.TYPE_HOME)
    }

    private fun phone(contactId: Long, name: String, number: String, type: Int) {
        query.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply {
            put("contact_id", contactId); put("display_name", name); put("lookup", "key$contactId")
            put("data1", number); put("data2", type)
        })
    }

    @Test
    fun pagingSourceLoadsContactsByNameInPages() = runBlocking {
        val source = ContactsPagingSource(query)
        // The page keys are row offsets advanced by the load size: 0 to 2, then 2 to 4. The second
        // page holds one contact but still has a next key. Only the empty page at 4 ends the list
        // with a null key.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Ann", "Bob"), first.data.map { it.name })
        // The type TYPE_MOBILE comes back under the label "Mobile".
        assertEquals(mapOf("Mobile" to "+15550001"), first.data[0].phones)
        assertEquals("key2", first.data[0].lookupKey)
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)

        val second = source.load(PagingSource.LoadParams.Append(2, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Carl"), second.data.map { it.name })
        assertEquals(4, second.nextKey)
        val end = source.load(PagingSource.LoadParams.Append(4, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(emptyList<Any>(), end.data)
        assertNull(end.nextKey)
    }

    @Test
    fun contactKeepsEveryNumberTypeAndSearchMatchesNames() {
        // A second row for contact 2 is merged into the same contact, with each number kept under
        // its own type.
        phone(2, "Ann", "+15550009", Phone.TYPE_WORK)
        assertEquals(mapOf("Mobile" to "+15550001", "Work" to "+15550009"), query.findContactById(2).phones)
        // "ob" has no digits, so the name match LIKE %ob% finds only Bob.
        assertEquals(listOf("Bob"), query.searchContacts(25, 0, "ob").map { it.name })
    }

    @Test
    fun deleteTaskRemovesOnlyThatContact() {
        // run() is called directly, on the test thread. The provider deletes by contact id, so
        // contact 3 stays.
        ContactDeleteTask(query, 2).run()
        // A contact that no longer exists comes back with an empty name rather than as null or an
        // exception.
        assertEquals("", query.findContactById(2).name)
        assertEquals("Bob", query.findContactById(3).name)
    }
}
