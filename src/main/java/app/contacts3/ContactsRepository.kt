/*
 * Resolves a caller name for a phone number and holds the paging setup shared by the contact
 * lists. For enterprise accounts it checks the in-memory company directory first; otherwise it
 * goes straight to the device contacts.
 */
package app.contacts3

import android.app.Application
import androidx.paging.PagingConfig
import app.auth.SessionManager
import enterprise.CompanyContactResolver
import enterprise.EnterpriseManager
import com.zenretro.api.RingFourApi
import io.reactivex.Single
import javax.inject.Inject

class ContactsRepository @Inject constructor(
    val contactsPageQuery: ContactsQuery,
    val tokenManager: SessionManager, 
    val ringFourApi: RingFourApi,
    val application: Application,
    val enterpriseManager: EnterpriseManager,
    private val companyContactResolver: CompanyContactResolver
) {

    /**
     * Stored numbers are compared with the input after characters outside the regex class are
     * removed, so "+1 (555) 010-0000" matches "15550100000". A miss, or a match whose full name
     * equals the number, falls through to the device lookup.
     */
    fun resolveContactName(number: String): Single<String> {
        return if (enterpriseManager.isEnterprise) {
            Single.fromCallable {
                synchronized(companyContactResolver) {
                    companyContactResolver.companyContacts
                        .firstOrNull { it.number == number.replace(Regex("[^A-Za-z0-9\\\\s]"), "") }
                        ?.getFullName() ?: number
                }
            }.map { name -> if (name == number) contactsPageQuery.getDisplayName(number) else name }
        } else {
            Single.fromCallable { contactsPageQuery.getDisplayName(number) }
        }
    }

    /**
     * Every load, including the first, asks for 25 rows, and the next page is fetched when 25 rows
     * remain.
     */
    companion object {
        fun pagingConfig(): PagingConfig {
            return PagingConfig(pageSize = 25, prefetchDistance = 25, enablePlaceholders = false, initialLoadSize = 25)
        }
    }
}
