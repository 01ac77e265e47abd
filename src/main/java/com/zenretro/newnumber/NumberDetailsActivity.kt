/*
 * Shows one phone-number identity and lets the user edit, share, renew or delete it. The identity
 * comes either from the "to" number of a notification intent or from the parcelled
 * "number_details" extra, and bindIdentity renders it into the toolbar, formatted number, flag,
 * expiry text and subscription switch. Listeners are wired once in onCreate and hand off to
 * handler objects, which call back into public methods such as showEditDialog, updateState and
 * startOutboundCall. Rx subscriptions collect in disposable and delayed posts in mainHandler, and
 * onDestroy releases both along with the payment gateway.
 */
package com.zenretro.newnumber

import app.chat.timeline.DialogCallback
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.sip.BaseActivity
import app.bridge.ActionCallback
import com.google.gson.Gson
import com.zenretro.api.data.Identity
import com.zenretro.app.R
import com.zenretro.app.databinding.NumberDetailsActivityLayoutBinding
import com.zenretro.call.CallActivityMain
import com.zenretro.ui.mainscreen.BaseScreenActivity
import dagger.android.AndroidInjection
import app.contacts.EditLabelDialog
import app.contacts.MessageDialog
import app.contacts.SubscribeBottomDialog
import app.api.ResponseMapper
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.newnumber.ui.ActionFunction
import app.newnumber.ui.BundleClickListener
import app.newnumber.ui.CheckedChangeListener
import app.newnumber.ui.IdentityClickListener
import app.newnumber.ui.NumberDetailsClickListener
import app.newnumber.ui.NumberDetailsHandler
import logging.ErrorLogger
import app.auth.DispatchRunnable
import app.payment.StripeGateway
import state.LoadingCommand
import util.FlagResolver
import util.RelativeDateUtils
import app.identity2.PhoneNumberViewModel
import app.identity2.CallLogViewModelFactory
import app.identity2.ViewModelCallbacks

@Suppress(
    "NAME_SHADOWING",
    "SameParameterValue"
)
class NumberDetailsActivity : BaseActivity() {
    lateinit var binding: NumberDetailsActivityLayoutBinding
    lateinit var viewModelNumberDetails: PhoneNumberViewModel

    /**
     * Holds the last dialog built by showEditDialog and stays null until that method runs.
     */
    var labelDialog: EditLabelDialog? = null

    @Inject
    lateinit var viewModelFactoryNumberDetails: CallLogViewModelFactory

    @Inject
    lateinit var countryFlagMapper: FlagResolver

    @Inject
    lateinit var phoneNumberUtil: PhoneNumberUtil

    @Inject
    lateinit var dataMapper: RelativeDateUtils

    @Inject
    lateinit var stripeGateway: StripeGateway

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Subscriptions started by this activity; onDestroy disposes them so results stop reaching
     * views that no longer exist.
     */
    val disposable = CompositeDisposable()

    /**
     * Delayed work such as the subscribe prompt is posted here so onDestroy can cancel it in one
     * call.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of the injected fields, such as stripeGateway below
        // and the factory used to build the view model.
        AndroidInjection.inject(this)
        binding = NumberDetailsActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The gateway receives progressView, so the binding has to be inflated first.
        stripeGateway.init(this, binding.progressView)

        setSupportActionBar(binding.detailsNumberToolbar)
        setupActionBar()

        viewModelNumberDetails =
            ViewModelProvider(this, viewModelFactoryNumberDetails)[PhoneNumberViewModel::class.java]

        // Observing before the first-launch branch below sets statusEvents lets this handler
        // receive that LoadingCommand.
        viewModelNumberDetails.statusEvents.observe(this, NumberDetailsHandler(this, 0))

        val intent = intent
        // Notification launches carry only the target number, while other launches carry the whole
        // parcelled Identity.
        val isNotificationIntent = intent.getBooleanExtra("from_notification", false)

        if (isNotificationIntent) {
            // A missing "to" extra becomes an empty string, which is still passed to
            // fetchIdentity.
            val to = intent.getStringExtra("to") ?: ""
            fetchIdentity(to)
        } else {
            viewModelNumberDetails.apply {
                val identity = intent.getParcelableExtra<Identity>("number_details")

                // Without the extra, the lookup runs with an empty number.
                disposable += identitiesRepo.findIdentity(identity?.number ?: "")
                    .doOnSuccess { DispatchRunnable(this, 3).run() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        NumberDetailsHandler(this@NumberDetailsActivity, 3),
                        ActionFunction(0)
                    )

                (this.identity ?: identity)?.let {
                    // The number itself is the preference key. The first time a number is opened,
                    // LoadingCommand(0) is emitted and the key is stored, so later launches skip
                    // it. The view model's identity, once setIdentity has filled it, takes
                    // precedence over the intent extra.
                    if (!sharedPreferences.getBoolean(it.number, false)) {
                        statusEvents.value = LoadingCommand(0)
                        sharedPreferences.edit().putBoolean(it.number, true).apply()
                    }
                }
            }
        }

        viewModelNumberDetails.creditsLiveData.observe(this, NumberDetailsHandler(this, 4))

        binding.editPhoneName.setOnClickListener(NumberDetailsClickListener(this, 0))

        binding.shareNumber.setOnClickListener(NumberDetailsClickListener(this, 1))

        viewModelNumberDetails.apply {
            disposable += profileRepository.observeUser().subscribeOn(Schedulers.io())
                .subscribe(
                    ViewModelCallbacks(this, 1),
                    ActionFunction(5)
                )
        }

        // One Bundle instance is shared by both bundle listeners.
        val bundle = Bundle()
        binding.sevenDays.setOnClickListener(BundleClickListener(this, bundle, 0))

        binding.thortyDays.setOnClickListener(BundleClickListener(this, bundle, 1))

        binding.deleteNumber.setOnClickListener(NumberDetailsClickListener(this, 2))

        binding.switchDoNotDisturb.setOnCheckedChangeListener(CheckedChangeListener(this, 0))

        binding.balance.setOnClickListener(NumberDetailsClickListener(this, 3))

        binding.switchSubscribe.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
    }

    override fun onDestroy() {
        stripeGateway.dispose()
        disposable.dispose()
        // A null token removes every pending callback and message, including a subscribe prompt
        // that is still waiting out its 250 ms delay.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation explicitly starts the main screen and finishes this activity instead
            // of relying on the back stack.
            android.R.id.home -> {
                startActivity(Intent(this, BaseScreenActivity::class.java))
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Resets the spinner each time the activity returns to the foreground.
        binding.progressView.visibility = View.GONE

        viewModelNumberDetails.apply {
            identity?.let {
                // The key is the number written twice, so "+15550100" becomes
                // "+15550100+15550100". While that key is true, every resume refetches the
                // identity. updateSubscriptionSwitch clears it once the status is "activated". The
                // !! throws if the stored identity has no number.
                if (sharedPreferences.getBoolean(it.number + it.number, false)) {
                    fetchIdentity(it.number!!)
                }
            }
        }

        // An empty stored secret means there is nothing to refresh, so the call is skipped.
        sharedPreferences.getString("intent_secret", "")?.let {
            if (it.isEmpty()) {
                return@let
            }
            stripeGateway.refreshEphemeralKey(it)
        }
    }

    fun showEditDialog() {
        // While a subscribe prompt is pending, the dialog opens with an empty label instead of the
        // current title.
        val labelText = if (sharedPreferences.getBoolean("should_show_subscribe", false)) "" else {
            binding.detailsToolBarTitle.text.toString()
        }
        val callback = ActionCallback(12, this, false, NumberDetailsHandler(this, 1))

        labelDialog = EditLabelDialog().apply {
            arguments = Bundle().apply {
                putString("label_input", labelText)
            }
            this.labelCallback = callback
        }

        // Not cancelable, so the dialog can only close through its callback.
        labelDialog?.isCancelable = false
        labelDialog?.show(supportFragmentManager, "EDIT_DIALOG")
    }

    /**
     * Maps the subscription status onto the switch. "expired" shows as checked, just like
     * "activated", which mirrors isSubscriptionActive. A null identity, an empty number or an
     * unknown status unchecks the switch but leaves its enabled state untouched.
     */
    fun updateSubscriptionSwitch(identity: Identity?) {
        val number = identity?.number
        if (identity == null || number.isNullOrEmpty()) {
            binding.switchSubscribe.isChecked = false
            return
        }

        when (identity.subscriptionStatus) {
            "none" -> {
                binding.switchSubscribe.isEnabled = true
                binding.switchSubscribe.isChecked = false
            }

            "expired" -> {
                binding.switchSubscribe.isEnabled = true
                binding.switchSubscribe.isChecked = true
            }

            "activated" -> {
                binding.switchSubscribe.isEnabled = true
                binding.switchSubscribe.isChecked = true
                // Clearing the doubled-number flag stops onResume from refetching on every return.
                if (sharedPreferences.getBoolean(identity.number + identity.number, false)) {
                    sharedPreferences.edit().putBoolean(identity.number + identity.number, false)
                        .apply()
                }
            }

            "blocked" -> {
                // Only "blocked" disables the switch.
                binding.switchSubscribe.isEnabled = false
                binding.switchSubscribe.isChecked = false
            }

            else -> {
                binding.switchSubscribe.isChecked = false
            }
        }
    }

    /**
     * A successful result goes to handler code 2 on the main thread, and errors go to the
     * ResponseMapper lambda.
     */
    fun fetchIdentity(number: String) {
        disposable += viewModelNumberDetails.identitiesRepo.findIdentity(number)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NumberDetailsHandler(this, 2)
            ) { ResponseMapper(29)(it) }
    }

    /**
     * Every field is read null-safely, so a null identity produces empty or default views rather
     * than a crash.
     */
    fun bindIdentity(identity: Identity?) {
        binding.progressView.visibility = View.GONE

        binding.detailsToolBarTitle.setText(identity?.label)

        // The uppercased country serves as the parse region. Any Throwable, whether a parse
        // failure or null input, falls back to the raw number or an empty string.
        binding.callFrom.text = try {
            phoneNumberUtil.format(
                phoneNumberUtil.parse(
                    identity?.number,
                    identity?.country?.uppercase(Locale.getDefault())
                ),
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
            )
        } catch (t: Throwable) {
            identity?.number.orEmpty()
        }

        binding.countryFlag.setImageResource(
            FlagResolver.getFlagResource(identity?.country?.uppercase(Locale.getDefault()))
        )

        binding.switchDoNotDisturb.isChecked = identity?.paused == true

        // The expiry is parsed as a UTC timestamp with milliseconds and a literal Z, then
        // formatted in the device's default zone and locale. A parse failure is logged and shows
        // empty text.
        binding.expiresText.text = identity?.dateExpire?.let { activityDate ->
            try {
                val parsedDate =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
                        timeZone = TimeZone.getTimeZone("GMT")
                    }.parse(activityDate)
                val formatter = SimpleDateFormat("EEEE dd MMMM yyyy ',' hh:mm a", Locale.getDefault())
                parsedDate?.let(formatter::format) ?: ""
            } catch (e: ParseException) {
                ErrorLogger.logError(e)
                ""
            }
        }.orEmpty()

        binding.subThree.text =
            getString(R.string.month_sub,
                "${identity?.subscriptionCoast} ${identity?.subscriptionCurrency?.uppercase(Locale.getDefault())}")

        // toHours truncates, so 23 h 59 m left gives 23 and counts as expiring soon, while 30 h
        // gives 30 and does not. An expiry already past gives a negative value and is also red.
        val relativeTime = RelativeDateUtils.parseDate(identity?.dateExpire)
        val isExpiringSoon =
            TimeUnit.MILLISECONDS.toHours(relativeTime.time - System.currentTimeMillis()) < 24

        // The explanation is shown only once the expiry has passed. INVISIBLE keeps its layout
        // space while it is hidden.
        val isValid = relativeTime.after(Date())

        binding.explanation.visibility = if (isValid) View.INVISIBLE else View.VISIBLE

        binding.brownBackground.setBackgroundColor(getColor(if (isExpiringSoon) R.color.red else R.color.bay_color_top))

        // A valid expiry shows "renews" when the status is activated and "expires" for any other
        // status. A past expiry always shows "expired".
        binding.expiresLabel.text = getString(
            when {
                isValid && identity?.subscriptionStatus == "activated" -> R.string.renews
                isValid -> R.string.expires
                else -> R.string.expired
            }
        )

        updateSubscriptionSwitch(identity)

        // Listeners are rebound on each bind so they capture the identity currently shown.
        binding.demoCall.setOnClickListener(IdentityClickListener(this, identity, 0))

        binding.recordGreet.setOnClickListener(IdentityClickListener(this, identity, 1))
    }

    companion object {
        /**
         * Runs at most once per flag: it skips blocked identities and clears
         * "should_show_subscribe" right after posting the delayed prompt. It also saves the
         * identity as JSON under "primary_number", but only when nothing has been saved there yet.
         */
        fun showSubscribePrompt(activity: NumberDetailsActivity) {
            activity.viewModelNumberDetails.let {
                if (it.identity?.subscriptionStatus != "blocked" &&
                    activity.sharedPreferences.getBoolean(
                        "should_show_subscribe",
                        false
                    )
                ) {
                    activity.mainHandler.postDelayed(androidx.compose.material.ripple.a_2(activity, 27), 250)
                    activity.sharedPreferences.edit().putBoolean("should_show_subscribe", false)
                        .apply()
                    val savedNumber = it.sharedPreferences.getString("primary_number", "")
                    if (savedNumber.isNullOrEmpty()) {
                        it.sharedPreferences.edit().putString("primary_number", Gson().toJson(it.identity))
                            .apply()
                    }
                }
            }
        }

        /**
         * Both "activated" and "expired" count as active, and a null identity gives false.
         */
        fun isSubscriptionActive(identity: Identity?): Boolean {
            return identity?.subscriptionStatus == "activated" || identity?.subscriptionStatus == "expired"
        }
    }

    /**
     * The identity is stored in the view model first, because handlers and onResume read it from
     * there. The 30-day price is weeklyCost times 3, so a weeklyCost of 5 shows 15.
     */
    fun setIdentity(identity: Identity) {
        viewModelNumberDetails.identity = identity

        binding.coast7days.text =
            getString(R.string.credit_coast, identity.weeklyCost.toString())

        binding.coast30days.text =
            getString(R.string.credit_coast, (identity.weeklyCost * 3).toString())

        bindIdentity(identity)
    }

    fun updateState(renew: Boolean) {
        viewModelNumberDetails.apply {
            val identity = this.identity
            if (renew) {
                // The relative time is a pair whose two parts are joined with a space into the
                // confirmation title.
                val dateExpire = dataMapper.getRelativeTime(identity?.dateExpire)

                SubscribeBottomDialog.create(
                        getString(R.string.expiration_title_confirm,
                            "${dateExpire.first} ${dateExpire.second}"),
                        "",
                        this.identity,
                        ActionCallback(11, this@NumberDetailsActivity, false, identity),
                    ).show(supportFragmentManager, "CONFIRM_DIALOG")
            } else {
                val message = getString(R.string.unsubscribe_message)

                MessageDialog.create(
                    DialogCallback(this@NumberDetailsActivity, 1),
                    message,
                    true
                ).apply {
                    isCancelable = false
                    show(supportFragmentManager, "FLEX_DIALOG")
                }
                // The identity is unchanged here, so the switch is reset to match the stored
                // status rather than the user's toggle.
                updateSubscriptionSwitch(identity)
            }
        }
    }

    fun startOutboundCall(identity: Identity?, number: String) {
        viewModelNumberDetails.let {
            // This subscription is added to the view model's disposable, not the activity's, so
            // onDestroy here does not cancel it. It runs on io with no observeOn, and the call
            // screen starts without waiting for it.
            it.disposable += it.tokenManager.getValidToken()
                .flatMap { token -> ViewModelCallbacks(it, 5)(token) as SingleSource<Any?> }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    ActionFunction(7),
                    ActionFunction(8))
        }

        // "from" is this identity's own number and "to" is the dialled number. The activity then
        // finishes, so going back from the call does not return here.
        startActivity(Intent(this, CallActivityMain::class.java).apply {
            putExtra("from", identity?.number)
            putExtra("to", number)
            putExtra("type_of_call", "outbound_call")
        })
        finish()
    }
}
