/*
 * Routes LiveData updates to different screens, with kind choosing the target type and the meaning
 * of the value. Kind 0 shows the selected identity on the dial pad. Kind 1 diffs a new identity
 * list into the identities adapter. Kind 2 sets the call screen's label. Any other kind handles
 * number-generation results. Each branch casts target and t to the types it expects, so a
 * mismatched kind fails with ClassCastException.
 */
package chat

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import logging.ErrorLogger
import app.sip.BaseActivity
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.customelements.DialpadCustomView
import com.zenretro.newnumber.GenerateNumberActivity
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.ui.mainscreen.fragments.DialPadFragment
import com.zenretro.ui.mainscreen.fragments.IdentitiesFragment
import identity.list.IdentitiesDiffCallback
import state.ErrorMessage
import state.ErrorResult
import state.NumberGenerated
import state.ResourceMessageState
import java.io.Serializable
import java.util.Locale
import app.callui.CallFragment
import app.newnumber.ui.ActivityAction

class ObserverDispatch(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fr = target as DialPadFragment
                val it = t as Identity?

                (fr.binding?.firstView as TextView?)?.text = it?.label ?: ""
                fr.selectedIdentity = it

                it?.country?.let {
                    (fr.binding?.secondView as DialpadCustomView?)?.setNotDefaultCountry(it.uppercase(Locale.getDefault()))
                }
            }
            1 -> {
                val fr = target as IdentitiesFragment
                @Suppress("UNCHECKED_CAST")
                val it = t as List<Identity>?
                fr.insetsHelper!!.progressCont.visibility = View.GONE
                val adapter = fr.identitiesAdapter
                val newIdentities = it ?: emptyList()
                // The diff runs against the adapter's current list before it is replaced.
                // dispatchUpdatesTo then sends only the changed rows, so the order of these three
                // steps matters.
                val diffResult = DiffUtil.calculateDiff(IdentitiesDiffCallback(adapter.identities, newIdentities))
                adapter.identities = newIdentities
                diffResult.dispatchUpdatesTo(adapter)
                // The add button shows only for a non-null empty list. A null value is treated as
                // an empty list for the adapter but keeps the button hidden.
                if (it != null && it.isEmpty()) {
                    fr.binding!!.addIdentityButton.visibility = View.VISIBLE
                } else {
                    fr.binding!!.addIdentityButton.visibility = View.GONE
                }
            }
            2 -> {
                val fragment = target as CallFragment
                val it = t as String
                // The exact strings "0123456789" and "888888" are replaced by localized labels.
                // Any other value is shown as given.
                if ("0123456789" == it) {
                    fragment.binding!!.dialpadLabel.text = fragment.getString(R.string.demo_call)
                } else if ("888888" == it) {
                    fragment.binding!!.dialpadLabel.text = fragment.getString(R.string.voicmail_greeting_setup)
                } else {
                    fragment.binding!!.dialpadLabel.text = it
                }
            }
            else -> {
                val activity = target as GenerateNumberActivity
                // Both the message-based error and the resource-based error end in showError.
                // Unknown result types are only logged, with no visible change.
                when (val result = t as ErrorResult) {
                    is ErrorMessage -> activity.showError(result.message)
                    is ResourceMessageState -> {
                        val errorMsg = activity.getString(result.resId)
                        activity.showError(errorMsg)
                    }
                    is NumberGenerated -> {
                        val details = result.details
                        // Only the first entry is read. It carries the generated identity under
                        // "number_details".
                        val extras = arrayOf<Pair<String, Any?>>(Pair("number_details", details.identity))
                        val intent = Intent(activity, NumberDetailsActivity::class.java)
                        val extra = extras[0]
                        val key = extra.first
                        // The extra is stored by its runtime type, and the first matching branch
                        // wins. A value that is both Parcelable and Serializable is therefore
                        // stored as Parcelable.
                        when (val value = extra.second) {
                            is Int -> intent.putExtra(key, value)
                            is Long -> intent.putExtra(key, value)
                            is CharSequence -> intent.putExtra(key, value)
                            is String -> intent.putExtra(key, value)
                            is Parcelable -> intent.putExtra(key, value)
                            is Float -> intent.putExtra(key, value)
                            is Double -> intent.putExtra(key, value)
                            is Char -> intent.putExtra(key, value)
                            is Short -> intent.putExtra(key, value)
                            is Boolean -> intent.putExtra(key, value)
                            is Serializable -> intent.putExtra(key, value)
                            else -> {
                                // A null value is stored as a null Serializable. A non-null value
                                // of an unsupported type throws.
                                if (value != null) {
                                    throw IllegalArgumentException("Extra type for key \"$key\" is not supported")
                                }
                                intent.putExtra(key, null as Serializable?)
                            }
                        }
                        activity.startActivity(intent)

                        // Each field is read through details.identity with a safe call. For a null
                        // identity, weeklyCost.toString() yields the text "null", not a null
                        // value.
                        val params = Bundle().apply {
                            putString("country", details.identity?.country)
                            putString("cost", details.identity?.weeklyCost.toString())
                            putString("ring4_number", details.identity?.number)
                        }

                        activity.analytics?.logEvent("r4_number_generated", params)
                        // The activity finishes after the details screen starts, so going back
                        // does not return to the generator.
                        activity.finish()
                    }
                    is ErrorResult.Failure -> {
                        val string = activity.getString(result.messageRes)
                        BaseActivity.showMessage(activity, string)
                        // Only this failure branch hides the progress overlay. The other branches
                        // leave it as it was.
                        activity.bindingProgress.root.visibility = View.GONE
                    }
                    is ErrorResult.NoCredit -> {
                        val s = activity.getString(R.string.please_add_credit)
                        // The no-credit case asks the user to add credit through a dialog instead
                        // of a plain message.
                        activity.showDialog(s, false, ActivityAction(activity, 5))
                    }
                    else -> {
                        val ex = Throwable("Error command $result")
                        ErrorLogger.instance.error(ex)
                    }
                }
            }
        }
    }
}
