/*
 * Reads the device contacts provider to build ContactRecords, look up display names for phone
 * numbers, and format numbers for display. searchContacts picks either a phone-number query or a
 * name query. mapCursorToContacts turns its rows into distinct contact ids and calls
 * findContactById for each one to collect all of that contact's numbers. getDisplayName falls back
 * to normalizeNumber whenever no name is found or the contacts permission is missing.
 */
package app.contacts3

import android.Manifest
import android.app.Application
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import app.contact.ContactRecord
import com.zenretro.app.R
import javax.inject.Inject

@Suppress("DEPRECATION")
class ContactsQuery @Inject constructor(
    val contentResolver: ContentResolver,
    private val application: Application,
    private val phoneNumberUtil: io.michaelrocks.libphonenumber.android.PhoneNumberUtil
) {
    /**
     * Collects every phone row of the contact, keyed by its localized type label, so two numbers
     * of the same type keep only the last one read. Name, lookup key and row id come from the last
     * row that has a number. With no rows, the record has an empty name, no numbers and 0 as its
     * first argument, while the id passed in always goes to contactId.
     */
    fun findContactById(id: Long): ContactRecord {
        val numbers = HashMap<String, String>()
        val phoneProjection = null

        // Extract phone numbers belonging to a contact id
        val phoneCursor: Cursor? = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, "contact_id = $id", null, null
        )
        var name = ""
        var contactIdString = ""
        var contactId: Long = 0
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                val phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                    application.resources,
                    phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)),
                    phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL))
                )
                    .toString()
                if (phone != null) {
                    numbers[type] = phone
                    name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
                    contactIdString = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                    contactId = phoneCursor.getLong(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                }
            }
            phoneCursor.close()
        }
        return ContactRecord(contactId, contactIdString,name, numbers, contactId = id)
    }

    /**
     * Prepends a plus and parses with no default region, so the digits must begin with a country
     * code. Any parse or format exception returns the input unchanged.
     */
    fun normalizeNumber(number: String) : String {
        return runCatching {
            val rawNumber = phoneNumberUtil.parse("+$number", "")

            phoneNumberUtil.format(rawNumber, io.michaelrocks.libphonenumber.android.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        }.getOrDefault(number)
    }

    /**
     * Two fixed numbers return app string resources before any lookup. Without READ_CONTACTS, or
     * when the phone lookup finds no match, the formatted number is returned; otherwise the result
     * is the display name of the first matching contact.
     */
    fun getDisplayName(number: String): String {
        if ("0123456789" == number) {
            return application.getString(R.string.demo_call)
        }
        if ("888888" == number) {
            return application.getString(R.string.voicmail_greeting_setup)
        }
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return normalizeNumber(number)
        }
        val personUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)

        val cursor = contentResolver.query(personUri, projection, null, null, null)
        var contactName = ""
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
            }
            cursor.close()
        }
        return if (contactName.isEmpty()) normalizeNumber(number) else contactName
    }

    /**
     * LIMIT and OFFSET are appended to the sort order, so they count phone rows, not contacts. A
     * contact with three numbers uses three rows of the limit, and a page can hold fewer records
     * than the limit. In the name branch, an empty search matches every row that has a display
     * name.
     */
    fun searchContacts(limit: Int, offset: Int, search: String): List<ContactRecord> {
        // A valid phone number is looked up through the phone filter URI, anything else by display name
        var contactsList = if (util.ShareUtils.isValidPhoneNumber(util.ShareUtils.sanitizePhoneNumber(search))) contentResolver.query(
            Uri
                .withAppendedPath(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                    Uri.encode(util.ShareUtils.sanitizePhoneNumber(search))
                ),
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null,
            null,
            "${ContactsContract.Contacts.DISPLAY_NAME} ASC LIMIT $limit OFFSET $offset")
        else
            contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.REMOVE_DUPLICATE_ENTRIES, "1").build(),
                arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
                "${ContactsContract.Contacts.DISPLAY_NAME} LIKE ?",
                arrayOf("%$search%"),
                "${ContactsContract.Contacts.DISPLAY_NAME} ASC LIMIT $limit OFFSET $offset"
            )

        return mapCursorToContacts(contactsList)
    }

    /**
     * Returns an empty list for a null cursor and closes the cursor after reading it. distinct
     * keeps the first occurrence of each id, so records follow the display name order of the
     * query.
     */
    fun mapCursorToContacts(cursor: Cursor?): List<ContactRecord> = cursor?.use {
        // Each distinct contact costs one more query through findContactById, so a page of 25 makes
        // up to 25 extra lookups.
        generateSequence(if (it.moveToPosition(0)) it else null) { row -> if (row.moveToNext()) row else null }
            .map { row -> row.getLong(row.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) }
            .distinct()
            .map { id -> findContactById(id) }
            .toList()
    }
        ?: emptyList()

}
