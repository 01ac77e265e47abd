/*
 * Decides what to do by `mode`. Mode 0 takes a list of identities, checks it against the primary
 * identity saved as JSON in shared preferences, and posts the chosen identity to the view model's
 * `primaryIdentity`. That branch returns Unit. Any other mode takes a query string and returns
 * LiveData of paged contact records. `IdentityViewModel` uses mode 0 when identities load and mode
 * 1 inside its search `switchMap`.
 */
package app.identity

import app.contact.ContactRecord
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.liveData
import app.contacts3.ContactsPagingSourceFactory
import app.contacts3.ContactsRepository
import logging.ErrorLogger
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zenretro.api.data.Identity

class IdentityLiveDataFunction(
    private val viewModel: IdentityViewModel,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (mode) {

            0 -> {
                val identities = v as List<Identity?>
                val primaryIdentity = viewModel.primaryIdentity
                val prefs = viewModel.sharedPreferences
                // The default is "", so a missing key and an empty value both count as no stored
                // primary identity.
                val json: String? = prefs.getString("primary_number", "")
                // Without a stored primary identity, the first one becomes primary
                if (json.isNullOrEmpty() && identities.isNotEmpty()) {
                    val defaultId = identities[0]
                    prefs.edit().putString("primary_number", Gson().toJson(defaultId)).apply()
                    // `postValue` is used because `loadIdentities` calls this on the io scheduler
                    // thread, not the main thread.
                    primaryIdentity.postValue(defaultId)
                } else {
                    try {
                        val id = Gson().fromJson(json, Identity::class.java)
                        // The stored identity is kept only if some listed identity has the same
                        // `number`. The stored object is posted, not the matching list element.
                        if(identities.find { it?.number == id.number } != null && identities.isNotEmpty()) {
                            primaryIdentity.postValue(id)
                        } else if (identities.isNotEmpty()){
                            val defaultId = identities[0]
                            prefs.edit().putString("primary_number", Gson().toJson(defaultId)).apply()
                            primaryIdentity.postValue(defaultId)
                        }
                    } catch (e: JsonSyntaxException) {
                         // On malformed JSON nothing is posted and the stored value stays
                         // unchanged.
                         ErrorLogger.logError(e)
                    }
                }
                return Unit
            }
            else -> {
                val queryString = v as String?
                return if (queryString.isNullOrEmpty()) {
                    MutableLiveData(PagingData.empty<ContactRecord>())
                } else {
                    (
                        Pager(
                            config = ContactsRepository.pagingConfig(),
                            initialKey = null,
                            pagingSourceFactory = ContactsPagingSourceFactory(
                                viewModel.contactsRepository,
                                true,
                                queryString
                            )
                        )
                    ).liveData

                }
            }
        }

    }
}
