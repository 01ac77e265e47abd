/*
 * Runs a deferred action for the contact details screen, chosen by itemId. Items 0 and 2, and
 * every value other than 1, start GenerateNumberActivity. Item 1 starts background work for the
 * loaded contact. When useCache is true, it first asks for a valid token and then flatMaps into a
 * call for that contact. Otherwise it runs ContactDeleteTask against contactsPageQuery. Both
 * subscriptions go into the view model's disposables, which onCleared disposes.
 */
package app.contactdetails

import android.content.Intent
import app.auth.DispatchRunnable
import app.contacts3.ContactDeleteTask
import app.functions.ContextFunction
import app.functions.MultiCaseFunction
import com.zenretro.contacts.contactdetails.ContactDetailsActivity
import com.zenretro.newnumber.GenerateNumberActivity
import io.reactivex.Completable
import registration.support.CallbackAdapter
import app.rx.AppSchedulers

class ContactDetailsAction(
    val activity: ContactDetailsActivity,
    val itemId: Int
) : () -> Unit {
    override fun invoke() {
        when (itemId) {
            0 -> {
                activity.startActivity(Intent(activity, GenerateNumberActivity::class.java))
            }
            1 -> {
                val viewModel = activity.viewModelContactDetails
                val contact = activity.contact
                val disposables = viewModel.disposables
                // contact?.contactId != null is false both for a missing contact and for a missing
                // id, so item 1 does nothing in either case.
                if (contact?.contactId != null) {
                    if (viewModel.useCache) {
                        val tokenRequest = viewModel.tokenManager.getValidToken()
                        // The adapter is cast to the Rx Function type so flatMap accepts it. The
                        // token Single decides when the contact call runs, since that call only
                        // starts after a token is emitted.
                        val lookup = tokenRequest.flatMap(
                            CallbackAdapter(ContextFunction(2, viewModel, contact), 6)
                                as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>
                        ).subscribeOn(AppSchedulers.io)
                        disposables.add(
                            lookup.subscribe(
                                CallbackAdapter(viewModel, 7),
                                CallbackAdapter(MultiCaseFunction(23), 8)
                            )
                        )
                    } else {
                        val lookupSource = ContactDeleteTask(viewModel.contactsPageQuery, contact.contactId)
                        // fromAction runs the task only on subscription. subscribeOn moves it to
                        // the io scheduler. With no observeOn, the completion and error callbacks
                        // also run on that thread.
                        val completable = Completable.fromAction(lookupSource).subscribeOn(AppSchedulers.io)
                        disposables.add(
                            completable.subscribe(
                                DispatchRunnable(viewModel, 5),
                                CallbackAdapter(MultiCaseFunction(21), 3)
                            )
                        )
                    }
                }
            }
            2 -> {
                activity.startActivity(Intent(activity, GenerateNumberActivity::class.java))
            }
            else -> {
                activity.startActivity(Intent(activity, GenerateNumberActivity::class.java))
            }
        }
    }
}
