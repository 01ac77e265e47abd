package app.common

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone

/** The number of a device contact that its rows show and that picking it uses. */
object ResultUtils {
    /** The mobile number when the contact has one (phones: type label to number), else its first. */
    fun pickPhoneNumber(phones: Map<String, String>, context: Context): String? =
        phones[Phone.getTypeLabel(context.resources, Phone.TYPE_MOBILE, "").toString()] ?: phones.values.firstOrNull()

    /** The picked number's digits, for a row to format. */
    fun displayNumber(phones: Map<String, String>, context: Context): String =
        pickPhoneNumber(phones, context).orEmpty().filter { it.isDigit() }
}
