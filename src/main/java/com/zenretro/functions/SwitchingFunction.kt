/*
 * Runs one of several callbacks, chosen by an integer: it formats collection and map entries,
 * forwards file paths, updates screen text and search, keeps a saved primary identity in step with
 * a new list, fills a country picker, or looks up a contact from a cursor row. Each call casts
 * target and argument to the types its case expects, so a wrong pairing throws ClassCastException.
 */
package com.zenretro.functions

import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zenretro.api.data.Identity
import com.zenretro.api.data.User
import com.zenretro.contacts.ContactsFragment
import com.zenretro.helpers.spinner.CustomSpinner
import com.zenretro.pricing.PricingActivity
import com.zenretro.registration.newflow.ChooseNumberFragment
import app.contactdetails.ContactDetailsViewModel
import app.contacts3.ContactsQuery
import logging.ErrorLogger
import okio.ForwardingFileSystem
import okio.Path
import spinnerkit.PickerType
import util.FlagResolver
import app.result.MultiCallback

/** One [Function1] shared by several callbacks; [kind] picks which one runs against [target]. */
class SwitchingFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 6 are matched explicitly; any other value falls to the contact lookup at the end.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (target as ForwardingFileSystem).onPathResult(p1 as Path, "listRecursively")
        // An element that is the collection itself is written as a placeholder, so printing it
        // does not recurse into its own text.
        1 -> if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
        2 -> (target as AbstractMap<*, *>).let { map ->
            val entry = p1 as Map.Entry<*, *>
            // Key and value are checked separately, so an entry pointing back at its own map
            // prints the placeholder on that side only.
            val key = entry.key
            val value = entry.value
            StringBuilder()
                .append(if (key === map) "(this Map)" else key.toString())
                .append('=')
                .append(if (value === map) "(this Map)" else value.toString())
                .toString()
        }
        3 -> (target as PricingActivity).let {
            // Returns Unit explicitly because the result is typed Any?.
            it.binding.balance.text = (p1 as User).credits.toString(); Unit
        }
        4 -> (target as ContactsFragment).applySearch((p1 as CharSequence).toString()).let { Unit }
        5 -> (target as ContactDetailsViewModel).let {
            val identities = p1 as List<Identity?>
            val mutableLiveData = it.identityLiveData
            val contactsModel = it.sharedPreferences
            val primaryNumberUnparsed = contactsModel.getString("primary_number", "")
            // Parsing runs when a primary number is saved or the list is empty; with nothing saved
            // and identities present, the else branch stores the first identity.
            if (!primaryNumberUnparsed.isNullOrEmpty() || identities.isEmpty()) {
                try {
                    val primaryNumber = Gson().fromJson(primaryNumberUnparsed, Identity::class.java)
                    // Example: if the saved number equals the second identity's number, that
                    // identity is saved again and posted; if none match, the first is used.
                    val match = identities.firstOrNull { identity -> identity?.number == primaryNumber.number }
                    if (match != null) {
                        contactsModel.edit().putString("primary_number", Gson().toJson(match)).apply()
                        mutableLiveData.postValue(match)
                    } else if (identities.isNotEmpty()) {
                        val first = identities[0]
                        contactsModel.edit().putString("primary_number", Gson().toJson(first)).apply()
                        mutableLiveData.postValue(first)
                    }
                } catch (e: JsonSyntaxException) {
                    // Malformed saved JSON is logged, and the saved value and the LiveData are
                    // left as they were.
                    ErrorLogger.logger.log(e)
                }
            } else identities[0].also { first ->
                contactsModel.edit().putString("primary_number", Gson().toJson(first)).apply()
                mutableLiveData.postValue(first)
            }
            Unit
        }
        6 -> (target as ChooseNumberFragment).let { chooseNumberFragment ->
            val spinner = chooseNumberFragment.binding!!.countryDropdown as CustomSpinner
            // Each pair's first element is a country code that becomes a localized name; the
            // second element is carried over as is.
            val items = (p1 as List<Pair<*, *>>).map {
                Pair(chooseNumberFragment.getString(
                        FlagResolver.getCountryNameResource(it.first as String)), it.second)
            }.toTypedArray<Any>()
            PickerType.COUNTRY
            spinner.setItems(items)
            (chooseNumberFragment.binding!!.countryDropdown as CustomSpinner)
                .setOnItemSelectedListener(MultiCallback(chooseNumberFragment, 25))
            Unit
        }
        else -> (target as ContactsQuery).let { query ->
            val cursor = p1 as Cursor
            // Reads the contact_id column of the cursor's current row as a long.
            query.findContactById(cursor.getLong(cursor.getColumnIndex("contact_id")))
        }
    }
}
