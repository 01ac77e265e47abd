package contacts.viewmodel

import android.widget.TextView
import androidx.navigation.b_2
import androidx.paging.Pager
import androidx.paging.liveData
import app.contacts3.ProviderFactory
import app.contacts3.ContactsRepository
import app.sip.SipManager
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.User
import com.zenretro.selectidentity.SelectIdentityActivity
import io.reactivex.disposables.Disposable

/*
 * The app's actions of the merged ActionDispatcher (ActionDispatcher.kt, left out: its other
 * classIds call renamed lambdas and internal members of Compose, Credentials, Navigation, Room and
 * Stripe): the contacts pagers (0, 1), the credits text (2), SIP unregistration (20) and dispose (21).
 */
// One-argument callback bound to receiver; classId selects which action runs.
class ActionDispatcher(@JvmField val receiver: Any?, @JvmField val classId: Int) : Function1<Any?, Any?> {

    /**
     * Every branch casts receiver and obj to the types that classId expects, so a mismatched pair
     * throws ClassCastException rather than being ignored.
     */
    override fun invoke(obj: Any?): Any? {
        // Each classId is a fixed contract with whoever built this instance; renumbering a branch
        // silently routes callers to a different action.
        return when (classId) {
            // Unlike branch 1, a null or empty phrase gets no special case here. It reaches the
            // paging source as given.
            0 -> {
                val contactsViewModel = receiver as ContactsViewModel
                // The query string is the search box's phrase: the server lists the company
                // contacts that match it (all of them for an empty phrase).
                val phoneNumber = obj as String?
                val repository = contactsViewModel.contactsRepository
                // A new Pager and LiveData are built on each call, so observers must switch to the
                // returned LiveData rather than keep the old one.
                Pager(ContactsRepository.pagingConfig(), pagingSourceFactory = ProviderFactory(repository, 0, phoneNumber)).liveData
            }
            // Reads the repository of the search view model; the query decides which paging source
            // is used.
            1 -> {
                val contactSearchViewModel = receiver as ContactSearchViewModel
                val phoneNumber2 = obj as String?
                val repository2 = contactSearchViewModel.contactsRepository
                // Null and empty queries both fall back to the full list, so clearing the search
                // box shows all contacts instead of no results.
                if (phoneNumber2 == null || phoneNumber2.length == 0) {
                    // Kind 1 of ProviderFactory takes no query and lists every contact.
                    Pager(ContactsRepository.pagingConfig(), pagingSourceFactory = ProviderFactory(repository2, 1)).liveData
                } else {
                    // A non-empty query goes to a filtering paging source that receives the raw
                    // string, untrimmed, so "  " is searched as typed.
                    Pager(ContactsRepository.pagingConfig(), pagingSourceFactory = b_2(4, repository2, false, phoneNumber2)).liveData
                }
            }
            2 -> {
                // The credit count is written into addIdentityButton, which must be a TextView;
                // obj must be a User.
                val selectIdentityActivity = receiver as SelectIdentityActivity
                (selectIdentityActivity.binding.addIdentityButton as TextView).setText((obj as User).credits.toString())
                // Branches that only cause side effects return Unit so the Function1 contract
                // still yields a value.
                Unit
            }
            20 -> {
                val sipManager = receiver as SipManager
                // The stored access token is sent as the credential for SIP unregistration; a
                // non-JwtTokenEntity value throws here.
                val it = obj as JwtTokenEntity
                // The result of unregisterSip is returned as is, not Unit.
                sipManager.api.unregisterSip(it.accessToken)
            }
            // obj is ignored here; only the receiver is used, and it must be a Disposable.
            21 -> {
                (receiver as Disposable).dispose()
                Unit
            }
            else -> throw IllegalArgumentException("no action $classId")
        }
    }
}
