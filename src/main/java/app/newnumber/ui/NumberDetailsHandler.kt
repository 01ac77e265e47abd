/*
 * Implements a Kotlin function, a LiveData Observer and an Rx Consumer at once, and both callbacks
 * forward to invoke, so one instance can be given to either kind of source. The type set at
 * construction picks the job: handling result commands, renaming the number, binding or storing an
 * Identity, or showing credit state. Renaming updates the toolbar title at once and sends the new
 * label over the network in the background.
 */
package app.newnumber.ui

import android.view.View
import android.widget.Toast
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.newnumber.NumberDetailsActivity
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import app.identity2.LabelUpdater
import app.identity2.ViewModelCallbacks
import state.ErrorMessage as Error
import state.LoadingCommand
import state.ErrorMessage
import state.ErrorResult
import state.Success
import logging.ErrorLogger

class NumberDetailsHandler(private val activity: NumberDetailsActivity, private val type: Int) : Function1<Any?, Unit>, androidx.lifecycle.Observer<Any?>, io.reactivex.functions.Consumer<Any?> {

    override fun onChanged(value: Any?) = invoke(value)

    override fun accept(t: Any?) = invoke(t)

    override fun invoke(item: Any?) {
        when (type) {
            0 -> {
                item as ErrorResult
                // The progress view is hidden for every result before branching, so no outcome
                // leaves it showing.
                activity.binding.progressView.visibility = View.GONE
                when (item) {
                    is Success -> {
                        Toast.makeText(activity, activity.getString(R.string.success), Toast.LENGTH_SHORT)
                            .show()
                        // After a success the identity is fetched again by its number, with
                        // orEmpty covering the case where no identity is loaded.
                        activity.fetchIdentity(activity.viewModelNumberDetails.identity?.number.orEmpty())
                    }
                    is ErrorResult.FailedToSetStatus -> activity.binding.switchDoNotDisturb.isChecked = false
                    is Error -> Toast.makeText(activity, item.message, Toast.LENGTH_SHORT).show()
                    is ErrorResult.FinishCommand -> activity.finish()
                    is ErrorMessage -> Toast.makeText(activity, item.message, Toast.LENGTH_SHORT)
                        .show()
                    is LoadingCommand -> activity.showEditDialog()
                    else -> ErrorLogger.report(Throwable("Error command $item"))
                }

            }
            1 -> {
                val value = item as String
                val binding = activity.binding
                // The request is skipped when the label is unchanged or empty, so typing the
                // current title again sends nothing.
                if (binding.detailsToolBarTitle.text.toString() != value && value.isNotEmpty()) {
                    val viewModel = activity.viewModelNumberDetails
                    val updateLabel = LabelUpdater(viewModel, value, 0)
                    val onSuccess = LabelUpdater(viewModel, value, 1)
                    val onError = ViewModelCallbacks(viewModel, 2)
                    viewModel.disposable.add(
                        viewModel.tokenManager.getValidToken()
                            .flatMap { token -> updateLabel(token) as SingleSource<*> }
                            .subscribeOn(Schedulers.io())
                            .subscribe({ onSuccess(it) }, { onError(it) })
                    )
                    // The title is set right after subscribing, without waiting for the server
                    // reply.
                    activity.binding.detailsToolBarTitle.setText(value)
                }
            }
            2 -> {
                val value = item as Identity
                activity.bindIdentity(value)
            }
            3 -> {
                val value = item as Identity
                activity.setIdentity(value)
            }
            else -> {
                val value = item as Pair<*, *>?
                activity.binding.credits.text = "" + (value?.first as Int?)
                activity.binding.credits.visibility = View.GONE
                // The low-credit warning and the top-up button are hidden only when the pair's
                // second value is true; false, null or a null pair shows them. For example,
                // Pair(5, true) hides both.
                activity.binding.lowCredits.visibility = if (value?.second == true) View.GONE else View.VISIBLE
                activity.binding.topUp.visibility = if (value?.second == true) View.GONE else View.VISIBLE
            }
        }
    }
}
