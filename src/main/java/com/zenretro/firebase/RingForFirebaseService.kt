/*
 * Receives Firebase Cloud Messaging data pushes and turns each one into app behaviour according to
 * its "notificationCategory" value: an incoming-call ring, a message sync, a number expiry or
 * update, a subscription confirmation, a credits refresh or a plain service notice. The categories
 * are tested one after another in onMessageReceived, and only the incoming-call branch returns
 * early. Most branches read the injected repositories with blocking calls and then either post a
 * notification through notificationBuilder or start an activity. Rx work started here goes into
 * compositeDisposable or pendingSubscription, which onDestroy disposes. The "Dialer" sub-text and
 * the notification id 0 are shared by every non-call notification.
 */
package com.zenretro.firebase

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import app.auth.SessionManager
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
import com.apollographql.apollo3.network.ws.GraphQLWsProtocol
import com.apollographql.apollo3.network.ws.WsFrameType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenretro.RingApplication
import com.zenretro.api.RingFourApi
import com.zenretro.api.data.Identity
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.app.R
import com.zenretro.call.CallActivityMain
import com.zenretro.call.WrapperCallActivity
import com.zenretro.chat.ChatTimeline
import com.zenretro.newnumber.NumberDetailsActivity
import app.contacts3.ContactsRepository
import app.sip.ApplicationObserver
import app.sip.SipManager
import app.browser.CustomTabsLauncher
import dagger.android.AndroidInjection
import enterprise.CompanyContactResolver
import enterprise.EnterpriseManager
import app.graphql.OnMobileCallSubscription
import app.identity.repository.IdentityRepository
import app.injection.NetworkModule
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.rx2.asObservable
import logging.ErrorLogger
import util.RelativeDateUtils
import app.messages.MessageRepository
import net.gotev.sipservice.SipService
import notification.MessageCallBack
import app.payment.StripeGateway
import app.rx.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.profile.ProfileRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import com.zenretro.api.data.RefreshPushToken

class RingForFirebaseService : FirebaseMessagingService() {

    @Inject
    lateinit var tokenManager: SessionManager

    @Inject
    lateinit var fourApi: RingFourApi

    /**
     * Created in onCreate and disposed in onDestroy. It collects the dry-run request and the
     * message sync started by pushes.
     */
    lateinit var compositeDisposable: CompositeDisposable

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Inject
    lateinit var aplicationObserver: ApplicationObserver

    @Inject
    lateinit var sipManager: SipManager

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var repositoryMessage: MessageRepository

    @Inject
    lateinit var contactsRepository: ContactsRepository

    /**
     * Set in onCreate. Callers use ?. on it, so a null manager silently skips posting.
     */
    var notificationManager: NotificationManager? = null

    var firebaseAnalytics: FirebaseAnalytics? = null

    @Inject
    lateinit var dataStore: CustomTabsLauncher

    @Inject
    lateinit var identityRepo: IdentityRepository

    @Inject
    lateinit var dataMapper: RelativeDateUtils

    @Inject
    lateinit var stripeGateway: StripeGateway

    @Inject
    lateinit var companyContactResolver: CompanyContactResolver

    @Inject
    lateinit var enterpriseManager: EnterpriseManager

    /**
     * Starts as an empty disposable, so onDestroy can dispose it even if onNewToken never ran.
     */
    var pendingSubscription: Disposable = EmptyDisposable.INSTANCE

    /**
     * Injection comes before super.onCreate so the injected fields are ready before any Firebase
     * callback can reach them.
     */
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
        compositeDisposable = CompositeDisposable()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data["notificationCategory"] == "incomingcall") {
            val fromNumber = remoteMessage.data["fromNumber"]!!
            val toNumber = remoteMessage.data["toNumber"]!!
            val timestamp = remoteMessage.data["timestamp"]!!
            // Fetches the profile synchronously, and only when no user is cached yet.
            loadProfile()
            // Ignore the push while the ongoing-call notification is shown and the call screen is in front.
            val currentActivity = (application as RingApplication).currentActivity
            val appNotificationManager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val activeNotifications = appNotificationManager.activeNotifications
            // The loop stops at the first notification with the ongoing-call id. That notification
            // alone does not block the ring; the current activity must also be the call screen.
            for (activeNotification in activeNotifications) {
                if (activeNotification.id == SipService.ON_CALL_ID) {
                    if (currentActivity is CallActivityMain) {
                        return
                    }
                    break
                }
            }
            // A fire-and-forget dry-run request made with a fresh token. Both its result and its
            // errors are discarded, and a null token ends up in the empty error handler.
            compositeDisposable.add(
                tokenManager.getValidToken().flatMap { jwt: JwtTokenEntity? ->
                    fourApi.sendDryRun(jwt!!.accessToken)
                }.subscribe({ }, { })
            )
            // Invites older than the last handled one are dropped.
            val lastTimestampInvite = sharedPreferences.getLong("timestamp", 0L)
            // Worked example: a stored value of 1000 and a push timestamp of 975 give 25, which is
            // over 20, so the push is dropped. A push timestamp of 985 gives 15 and goes on. A
            // missing stored value reads as 0, so any positive timestamp passes.
            if (lastTimestampInvite - timestamp.toLong() > 20) {
                return
            }

            // Opens the GraphQL subscription authorized with the current access token.
            val ringApplication = application as RingApplication
            // Blocks the messaging thread until a token is available. A null entity leaves
            // accessToken null.
            val tokenEntity = tokenManager.getValidToken().blockingGet() as JwtTokenEntity?
            val accessToken = tokenEntity?.accessToken
            // drop(7) removes the first seven characters, the length of a "Bearer " prefix. A
            // missing token becomes an empty authToken rather than null.
            val authToken = (accessToken ?: "").drop(7)
            val connectionPayload = mapOf("authToken" to authToken)
            val subscription = OnMobileCallSubscription()
            // The client's HTTP and WebSocket transports share the app's OkHttp client. The
            // subscription speaks graphql-ws with the token as its connection payload, sends no
            // pings, and waits 10 s (10000 ms) for the server's acknowledgement.
            // The endpoint follows the app's base-URL setting (http becomes ws, https wss).
            val okHttp = ringApplication.okHttp
            val graphQlUrl = NetworkModule.baseUrl() + "apiv3/graphql"
            val apolloClient = ApolloClient.Builder()
                .serverUrl(graphQlUrl)
                .webSocketServerUrl(graphQlUrl.replaceFirst("http", "ws"))
                .wsProtocol(GraphQLWsProtocol.Factory({ connectionPayload }, -1L, null, null, 10000L, WsFrameType.Text))
                .httpEngine(DefaultHttpEngine(okHttp))
                .webSocketEngine(DefaultWebSocketEngine(okHttp))
                .build()
            val ioScheduler = AppSchedulers.io
            val responses = apolloClient.subscription(subscription).toFlow()
                .asObservable(ioScheduler.asCoroutineDispatcher())
                .observeOn(AndroidSchedulers.mainThread())
            // The response stream is ignored, both items and errors. The handle is stored on the
            // application object rather than in compositeDisposable, so this service's onDestroy
            // does not cancel it.
            ringApplication.apolloSubscription = responses.subscribe({ }, { })

            // Re-read after the subscription setup. If a live call screen is already in front, the
            // subscription stays open but no new screen or ring is started.
            val foregroundActivity = (application as RingApplication).currentActivity
            if (foregroundActivity is CallActivityMain && !foregroundActivity.isFinishing) {
                return
            }
            val intent = Intent(this, CallActivityMain::class.java)
            intent.putExtra("type_of_call", "inbound_call")
            intent.putExtra("from", fromNumber)
            intent.putExtra("to", toNumber)
            // Android 10 and later restrict activity starts from the background. So unless an
            // activity is already resumed, the call is shown as a full-screen, high-priority
            // notification instead of a direct launch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (foregroundActivity != null && !foregroundActivity.isFinishing &&
                    (foregroundActivity as AppCompatActivity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    // The resumed activity launches the call screen itself and is then finished by
                    // startInboundCallActivity.
                    startInboundCallActivity(foregroundActivity, fromNumber, toNumber)
                    return
                }
                // Any activity that is present but not resumed is closed before the notification
                // is posted.
                foregroundActivity?.finish()
                // The Answer action opens WrapperCallActivity with "accept_call" in a cleared task
                // that keeps no history entry.
                val answerIntent = Intent(this, WrapperCallActivity::class.java)
                answerIntent.putExtra("type_of_call", "accept_call")
                answerIntent.putExtra("from", fromNumber)
                answerIntent.putExtra("to", toNumber)
                answerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                answerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // The Decline action goes to SipService with the "decline_incoming" action and the
                // current SIP account's URI.
                val declineIntent = Intent(this, SipService::class.java)
                declineIntent.action = "decline_incoming"
                declineIntent.putExtra("accountID", sipManager.sipAccount.idUri)
                // For enterprise accounts, the caller's number is handed to companyContactResolver
                // before the contact name is looked up below.
                if (enterpriseManager.isEnterprise) {
                    companyContactResolver.resolveContacts(listOf(fromNumber))
                }
                // This builder uses the "com.zenretro.app.incoming.call" channel, which
                // notificationBuilder does not create, so it is created here for Android 8+.
                notificationManager?.createNotificationChannel(NotificationChannel(
                    "com.zenretro.app.incoming.call", getString(R.string.calls_incoming), NotificationManager.IMPORTANCE_HIGH))
                // The title shows the label of the dialled identity, or the raw toNumber when
                // there is no label. The text shows the resolved caller name. Both lookups block.
                // The notification removes itself after 25 s, and its vibration pattern waits 0
                // ms, then vibrates 1000 ms and pauses 1000 ms. Each PendingIntent gets a random
                // request code, so the full-screen, answer and decline intents never overwrite one
                // another.
                val builder = NotificationCompat.Builder(this, "com.zenretro.app.incoming.call")
                    .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                    .setSmallIcon(R.drawable.status_bar_icon)
                    .setContentTitle(
                        getString(
                            R.string.inbound_call,
                            identityRepo.findIdentity(toNumber).blockingGet()?.label ?: toNumber
                        )
                    )
                    .setContentText(contactsRepository.resolveContactName(fromNumber).blockingGet())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setTimeoutAfter(TimeUnit.SECONDS.toMillis(25L))
                    .setVibrate(longArrayOf(0L, 1000L, 1000L))
                    .setContentIntent(null)
                    .setFullScreenIntent(
                        PendingIntent.getActivity(
                            this, Random.nextInt(), intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        ), true
                    )
                    .addAction(
                        2131230861, getString(R.string.answer),
                        PendingIntent.getActivity(
                            this, Random.nextInt(), answerIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                    .addAction(
                        2131230934, getString(R.string.decline),
                        PendingIntent.getService(
                            this, Random.nextInt(), declineIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                val notification = builder.build()
                // ongoing, insistent, not clearable
                notification.flags = 38
                // The "inbound_tag" tag plus INCOMING_CALL_ID identify this notification.
                // Cancelling or replacing it needs the same pair.
                notificationManager?.notify("inbound_tag", SipService.INCOMING_CALL_ID, notification)
                return
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Before Android 10, a live foreground activity launches the call screen directly.
            if (foregroundActivity != null && !foregroundActivity.isFinishing) {
                startInboundCallActivity(foregroundActivity, fromNumber, toNumber)
                return
            }
            // With no usable activity, the launch comes from the service context, which needs
            // FLAG_ACTIVITY_NEW_TASK. REORDER_TO_FRONT brings an existing call screen forward
            // instead of stacking a new one.
            val callIntent = Intent(this, CallActivityMain::class.java)
            callIntent.putExtra("type_of_call", "inbound_call")
            callIntent.putExtra("from", fromNumber)
            callIntent.putExtra("to", toNumber)
            callIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(callIntent)
            return
        }
        // Missed calls and voicemails take this path too. They trigger the same sync and callback,
        // but no analytics event.
        if (remoteMessage.data["notificationCategory"] == "missedcall"
            || remoteMessage.data["notificationCategory"] == "sms"
            || remoteMessage.data["notificationCategory"] == "mms"
            || remoteMessage.data["notificationCategory"] == "voicemail"
        ) {
            val remoteMessageData = remoteMessage.data
            loadProfile()
            firebaseAnalytics?.let {
                // Only "sms" and "mms" pushes log an analytics event, each carrying the receiving
                // and sending numbers.
                if (remoteMessageData["notificationCategory"] == "sms") {
                    it.logEvent(
                        "r4_inbound_SMS", Bundle().apply {
                            putString(
                                "ring4_number",
                                remoteMessageData["toNumber"]
                            )
                            putString(
                                "sender_number",
                                remoteMessageData["fromNumber"]
                            )
                        }
                    )
                }
            }

            firebaseAnalytics?.let {
                if (remoteMessageData["notificationCategory"] == "mms") {
                    it.logEvent(
                        "r4_inbound_MMS", Bundle().apply {
                            putString(
                                "ring4_number",
                                remoteMessageData["toNumber"]
                            )
                            putString(
                                "sender_number",
                                remoteMessageData["fromNumber"]
                            )
                        }
                    )
                }
            }

            val currentActivity = (application as RingApplication).currentActivity
            // MMS pushes always show a fixed localized text. Other categories use the pushed body,
            // or an empty string when it is absent.
            val message = if ((remoteMessageData["notificationCategory"] == "mms")) {
                getString(R.string.you_have_mms)
            } else {
                remoteMessageData["notificationBody"] ?: ""
            }
            val title = remoteMessageData["notificationTitle"] ?: ""
            val intent = Intent(this@RingForFirebaseService, ChatTimeline::class.java)
            intent.putExtra("from", remoteMessageData["fromNumber"])
            intent.putExtra("to", remoteMessageData["toNumber"])
            intent.putExtra("is_incoming", true)
            // Messages are synced first. MessageCallBack then gets the activity, numbers, title,
            // text and ChatTimeline intent to act on the result. Sync errors are ignored.
            compositeDisposable.add(
                repositoryMessage
                    .sync(true)
                    .subscribe(
                        MessageCallBack(
                            currentActivity,
                            this,
                            remoteMessageData["fromNumber"],
                            remoteMessageData["toNumber"],
                            title,
                            message,
                            intent
                        ),
                        { }
                    )
            )
        }
        // Number expiry: posts a notice that opens NumberDetailsActivity for the expiring number.
        if (remoteMessage.data["notificationCategory"] == "expire") {
            val remoteMessageData = remoteMessage.data
            identityRepo.checkIfDbValid()
            val intent = Intent(this, NumberDetailsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("from_notification", true)
            intent.putExtra("to", remoteMessageData["toNumber"])
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
            // NumberDetailsActivity and replaces its extras with this push's number.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The displayed name defaults to "+" plus the number and is replaced by the identity's
            // label when one exists.
            var fromNumber = "+" + remoteMessageData["toNumber"]
            val appName = getString(R.string.call_from, "Dialer")
            val identity =
                identityRepo.findIdentity(remoteMessageData["toNumber"] as String).blockingGet()!!
            val label = identity.label
            if (label != null) {
                fromNumber = label
            }
            val message =
                buildExpirationMessage(identity, fromNumber)
            val builder = notificationBuilder
                .setContentTitle(getString(R.string.expires_title))
                .setSubText(appName)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
            // Id 0 is shared with the other non-call notices, so each one replaces whatever id-0
            // notice is still showing.
            notificationManager?.notify(0, builder.build())
        }
        if (remoteMessage.data["notificationCategory"] == "subscription_confirmation_new") {
            val remoteMessageData = remoteMessage.data
            // A missing or empty payment secret makes this branch do nothing.
            remoteMessageData["paymentIntentSecret"]?.takeIf { it.isNotEmpty() }?.let { paymentIntentSecret ->
                val currentActivity = (application as RingApplication).currentActivity
                // With a live foreground activity, the secret goes straight to the Stripe gateway
                // and no notification is posted.
                if (aplicationObserver.isInForeground && currentActivity != null && !currentActivity.isFinishing) {
                    stripeGateway.refreshEphemeralKey(paymentIntentSecret)
                } else {
                    // In the background, the secret is kept under "intent_secret" and a
                    // confirmation notice is posted instead. It opens NumberDetailsActivity for
                    // the number, labelled the same way as the expiry notice.
                    sharedPreferences.edit {
                        putString("intent_secret", paymentIntentSecret)
                    }
                    identityRepo.checkIfDbValid()
                    val intent = Intent(this, NumberDetailsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("from_notification", true)
                    intent.putExtra("to", remoteMessageData["toNumber"])
                    val pendingIntent = PendingIntent.getActivity(
                        this, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    var fromNumber = "+" + remoteMessageData["toNumber"]
                    val appName = getString(R.string.call_from, "Dialer")
                    identityRepo.findIdentity(remoteMessageData["toNumber"] as String).blockingGet()
                        ?.label?.let {
                            fromNumber = it
                        }

                    val builder = notificationBuilder
                        .setContentTitle(getString(R.string.sub_confiramtion))
                        .setSubText(appName)
                        .setContentText(getString(R.string.sub_info, fromNumber))
                        .setStyle(
                            NotificationCompat.BigTextStyle().bigText(
                                getString(
                                    R.string.sub_info, fromNumber
                                )
                            )
                        ).setContentIntent(pendingIntent)
                    notificationManager?.notify(0, builder.build())
                }
            }
        }

        if (remoteMessage.data["notificationCategory"] == "number_update") {
            val remoteMessageData = remoteMessage.data
            identityRepo.checkIfDbValid()
            // For trial onboarding, a profile refresh is scheduled. runCatching absorbs any
            // exception thrown while reading the profile, and the scheduled refresh ignores its
            // own result and errors.
            runCatching {
                if (profileRepository.profile.profile?.onboarding == "TRIAL") {
                    profileRepository.scheduleRefresh().subscribe({}, {})
                }
            }
            val to = remoteMessageData["toNumber"]
            val intent = Intent(this, NumberDetailsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("from_notification", true)
            intent.putExtra("to", to)
            val currentActivity = (application as RingApplication).currentActivity
            // When NumberDetailsActivity is already in front, it is re-bound in place on the UI
            // thread. A failed or null identity lookup is swallowed by runCatching, and then
            // nothing happens.
            if (currentActivity is NumberDetailsActivity && aplicationObserver.isInForeground) {
                if (to != null) {
                    runCatching { identityRepo.findIdentity(to).blockingGet()!! }
                        .onSuccess { identity ->
                            currentActivity.runOnUiThread(Runnable {
                                (currentActivity).bindIdentity(
                                    identity
                                )
                            })
                        }
                }
            } else {
                // Otherwise a live foreground activity opens the details screen and closes itself.
                // With no such activity, the service starts the screen in a new task.
                if (aplicationObserver.isInForeground && currentActivity != null && !currentActivity.isFinishing) {
                    currentActivity.startActivity(intent)
                    currentActivity.finish()
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }
        if (remoteMessage.data["notificationCategory"] == "credits") {
            val remoteMessageData = remoteMessage.data
            // The profile is fetched synchronously. Only when the fetch succeeds is the
            // "free_credits" flag cleared and the notice shown. A failed fetch drops the push
            // silently.
            val result = runCatching {
                profileRepository.fetchProfile().blockingGet()
            }
            if (result.isSuccess) {
                sharedPreferences.edit {
                    putBoolean("free_credits", false)
                }
                showNotification(remoteMessageData)
            }
        }
        // Service pushes are shown as they arrive, with the payload title and body.
        if (remoteMessage.data["notificationCategory"] == "service") {
            showNotification(remoteMessage.data)
        }
    }

    /**
     * The new token is registered only once a provider has been saved. The request uses the
     * current access token (stored with its "Bearer " prefix), and its errors are ignored.
     */
    override fun onNewToken(s: String) {
        // A missing or empty "provider" preference skips registration entirely.
        val provider = sharedPreferences.getString("provider", "")
        if (!provider.isNullOrEmpty()) {
            // Stored so that onDestroy can dispose it. The backend call sends the new token with
            // the app's package name.
            pendingSubscription = tokenManager.getValidToken().flatMap { jwt: JwtTokenEntity? ->
                fourApi.updateToken(jwt!!.accessToken, RefreshPushToken(s, packageName))
            }.subscribe({}, {})
        }
    }

    /**
     * Every read of this property creates the "com.zenretro.app" channel again on Android 8+.
     * Creating a channel that already exists does not reset the user's settings for it.
     */
    val notificationBuilder: NotificationCompat.Builder
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = getString(R.string.title_activity_main)
                val description = getString(R.string.title_activity_main)
                val channel = NotificationChannel("com.zenretro.app", name, NotificationManager.IMPORTANCE_HIGH)
                channel.description = description
                channel.enableLights(true)
                channel.lightColor = Color.BLUE
                channel.enableVibration(true)
                notificationManager?.createNotificationChannel(channel)
            }
            // Tapping the notification dismisses it. On Android 8 and later, the channel's
            // settings govern sound, vibration and lights rather than these builder values.
            return NotificationCompat.Builder(this, "com.zenretro.app")
                .setSmallIcon(R.drawable.status_bar_icon)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setAutoCancel(true)
                .setVibrate(longArrayOf(500L, 500L, 500L, 500L, 500L))
                .setLights(Color.BLUE, 1000, 3000)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

    /**
     * Only the service's own disposables are released. The Apollo subscription held by the
     * application keeps running.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        pendingSubscription.dispose()
        super.onDestroy()
        ErrorLogger.log("onDestroy FirebaseService")
    }

    /**
     * Example: a dateExpire later than now gives the "expires soon" text with the second part of
     * getRelativeTime's result. A date now or in the past gives the plain expiration text.
     */
    fun buildExpirationMessage(identity: Identity, number: String): String {
        return if (RelativeDateUtils.parseDate(identity.dateExpire).after(Date())) {
            getString(
                R.string.message_expires_soon, number,
                dataMapper.getRelativeTime(identity.dateExpire).second
            )
        } else {
            getString(R.string.message_expiration, number)
        }
    }

    /**
     * The fetch blocks the calling thread, and its failure is swallowed, so callers go on even
     * without a profile.
     */
    fun loadProfile(): Unit {
        if (profileRepository.profile.user == null) {
            runCatching {
                profileRepository.fetchProfile().blockingGet()
            }
        }
    }

    /**
     * Uses the pushed "notificationTitle" and "notificationBody" as they are, and posts under id 0
     * like the other non-call notices.
     */
    fun showNotification(remoteMessageData: Map<String, String>): Unit {
        identityRepo.checkIfDbValid()
        val appName = getString(R.string.call_from, "Dialer")
        val builder = notificationBuilder
            .setContentTitle(remoteMessageData["notificationTitle"])
            .setSubText(appName)
            .setContentText(remoteMessageData["notificationBody"])
            .setStyle(NotificationCompat.BigTextStyle().bigText(remoteMessageData["notificationBody"]))
        notificationManager?.notify(
            0, builder.build()
        )
    }
    companion object{
        const val DEFAULT_INT = 0

        /**
         * Launches the call screen from the given activity through startActivityIfNeeded, which
         * starts nothing if the existing activity already handles the intent. The given activity
         * is then always finished. A null activity does nothing.
         */
        @SuppressLint("Recycle")
        @JvmStatic
        fun startInboundCallActivity(activeActivity: Activity?, fromNumber: String?, toNumber: String?) {
            activeActivity?.apply {
                val intent = Intent(this, CallActivityMain::class.java)
                intent.putExtra("type_of_call", "inbound_call")
                intent.putExtra("from", fromNumber)
                intent.putExtra("to", toNumber)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                this.startActivityIfNeeded(intent, 0)
            }
            activeActivity?.finish()
        }
    }

}
