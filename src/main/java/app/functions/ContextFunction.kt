/*
 * Bundles unrelated one-argument callbacks in one class. kind picks the branch, owner and extra
 * are captured objects that each branch casts to fixed types, and value is the call-time argument.
 * The secondary constructor fixes kind 4 with an AreaAdapter and the full area list, and it drops
 * the fragment argument.
 */
package app.functions

import android.provider.ContactsContract
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import app.regions.AreaAdapter
import com.zenretro.api.data.Area
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.UploadResponce
import com.zenretro.registration.newflow.ChooseNumberFragment
import com.zenretro.registration.newflow.ConfirmCodeFragment
import io.reactivex.Completable
import registration.callbacks.ConfirmCodeCallback
import confirmation.ConfirmCodeFailureListener
import app.contacts3.ContactsRepository
import app.contactdetails.ContactDetailsViewModel
import app.regions.AreaDiffCallback
import app.contact.ContactRecord
import retrofit2.Response
import registration.support.CallbackAdapter
import app.message.store.MessageDb
import com.google.android.gms.tasks.TaskExecutors
import ui.HandlerHost
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import java.util.Objects

class ContextFunction(
        private val kind: Int,
        private val owner: Any?,
        private val extra: Any?
) : (Any?) -> Any? {
    constructor(e: AreaAdapter, fragment: ChooseNumberFragment, f: List<Area>):this(4, e, f)

    @Suppress("NAME_SHADOWING")
    override fun invoke(value: Any?): Any? = when (kind) {
        // A 200 response stores the returned upload URL for this message, and that URL may be
        // null. Any other code yields an error Completable with the status message and code.
        0 -> run {
            owner as ChatTimelineViewModel
            extra as MessageDb
            val response = value as Response<*>
            if (response.code() == 200) {
                owner.repositoryMessage.setUploadUrl(extra, (response.body() as UploadResponce?)?.url)
            } else {
                Completable.error(Throwable("S3 upload error ${response.message()} error code ${response.code()}"))
            }
        }
        // removeCallbacks cancels only the same Runnable instance that was posted.
        1 -> run {
            owner as HandlerHost
            extra as Runnable
            owner.handler.removeCallbacks(extra)
            Unit
        }
        // phones is keyed by the localized mobile type label, which is built here from resources.
        // If no entry exists, an empty phone is sent.
        2 -> run {
            owner as ContactDetailsViewModel
            extra as ContactRecord
            val value = value as JwtTokenEntity
            owner.ringFourApi.deleteContact(value.accessToken,
                    (extra.phones.get(ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                            owner.application.applicationContext.resources,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                            ""
                    ).toString()) as String?)
                            ?: ""
            )
        }
        // areaCode falls back to -1 when no area is given. The popup is dismissed after the choice
        // is applied.
        3 -> {
            owner as ChooseNumberFragment
            extra as PopupWindow
            val area = (value as Area?).also { Objects.toString(it) }
            (owner.binding!!.searchArea as TextView).text = "${area?.city} ${area?.code}"
            owner.viewModel.areaCode = area?.code ?: -1
            extra.dismiss()
            Unit
        }
        // Filters the full list, not the shown one, so shortening the query widens the results,
        // and an empty query restores everything. Matching ignores case over city, state and code
        // digits, e.g. the query "21" keeps code 212. The diff runs against the old areas before
        // they are replaced, then updates only the changed rows.
        4 -> run {
            owner as AreaAdapter
            var filtered = (extra as List<Area>).toMutableList()
            val query = (value as CharSequence).toString()
            if (query.isNotEmpty()) {
                filtered = filtered.filter {
                    it.city.contains(query, true) or
                            (it.state ?: "").contains(query, true) or
                            it.code.toString().contains(query, true)
                }.toMutableList()
            }
            val result = DiffUtil.calculateDiff(AreaDiffCallback(owner.areas, filtered))
            owner.areas = filtered
            result.dispatchUpdatesTo(owner)
            Unit
        }
        5 -> run {
            owner as ConfirmCodeFragment
            extra as SmsRetrieverClient
            // Starts the SMS retriever, which reads the code SMS for this app.
            val task = extra.startSmsRetriever()
            // Success is delivered on the main thread through a ConfirmCodeCallback wrapped in a
            // CallbackAdapter. Failure goes to ConfirmCodeFailureListener.
            val listener = CallbackAdapter(ConfirmCodeCallback(owner, 2), 13)
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)
            task.addOnFailureListener(ConfirmCodeFailureListener(owner))
            Unit
        }

        else -> run {
            // Swaps in the repository's display name only when the value equals the captured
            // string. Other values pass through unchanged.
            owner as String
            extra as ContactsRepository
            (value as String).run {
                if(this == owner) extra.contactsPageQuery.getDisplayName(owner) else this
            }
        }
    }
}
