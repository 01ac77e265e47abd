package app.contactdetails

import action.ComposableAction
import android.content.Intent
import app.auth.DispatchRunnable
import app.contacts3.ContactDeleteTask
import app.functions.ContextFunction
import app.functions.MultiCaseFunction
import com.zenretro.contacts.contactdetails.ContactDetailsActivity
import com.zenretro.newnumber.GenerateNumberActivity
import disposal.DisposableHelper
import lookup.ObservableLookup
import mapping.ResultMapper
import registration.support.CallbackAdapter
import scheduling.AppSchedulers

class ContactDetailsAction(
    val activity: ContactDetailsActivity,
    val itemId: Int
) : ComposableAction {
    /**
     * Item 1 runs a lookup; every other item opens the number generation screen.
     */
    override fun invoke() {
        when (itemId) {
            0 -> {
                activity.startActivity(Intent(activity, GenerateNumberActivity::class.java))
            }
            1 -> {
                val viewModel = activity.viewModel
                val contact = activity.contact
                val disposables = viewModel.disposables
                // Without a contact id nothing is requested, so the click is silently ignored.
                if (contact?.id != null) {
                    // useCache picks a token-authenticated remote lookup; otherwise the lookup
                    // goes through the local contacts query.
                    if (viewModel.useCache) {
                        // The token is fetched first because the lookup chains on that request.
                        val tokenRequest = viewModel.tokenManager.fetchToken()
                        val lookup = ObservableLookup(
                            tokenRequest,
                            CallbackAdapter(ContextFunction(2, viewModel, contact), 6),
                            0
                        ).g(AppSchedulers.background)
                        // Subscriptions go into the view model's container so onCleared disposes
                        // them with the screen.
                        DisposableHelper.add(
                            disposables,
                            lookup.d(
                                CallbackAdapter(viewModel, 7),
                                CallbackAdapter(MultiCaseFunction(23), 8)
                            )
                        )
                    } else {
                        val lookupSource = ContactDeleteTask(viewModel.contactsPageQuery, contact.id)
                        // The local lookup runs on the background scheduler, keeping the query off
                        // the main thread.
                        val completable = ResultMapper(lookupSource, 2).e(AppSchedulers.background)
                        DisposableHelper.add(
                            disposables,
                            completable.b(
                                CallbackAdapter(MultiCaseFunction(21), 3),
                                DispatchRunnable(viewModel, 5)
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
