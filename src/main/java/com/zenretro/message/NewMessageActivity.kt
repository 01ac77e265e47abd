/*
 * Lets the user choose a recipient for a new message from the current identity. It shows the
 * identity's number and flag, debounces text typed into the search field and passes each query to
 * NewMessageLambda, checks typed numbers against the identity's country, and opens ChatTimeline
 * with the chosen number. onCreate wires the view model, adapter and click routes once. onResume
 * attaches the text watcher, editor listener and search stream, and onPause detaches and disposes
 * them, so repeated resumes do not stack listeners or subscriptions. applyNumber stores a valid
 * number in selectedNumber, which openChat then sends as the "to" extra.
 */
package com.zenretro.message

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.sip.BaseActivity

import app.ui.InputTextWatcher

import com.zenretro.api.data.Identity
import com.zenretro.chat.ChatTimeline

import dagger.android.AndroidInjection

import ui.binding.ActivityNewMessageBinding

import io.michaelrocks.libphonenumber.android.NumberParseException

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import util.FlagResolver
import util.RelativeDateUtils

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber as ParsedContact

import app.tasks.NewMessageEditorListener
import app.tasks.NewMessageLambda
import app.contact.ContactRecord
import androidx.paging.PagingData

import app.textwatch.TextViewTextChangeObservable

import app.identity.IdentityViewModel
import app.identity.IdentityViewModelFactory

import logging.ErrorLogger

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable

import permissions.PermissionChecker

import app.contacts4.NewMessageAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

class NewMessageActivity : BaseActivity() {
    @Inject
    lateinit var flagResolver: FlagResolver
    @Inject
    lateinit var factoryNewMessage: IdentityViewModelFactory
    lateinit var viewModelNewMessage: IdentityViewModel
    @Inject
    lateinit var phoneNumberUtil: PhoneNumberUtil
    /**
     * Starts as the empty disposable so onPause can dispose it even before onResume has built a
     * subscription.
     */
    private var searchDisposable: Disposable = EmptyDisposable.INSTANCE
    @Inject
    lateinit var relativeDateUtils: RelativeDateUtils
    /**
     * Set only by applyNumber after a match, in E.164 form. A later failed attempt leaves the
     * previous value, which openChat still uses.
     */
    private var selectedNumber: String = ""
    var identity: Identity? = null
    /**
     * Holds the last non-empty debounced query. Clearing the field does not reset it.
     */
    var searchQuery = ""
    /**
     * While true, the search stream drops text changes before the debounce, so they never reach
     * NewMessageLambda.
     */
    var isSearching = false
    lateinit var adapter: NewMessageAdapter
    private val editorActionListener = NewMessageEditorListener(this)
    /**
     * Shared main-thread handler whose pending callbacks onStop clears.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    lateinit var binding: ActivityNewMessageBinding

    private lateinit var searchWatcher: InputTextWatcher

    companion object {
        const val defaultRequestCode = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        binding = ActivityNewMessageBinding.inflateNewMessage(layoutInflater)
        // The view model is scoped to this activity through the injected factory, so it outlives
        // configuration changes.
        viewModelNewMessage = ViewModelProvider(this, factoryNewMessage).get(IdentityViewModel::class.java)
        setContentView(binding.root)
        setSupportActionBar(binding.bvNavigationToolBar as Toolbar)
        setupActionBar()
        (binding.drawerContainer as EditText).imeOptions = EditorInfo.IME_ACTION_DONE
        adapter = NewMessageAdapter(1, phoneNumberUtil) { NewMessageLambda(this, 0)(it) }
        (binding.lifetimeGroup as RecyclerView).adapter = adapter
        // Fires on each loadIdentities result from onResume. A null identity sends the user to the
        // identities screen and closes this one, because applyNumber and openChat rely on the
        // identity's country and number.
        viewModelNewMessage.primaryIdentity.observe(this, Observer {
            identity = it
            binding.lifetimeSevenday.text = identity?.number
            (binding.btnStartNewChat as ImageView).setImageResource(FlagResolver.getFlagResource(identity?.country))
            if (identity == null) {
                Browser.route(this, Browser.identities)
                finish()
            }
        })
        with(binding){
            lifetimeOneday.setOnClickListener { Browser.route(this@NewMessageActivity, Browser.pricing) }
            drawer.setOnClickListener {
                Browser.route(this@NewMessageActivity, Browser.identityAdd)
            }
        }

        // Asks for contact access on each creation. The result callback does nothing, so the
        // screen carries on whether or not access is granted.
        PermissionChecker.init(this)
                .requestFor(Manifest.permission.READ_CONTACTS)
                .request { _, _, _ -> }
        // Created here but attached only in onResume and removed in onPause.
        searchWatcher = InputTextWatcher(this)
    }

    override fun onPause() {
        hideKeyboard((binding.drawerContainer as EditText))
        (binding.drawerContainer as EditText).removeTextChangedListener(searchWatcher)
        (binding.drawerContainer as EditText).setOnEditorActionListener(null)
        // Ends the debounce stream so a pending query cannot fire while paused. onResume builds a
        // new one.
        searchDisposable.dispose()
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        (binding.drawerContainer as EditText).requestFocus()
        binding.drawer.isEnabled = true
        // Reloads identities on each resume, which triggers the identity observer again.
        viewModelNewMessage.loadIdentities()
        (binding.drawerContainer as EditText).addTextChangedListener(searchWatcher)
        (binding.drawerContainer as EditText).setOnEditorActionListener(editorActionListener)
        // Example: typing "ann" quickly emits "ann" once, 500 ms after the last key. Erasing the
        // field emits "", which hides the hint view and clears the list with empty paging data.
        searchDisposable = TextViewTextChangeObservable((binding.drawerContainer as EditText))
                .map { it.text.toString() }
                .filter { !isSearching }
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it != "") {
                        searchQuery = it
                        binding.tvLifeTimeOneday.visibility = View.VISIBLE
                        NewMessageLambda(this, 2)(it)
                    } else {
                        binding.tvLifeTimeOneday.visibility = View.GONE
                        NewMessageLambda(this, 3)(PagingData.empty<ContactRecord>())
                    }
                }
                .subscribe({ }, { error -> ErrorLogger.log(error) })
    }

    /**
     * Drops every callback and message queued on mainHandler, so none of them runs after the
     * screen stops.
     */
    override fun onStop() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    // Parses the number and keeps it formatted when it is valid for the identity's country
    fun applyNumber(result: String, appendPlus: Boolean): Boolean {
        // Each branch yields true only when the parsed number's region equals the identity's
        // country, with both compared in upper case. A parse failure is logged and the method
        // returns false.
        try {
            var isValidNumber = false
            val phoneNumber: ParsedContact
            when {
                appendPlus -> {
                    // Bare digits get a "+" so they are read as starting with a country code. For
                    // example, "447700900123" with a "gb" identity becomes "+447700900123" with
                    // region GB, which matches. This branch skips isValidNumber and compares only
                    // the region.
                    phoneNumber = phoneNumberUtil.parse("+" + result, identity?.country?.uppercase(Locale.getDefault()) ?: "US")
                    isValidNumber = phoneNumberUtil.getRegionCodeForNumber(phoneNumber)
                            ?.uppercase(Locale.ROOT).let { it != null && it == identity?.country?.uppercase(Locale.ROOT) }

                }
                result.startsWith("+", true) -> {
                    // A leading "+" already carries the country code, so no default region is
                    // given.
                    phoneNumber = phoneNumberUtil.parse(result, "")
                    if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                        isValidNumber = phoneNumberUtil.getRegionCodeForNumber(phoneNumber)
                                .uppercase(Locale.ROOT) == identity?.country?.uppercase(Locale.ROOT)
                    }
                }
                result.startsWith("00", true) -> {
                    // Replaces only the leading "00", so "0044 2000" becomes "+44 2000".
                    val number = "+" + result.substring(2)
                    phoneNumber = phoneNumberUtil.parse(number, "")
                    if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                        isValidNumber = phoneNumberUtil.getRegionCodeForNumber(phoneNumber)
                                .uppercase(Locale.ROOT) == identity?.country?.uppercase(Locale.ROOT)
                    }

                }
                else -> {
                    // A national number is read in the identity's country. For example, "07700
                    // 900123" with a "gb" identity parses as a GB number.
                    phoneNumber = phoneNumberUtil.parse(result, identity?.country?.uppercase(Locale.getDefault()) ?: "")
                    if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                        isValidNumber = phoneNumberUtil.getRegionCodeForNumber(phoneNumber)
                                .uppercase(Locale.ROOT) == identity?.country?.uppercase(Locale.ROOT)
                    }
                }
            }
            if (isValidNumber) {
                // E.164 has no spaces or separators, e.g. "+447700900123".
                selectedNumber = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
            }
            return isValidNumber

        } catch (e: NumberParseException) {
            ErrorLogger.log(e)
        }
        return false
    }


    /**
     * Opens an outgoing chat from the identity's number to selectedNumber, then closes this
     * screen.
     */
    fun openChat() {
        // The regex strips characters such as "+", so "+447700900123" is sent as "447700900123".
        startActivity(Intent(this, ChatTimeline::class.java)
                .putExtra("from", identity?.number)
                .putExtra("is_incoming", false)
                .putExtra("to", selectedNumber.replace(Regex("[^A-Za-z0-9\\\\s]"), "")))
        finish()
    }
}
