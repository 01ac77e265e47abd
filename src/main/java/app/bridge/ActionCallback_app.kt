/*
 * Serves as one callback object for several unrelated hosts, with kind deciding what the untyped
 * fields first and second hold. The payment and dismiss methods drive a subscription for a number
 * from a chat screen (kind 10) or a number details screen (other kinds). The Facebook methods
 * report a login outcome and pass its token on, handle fills a map of phone metadata, and
 * buildPermissionRequest sorts permissions into a new PermissionBuilder. No method checks that the
 * fields match the kind, so each cast needs the host its kind expects.
 */
package app.bridge

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.contacts.DismissListener
import app.keys.KeyExtractor
import app.keys.KeyHandler
import app.permission.PermissionBuilder
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.zenretro.api.data.Identity
import com.zenretro.api.data.Pricing
import com.zenretro.chat.ChatTimeline
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.registration.RegistrationActivity
import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import logging.ErrorLogger
import payments.PaymentListener
import permissions.SpecialPermissions

/*
 * The app's kinds of the merged ActionCallback (ActionCallback.kt, left out: its other kinds read
 * kotlinx.serialization, Glide, Crashlytics, DataTransport and YubiKit internals): the permission
 * request (0), the paid-plan dialogs of ChatTimeline and NumberDetailsActivity (10 to 12), the
 * phone-metadata map (13) and RegistrationActivity's Facebook login (28).
 */
class ActionCallback : PaymentListener, DismissListener, KeyHandler, FacebookCallback<LoginResult> {
    // Selects which of the combined callback roles this instance plays.
    @JvmField
    val kind: Int
    /**
     * first holds an Identity or null for the paid-plan kinds, a KeyExtractor for kind 13, a
     * sign-in Bundle for kind 28, or a Fragment or null for permission requests. second holds the
     * matching ChatTimeline, NumberDetailsActivity, ConcurrentHashMap, RegistrationActivity or
     * FragmentActivity.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The Boolean is not stored, and the order flips: the argument named first goes to the field
     * second, and the argument named third goes to the field first.
     */
    constructor(kind: Int, first: Any?, second: Boolean, third: Any?) {
        this.kind = kind
        this.second = first
        this.first = third
    }

    /**
     * Kind 13 starts with an empty concurrent map in second, which handle fills.
     */
    constructor(descriptor: KeyExtractor) {
        kind = 13
        second = ConcurrentHashMap<Any?, Any?>()
        first = descriptor
    }

    override fun onReady() {
        when (kind) {
            10 -> {
            }
        }
    }

    /**
     * Only kind 10 acts, starting a purchase of the given plan through the chat screen's gateway.
     * Other kinds ignore the price.
     */
    override fun onPricing(pricing: Pricing) {
        when (kind) {
            10 -> {
                (second as ChatTimeline).stripeGateway.startPurchase(pricing)
            }
        }
    }

    /**
     * For every kind but 10, the details screen is bound again to the Identity in first, which may
     * be null.
     */
    override fun refresh() {
        when (kind) {
            10 -> {
            }
            else -> {
                val entry = second as NumberDetailsActivity
                val identity = first as Identity?
                NumberDetailsActivity.Companion
                entry.bindIdentity(identity)
            }
        }
    }

    override fun onSelected() {
        when (kind) {
            10 -> {
                // The subscription uses the number of the view model's current identity, or an
                // empty string if there is none. The preference key is first's number written
                // twice: "555" gives "555555", and a null identity gives "nullnull".
                val chatModel = first as Identity?
                val chatTimeline = second as ChatTimeline
                val gateway = chatTimeline.stripeGateway
                val viewModel = chatTimeline.viewModelChatTimeline
                val current = viewModel.identity
                gateway.startSubscription(current?.number ?: "")
                val prefs = chatTimeline.preferences
                prefs.edit().putBoolean(chatModel?.number + chatModel?.number, true).apply()
            }
            else -> {
                // The preference is written before the subscription starts. The subscription
                // starts only when first holds an Identity with a number, and the switch is
                // unchecked either way.
                val view = second as NumberDetailsActivity
                val prefs = view.sharedPreferences
                val identity = first as Identity?
                val pref = prefs.edit()
                pref.putBoolean(identity?.number + identity?.number, true)
                pref.apply()
                if (identity != null) {
                    val label = identity.number
                    if (label != null) {
                        view.stripeGateway.startSubscription(label)
                    }
                }
                val binding = view.binding
                binding.switchSubscribe.isChecked = false
            }
        }
    }

    /** The subscribe dialog's accept (a plan or the activate button) is the plan choice. */
    override fun onAccept(type: String) = onSelected()

    /** Collapsing the subscribe dialog shows the number's state again. */
    override fun onDismiss() = refresh()

    /**
     * Sorts the given names into regular and special sets, keeping their order and dropping
     * duplicates, then moves two special permissions to the regular set under the API conditions
     * below. The target SDK comes from the activity in second, or else first must hold a Fragment
     * attached to a context.
     */
    fun buildPermissionRequest(kinds: List<String>): PermissionBuilder {
        val fragment = first as Fragment?
        val regularPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val apiVersion = Build.VERSION.SDK_INT
        val hostActivity = second as FragmentActivity?
        val appTargetSdk = if (hostActivity != null) {
            hostActivity.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        for (perm in kinds) {
            if (SpecialPermissions.names.contains(perm)) {
                specialPermissions.add(perm)
            } else {
                regularPermissions.add(perm)
            }
        }
        val backgroundLocation = "android.permission.ACCESS_BACKGROUND_LOCATION"
        // && binds before ||, so this reads as API 29, or API 30 with a target below 30. A device
        // on API 30 with target 29 moves the permission to the regular set; a device on API 31
        // leaves it special.
        if (specialPermissions.contains(backgroundLocation) && (apiVersion == 29 || apiVersion == 30 && appTargetSdk < 30)) {
            specialPermissions.remove(backgroundLocation)
            regularPermissions.add(backgroundLocation)
        }
        val notification = "android.permission.POST_NOTIFICATIONS"
        // Device and target must both be at least 33: a device on 34 with target 32 keeps it
        // special.
        if (specialPermissions.contains(notification) && apiVersion >= 33 && appTargetSdk >= 33) {
            specialPermissions.remove(notification)
            regularPermissions.add(notification)
        }
        val request = PermissionBuilder()
        request.orientation = -1
        request.grantedPermissions = LinkedHashSet()
        request.deniedPermissions = LinkedHashSet()
        request.permanentDeniedPermissions = LinkedHashSet()
        request.pendingPermissions = LinkedHashSet()
        LinkedHashSet<String>()
        request.forwardedPermissions = LinkedHashSet()
        request.skippedPermissions = LinkedHashSet()
        // An activity in second wins; otherwise the fragment's activity is used, and
        // requireActivity throws if the fragment is detached.
        if (hostActivity != null) {
            request.activity = hostActivity
        }
        if (hostActivity == null && fragment != null) {
            request.activity = fragment.requireActivity()
        }
        request.fragment = fragment
        request.normalPermissions = regularPermissions
        request.specialPermissions = specialPermissions
        return request
    }

    fun requestFor(vararg permissions: String): PermissionBuilder {
        return buildPermissionRequest(listOf(*permissions))
    }

    /**
     * Kind 28, RegistrationActivity's Facebook login: the sign-in analytics bundle in `first` gets
     * the outcome; a token is handed to the view model, which exchanges it for the app's session.
     */
    override fun onSuccess(result: LoginResult) {
        // The outcome is logged first; then the access token is set on the view model before the
        // provider is saved and the login starts.
        val activity = second as RegistrationActivity
        val viewModel = activity.viewModel
        logLogin(activity, "success")
        viewModel.bridge = result.accessToken
        viewModel.saveProvider("facebook")
        viewModel.loginWithProvider(null, activity.locale, activity.deviceIdHash,
            activity.telephonyManager.simOperator, "facebook")
    }

    override fun onCancel() {
        logLogin(second as RegistrationActivity, "cancelled")
    }

    override fun onError(error: FacebookException) {
        ErrorLogger.log(error)
        logLogin(second as RegistrationActivity, "error")
    }

    /**
     * The one Bundle in first is reused, so each call overwrites its status before logging. With
     * no analytics object, no event is sent.
     */
    private fun logLogin(activity: RegistrationActivity, status: String) {
        val bundle = first as Bundle
        bundle.putString("status", status)
        activity.analytics?.logEvent("r4_login", bundle)
    }

    /**
     * The key comes from the extractor, and a descriptor whose key is already present replaces the
     * earlier one.
     */
    override fun handle(descriptor: PhoneMetadata) {
        val keyExtractor = first as KeyExtractor
        val map = second as ConcurrentHashMap<Any?, Any?>
        map[keyExtractor.extract(descriptor)] = descriptor
    }
}
