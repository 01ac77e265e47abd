package enterprise

import app.auth.SessionManager
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.CompanyContacts
import com.zenretro.api.data.CompanyContactsLookup

/**
 * Company contacts of an enterprise account: numbers are looked up on the server
 * (contacts/lookup) and the contacts found are kept for name lookups. Calls block; callers run
 * them off the main thread. Callers lock on this object while reading [companyContacts].
 */
class CompanyContactResolver(
    private val ringFourApi: RingFourApi,
    private val tokenManager: SessionManager
) {
    val companyContacts = CompanyContacts()

    /** Looks the numbers up and keeps the company contacts found; a failed lookup keeps none. */
    fun resolveContacts(numbers: List<String>) {
        // Any failure, including a null body, leaves the known contacts unchanged. The token fetch
        // and the lookup block the calling thread.
        val found = runCatching {
            tokenManager.getValidToken()
                .flatMap { ringFourApi.lookupCompanyContact(it.accessToken, CompanyContactsLookup(numbers)) }
                .blockingGet()
                .body()
        }.getOrNull() ?: return
        synchronized(this) {
            // Only contacts not already held are added, so repeated lookups of a number add no
            // duplicates.
            found.filter { it !in companyContacts }.forEach { companyContacts.add(it) }
        }
    }

    /** True when the number belongs to a company contact, looking it up when not yet known. */
    fun isCompanyNumber(number: String?): Boolean {
        if (number.isNullOrEmpty()) return false
        if (synchronized(this) { companyContacts.any { it.number == number } }) return true
        // The lookup runs outside the lock, so two threads may look up the same number; the filter
        // keeps the results from being added twice.
        resolveContacts(listOf(number))
        return synchronized(this) { companyContacts.any { it.number == number } }
    }
}
