/*
 * Adapts one target object to many callback interfaces, each of which casts target to the type
 * that callback needs. accept, apply and run read kind to pick a branch; the other callbacks
 * ignore it. Each accept branch invokes target the same way; apply differs between branches only
 * in the result type named in the cast. A target of the wrong type fails with ClassCastException
 * when the callback runs, not at construction.
 */
package app.ui

import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.auth.ResetDisposable
import app.auth.SessionManager
import chat.ChatItem
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.microsoft.identity.common.java.exception.ClientException
import com.microsoft.identity.common.java.net.HttpResponse
import com.microsoft.identity.common.java.providers.oauth2.ITokenResponseHandler
import com.microsoft.identity.common.java.providers.oauth2.OAuth2Strategy
import com.microsoft.identity.common.java.providers.oauth2.TokenResult
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.chat.ChatTimeline
import com.zenretro.newnumber.NumberDetailsActivity
import com.zenretro.ui.mainscreen.BaseScreenActivity
import com.stripe.android.ui.core.cardscan.DefaultPaymentCardRecognitionClient
import com.zenretro.ui.mainscreen.fragments.ChatFragment
import download.FileCallback
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import java.io.File
import ml.RuleEntry
import ml.RuleSet
import permissions.PermissionCallback
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.google.android.gms.tasks.OnSuccessListener

/**
 * target and kind are fixed at construction, and the class keeps no other state.
 */
class MultiDispatcher(
    val target: Any,
    val kind: Int
) : Consumer<Any>, SingleOnSubscribe<JwtTokenEntity>, Function<Any, Any?>, PermissionCallback,
    AccessibilityViewCommand, MaterialShapeDrawable.OnCornerSizeChangeListener,
    CanvasCompat.CanvasOperation,
    ITokenResponseHandler,
    OnSuccessListener<Any?>, FileCallback,
    OnItemClickListener {

    /**
     * Builds a rule set from [file] and requests the rule file of every
     * entry held in [target].
     */
    override fun loadRules(file: File) {
        // Generics are erased, so this cast succeeds for any ArrayList; a wrong element type only
        // fails when the loop reads an entry.
        @Suppress("UNCHECKED_CAST")
        val entries = target as ArrayList<RuleEntry>
        val ruleSet = RuleSet.fromFile(file)
        // If the file yields no rule set, no rule file is requested.
        if (ruleSet != null) {
            for (entry in entries) {
                // For an entry named spam with versionId 3, the key is "spam_3_rule".
                val ruleKey = "${entry.name}_${entry.versionId}_rule"
                // One fetch is started per entry, each with its own callback built from the entry
                // and the shared rule set.
                RuleEntry.fetchRuleFile(
                    entry.ruleUri,
                    ruleKey,
                    androidx.compose.foundation.text.b_2(9, entry, ruleSet)
                )
            }
        }
    }

    override fun accept(o: Any) {
        when (kind) {
            // Every branch, including else, does the same thing, so kind never changes the outcome
            // here.
            0 -> (target as (Any) -> Unit).invoke(o)
            1 -> (target as (Any) -> Unit).invoke(o)
            2 -> (target as (Any) -> Unit).invoke(o)
            6 -> (target as (Any) -> Unit).invoke(o)
            7 -> (target as (Any) -> Unit).invoke(o)
            8 -> (target as (Any) -> Unit).invoke(o)
            9 -> (target as (Any) -> Unit).invoke(o)
            19 -> (target as (Any) -> Unit).invoke(o)
            20 -> (target as (Any) -> Unit).invoke(o)
            22 -> (target as (Any) -> Unit).invoke(o)
            23 -> (target as (Any) -> Unit).invoke(o)
            25 -> (target as (Any) -> Unit).invoke(o)
            26 -> (target as (Any) -> Unit).invoke(o)
            27 -> (target as (Any) -> Unit).invoke(o)
            else -> (target as (Any) -> Unit).invoke(o)
        }
    }

    /**
     * The casts do not check function return types at runtime, so the result is returned as Any?
     * whatever the target actually produces.
     */
    override fun apply(i: Any): Any? = when (kind) {
        4 -> {
            (target as (Any) -> JwtTokenEntity?).invoke(i)
        }
        5 -> {
            (target as (Any) -> JwtTokenEntity?).invoke(i)
        }
        18 -> {
            (target as (Any) -> Array<String>?).invoke(i)
        }
        21 -> (target as (Any) -> CharSequence?).invoke(i)
        else -> {
            (target as (Any) -> SingleSource<*>?).invoke(i)
        }
    }

    override fun onPermissionResult(
        granted: Boolean,
        perms: java.util.ArrayList<String>?,
        denied: java.util.ArrayList<String>
    ) {
        // The granted, perms and denied arguments are not read; the event is logged with status
        // "accepted" whenever analytics is non-null.
        val activity = target as BaseScreenActivity
        val qrCodeData = Bundle().apply {
            putString("status", "accepted")
        }
        activity.analytics?.logEvent("r4_permission_microphones", qrCodeData)
    }

    override fun subscribe(emitter: SingleEmitter<JwtTokenEntity>) {
        val sessionManager = target as SessionManager
        // waits for a running token refresh to finish
        val error = runCatching {
            // Blocks the subscribing thread, polling every 100 ms until the refresh flag clears.
            while (sessionManager.refreshing) {
                Thread.sleep(100L)
            }
        }.exceptionOrNull()
        // An error, such as an interrupted sleep, is only reported while a refresh still seems to
        // be running, and the flag is then cleared.
        if (error != null && sessionManager.refreshing) {
            emitter.onError(error)
            sessionManager.refreshing = false
        }
        // Emits the current token if there is one; a null token emits nothing here.
        sessionManager.token?.let { emitter.onSuccess(it) }
        emitter.setCancellable(ResetDisposable(sessionManager, 0))
    }

    override fun onItemClick(item: Item, view: View) {
        val fragment = target as ChatFragment
        val chatItem = item as ChatItem
        val record = chatItem.callRecord
        // A highlighted item opens NumberDetailsActivity with only the record identity; any other
        // item opens ChatTimeline with the call details.
        val highlighted = chatItem.highlighted
        val intent = Intent(
            fragment.context,
            if (highlighted) NumberDetailsActivity::class.java else ChatTimeline::class.java
        )
        if (highlighted) {
            intent.putExtra("from_notification", true)
            intent.putExtra("to", record.identity)
        } else {
            intent.putExtra("from", record.fromNumber)
            intent.putExtra("to", record.toNumber)
            intent.putExtra("country_code", record.country)
            intent.putExtra("is_incoming", record.isIncoming)
            intent.putExtra("label", record.label)
        }
        fragment.startActivity(intent)
    }

    /**
     * Delegates to the strategy, so any ClientException it throws reaches the caller.
     */
    @Throws(ClientException::class)
    override fun handleTokenResponse(httpResponse: HttpResponse): TokenResult =
        (target as OAuth2Strategy).getTokenResultFromHttpResponse(httpResponse)

    override fun onCornerSizeChange(cornerSize: Float) {
        // Forwards the target and the new size to a static helper on MaterialButton.
        MaterialButton.b(target as MaterialButton, cornerSize)
    }

    override fun onSuccess(input: Any?) {
        DefaultPaymentCardRecognitionClient.c(target as (Any?) -> Unit, input)
    }

    override fun perform(
        view: View,
        arguments: AccessibilityViewCommand.CommandArguments?
    ): Boolean = BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)

    override fun run(canvas: Canvas) {
        when (kind) {
            // Kind 13 draws through the MaskableFrameLayout target; every other kind treats target
            // as a NavigationView.
            13 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }
}
