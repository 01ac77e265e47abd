/*
 * Bundles many unrelated deferred actions into one Runnable. Each instance holds a target object
 * and an integer kind, and run() casts the target to the type that kind implies, then calls the
 * matching helper or runs inline code. Kinds 0 to 16 and 28 forward to static helpers or methods
 * in library classes. Kinds 17 to 27 carry their own logic for UI, view tracking, sessions,
 * Bluetooth, preferences, messaging and caching. Callers must pair each kind with a target of the
 * matching type, since a mismatch throws ClassCastException only when run() executes, not at
 * construction.
 */
package androidx.compose.material.ripple

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import android.view.View

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.paging.LivePagedList
import androidx.paging.RxPagedListBuilder
import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`
import androidx.webkit.WebViewCompat

import accessibility.AccessibilityUtils

import audio.BluetoothController

import auth.LoginStore

import binding.FragmentBinding

import app.bridge.EmptyCallback
import app.bridge.EventDispatcher
import app.bridge.PendingRequest
import app.bridge.SessionKeyFactory

import app.analytics.CacheEntry
import app.analytics.CacheWriter

import app.account.CallbackDispatcher

import com.bumptech.glide.g
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.motion.MaterialBackOrchestrator
import com.microsoft.identity.common.java.cache.SharedPreferencesAccountCredentialCacheWithMemoryCache
import com.microsoft.identity.common.java.opentelemetry.DefaultBenchmarkSpanPrinter
import com.zenretro.message.NewMessageActivity
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.ui.mainscreen.fragments.DialPadFragment

import fensatix.ShieldTracker

import events.Subscriber

import listeners.ListenerRegistration

import messaging.ServiceIntentHandler

import app.json.PreferenceSaver

import tasks.TaskQueue

import app.analytics2.ActivityViewFinder

import viewtracking.TrackerRegistry
import viewtracking.ViewTracker
import viewtracking.ViewTreeWalker

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import org.apache.hc.core5.http.nio.support.classic.AbstractClassicEntityProducer

/**
 * Runs one of several deferred actions on [target], chosen by [kind].
 */
class SwitchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * Apart from the locks taken in kinds 23 and 26, run() only dispatches, returns nothing and
     * keeps no state between calls.
     */
    override fun run() {
        // The kind selects the branch; for example, kind 12 casts the target to MaterialButton and
        // passes it to MaterialButton.a. Any kind outside 0 to 28, negative values included, falls
        // to the else branch, which casts the target to LoginStore and resets it.
        when (kind) {
            0 -> RippleHostView.a(target as RippleHostView)
            1 -> AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            2 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            3 -> Carousel.a(target as Carousel)
            4 -> CredentialProviderBeginSignInController.`$r8$lambda$CsvSDQGQE8kD6SGn4r4dEb8nlXM`(target as CredentialProviderBeginSignInController)
            5 -> CredentialProviderCreatePasswordController.`$r8$lambda$IWne1h8ta349R5W_pDNHZFsfTFs`(target as CredentialProviderCreatePasswordController)
            6 -> CredentialProviderGetSignInIntentController.`$r8$lambda$eicjRucHM1p86ebaK2NUe6QrYw4`(target as CredentialProviderGetSignInIntentController)
            7 -> CreateDigitalCredentialController.`$r8$lambda$07RCYAAtqOIp6kJH_uqvEeRadxU`(target as CreateDigitalCredentialController)
            8 -> LivePagedList.a(target as LivePagedList<*, *>)
            9 -> RxPagedListBuilder.PagingObservableOnSubscribe.a(target as RxPagedListBuilder.PagingObservableOnSubscribe<*, *>)
            10 -> `RoomTrackingLiveData$observer$1`.a(target as RoomTrackingLiveData<*>)
            11 -> WebViewCompat.a(target as WebViewCompat.WebViewStartUpCallback)
            12 -> MaterialButton.a(target as MaterialButton)
            13 -> CarouselLayoutManager.k(target as CarouselLayoutManager)
            // Unlike most other branches, kind 14 calls a public instance method on the target
            // directly instead of a static helper.
            14 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            15 -> SharedPreferencesAccountCredentialCacheWithMemoryCache.a(target as SharedPreferencesAccountCredentialCacheWithMemoryCache)
            16 -> DefaultBenchmarkSpanPrinter.a(target as DefaultBenchmarkSpanPrinter)
            17 -> {
                // The binding may be null, so the button is shown only when a binding exists, and
                // the safe call also tolerates a null fab.
                val binding: FragmentBinding? = (target as DialPadFragment).binding
                if (binding != null) {
                    val fab = binding.fab as FloatingActionButton?
                    fab?.show()
                }
            }
            18 -> {
                val tracker = target as ViewTracker
                // The whole scan is skipped while ShieldTracker reports ViewTracker as disabled.
                if (!ShieldTracker.isDisabled(ViewTracker::class.java)) {
                    try {
                        val activityRef = tracker.activityRef
                        // The weak-style reference is read twice, once for the root view lookup
                        // and once for the activity, and both results must be non-null before any
                        // view is walked.
                        val rootView = ActivityViewFinder.findRootView(activityRef.get() as Activity?)
                        val activity = activityRef.get() as Activity?
                        if (rootView != null && activity != null) {
                            // Every collected view is visited in the order collectViews returns,
                            // and views AccessibilityUtils marks as excluded are skipped.
                            for (child in ViewTreeWalker.collectViews(rootView) as ArrayList<View>) {
                                if (AccessibilityUtils.isExcluded(child)) {
                                    continue
                                }
                                val text = ViewTreeWalker.textOf(child)
                                // Only text of 1 to 300 characters qualifies: an empty label
                                // (length 0) or a 301-character one is skipped, while a
                                // 300-character one is attached with the activity's local class
                                // name.
                                if (text.length > 0 && text.length <= 300) {
                                    val localClassName = activity.localClassName
                                    TrackerRegistry.attach(child, rootView, localClassName)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    } catch (t: Throwable) {
                        // Exceptions are caught by the first clause and dropped, so only
                        // Throwables that are not Exceptions, such as Errors, reach
                        // ShieldTracker.handle.
                        ShieldTracker.handle(t, ViewTracker::class.java)
                    }
                }
            }
            19 -> EventDispatcher.dispatchPending(target as EventDispatcher)
            20 -> {
                val request = target as PendingRequest
                val unused = EmptyCallback.INSTANCE
                // The payload is turned into a session key by SessionKeyFactory.create, and the
                // key goes straight to the request's callback on the thread running this Runnable.
                request.callback.onResult(SessionKeyFactory.create(request.payload))
            }
            21 -> {
                val registration = target as ListenerRegistration
                val subscriber: Subscriber = registration.subscriber
                // A CallbackDispatcher built from the registration with kind 26 is posted to the
                // subscriber, which must be a TaskQueue or the cast throws.
                val callback = CallbackDispatcher(registration, 26)
                (subscriber as TaskQueue).post(callback)
            }
            22 -> {
                val controller = target as BluetoothController
                if (controller.canUseBluetooth()) {
                    controller.audioManager.startBluetoothSco()
                }
            }
            23 -> {
                val saver = target as PreferenceSaver
                // Holding the queue's monitor keeps other code that synchronizes on the same deque
                // from changing it while it is joined and written.
                synchronized(saver.queue as ArrayDeque<*>) {
                    val editor: SharedPreferences.Editor = (saver.preferences as SharedPreferences).edit()
                    val key = saver.key as String
                    val builder = StringBuilder()
                    // Each entry is followed by the separator, the last one included; entries "a"
                    // and "b" with separator "," give "a,b,".
                    for (entry in saver.queue as ArrayDeque<String>) {
                        builder.append(entry)
                        builder.append(saver.separator as String)
                    }
                    // commit() writes synchronously while the lock is still held, and an empty
                    // queue stores an empty string under the key.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            24 -> {
                val handler = target as ServiceIntentHandler
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + handler.intent.action + " finishing."
                )
                // The warning names the intent's action, then the pending result is finished with
                // null so its caller is released.
                handler.result.finish(null)
            }
            // nothing to run for this activity beyond the cast
            25 -> target as NewMessageActivity
            26 -> {
                val holder = target as g
                // The map is filled only when there is marked data to copy; holder.f is cleared
                // before the holder lock is taken.
                var map: Map<*, *>? = null
                (holder.f as AtomicReference<Any?>).set(null)
                synchronized(holder) {
                    // A copy is made only while the markable reference is marked, so a second run
                    // without a new mark saves nothing.
                    if ((holder.e as AtomicMarkableReference<*>).isMarked) {
                        val entry = (holder.e as AtomicMarkableReference<*>).reference as CacheEntry
                        synchronized(entry) {
                            // Copying under the entry's own lock gives a consistent snapshot, and
                            // wrapping it as unmodifiable keeps the saved map from changing
                            // afterwards.
                            map = Collections.unmodifiableMap(HashMap(entry.values))
                        }
                        val markable = holder.e as AtomicMarkableReference<CacheEntry>
                        // The same entry is kept, but the mark is cleared, which records that its
                        // current values have been taken for saving.
                        markable.set(markable.reference as CacheEntry, false)
                    }
                }
                // Saving runs outside the holder lock, under the writer's name with holder.d
                // passed through.
                map?.let {
                    val writer = holder.g as CacheWriter
                    writer.store.save(writer.name, it, holder.d)
                }
            }
            // Kind 27 needs no checks and just asks the activity to update its state with true.
            27 -> (target as NumberDetailsActivity).updateState(true)
            28 -> AbstractClassicEntityProducer.a(target as AbstractClassicEntityProducer)
            else -> (target as LoginStore).reset()
        }
    }
}
