/*
 * Shows the conversation between the two phone numbers passed in the launching intent and connects
 * that screen to ChatTimelineViewModel. onCreate injects dependencies, decides which number is the
 * contact and which is the user's own, subscribes each ViewModel LiveData to an observer,
 * registers four ChatKit content types and loads the first page of messages. The message input,
 * the long-press menu and the video call button lead back into the ViewModel and the adapter: sent
 * texts, attachments and deletions appear in the list before the store confirms them. A video call
 * needs enterprise mode, an active subscription, enough credits or a payment saved moments
 * earlier; without one of these the low balance dialog opens. onResume registers the
 * download-complete receiver and onPause unregisters it, so these two callbacks must stay paired.
 */
package com.zenretro.chat

import app.chat.MessageAdapter
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ClipData
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessagesList
import com.zenretro.customelements.MessageInputCustom
import io.reactivex.Completable
import logging.ErrorLogger
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.ViewModelProvider
import app.sip.BaseActivity
import app.broadcast.MultiReceiver
import app.bridge.ActionCallback
import app.result.MultiCallback
import app.ui.callbacks.FunctionObserver
import checker.MessageContentChecker
import com.zenretro.app.R
import ui.binding.TimelineBinding
import com.zenretro.chat.customelements.IncomingCallViewHolder
import com.zenretro.chat.customelements.IncomingMMSViewHolder
import com.zenretro.chat.customelements.IncomingTextViewHolder
import com.zenretro.chat.customelements.IncomingVoiceHolder
import com.zenretro.chat.customelements.OutgoingCallViewHolder
import com.zenretro.chat.customelements.OutgoingMMSViewHolder
import com.zenretro.chat.customelements.OutgoingTextViewHolder
import com.zenretro.chat.customelements.OutgoingVoiceHolder
import com.zenretro.ui.mainscreen.BaseScreenActivity
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.f
import com.stfalcon.chatkit.messages.g
import common.CommonAction
import dagger.android.AndroidInjection
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import dialog.AppDialogListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import messages.RxFunctionAdapter
import app.message.Message2
import network.NetworkStatusBridge
import app.payment.StripeGateway
import refresh.SwipeRefreshCallback
import state.ErrorResult
import app.contacts.SubscribeBottomDialog
import app.chat.timeline.DialogCallback
import timeline.TimelineAction
import app.chat.timeline.TimelineClickListener
import app.chat.timeline.TimelineCommandHandler
import app.chat.timeline.TimelineLiveDataObserver
import app.ui.ShareOverlayView
import util.RelativeDateUtils
import util.ShareUtils
import app.functions.ChatTimelineViewModel
import app.functions.ChatTimelineViewModelFactory
import viewmodel.ViewModelAction
import viewmodel.ViewModelConsumer
import viewmodel.ViewModelStaticAction
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Most lateinit fields are assigned in onCreate, so nothing here may touch them before onCreate
 * has run; the adapter's click and long-click callbacks and the input's submit and attachment
 * callbacks all arrive at this instance.
 */
class ChatTimeline : BaseActivity(), g, f, AppDialogListener {

    @Inject
    lateinit var injectedDependency: PhoneNumberUtil

    @Inject
    lateinit var viewModelChatTimelineFactory: ChatTimelineViewModelFactory

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var injectedService: NetworkStatusBridge

    @Inject
    lateinit var dataMapper: RelativeDateUtils

    @Inject
    lateinit var stripeGateway: StripeGateway

    /**
     * Filled from the "to" extra in onCreate; a missing extra leaves it as an empty string rather
     * than null.
     */
    var destinationNumber = ""
    /**
     * Filled from the "from" extra; together with destinationNumber and isIncomingCall it decides
     * the contact and own numbers.
     */
    var sourceNumber = ""
    var pendingMessageText = ""
    /**
     * Created in onCreate and disposed in onDestroy; deleteMessage adds its database work here.
     */
    lateinit var compositeDisposable: CompositeDisposable
    /**
     * Built only on the first long press, when its value is cast to a ListAdapter to fill the
     * popup menu.
     */
    val viewModelLazy = lazy(DialogCallback(this, 0))

    lateinit var messagesAdapter: MessageAdapter
    lateinit var viewModelChatTimeline: ChatTimelineViewModel
    lateinit var downloadManager: DownloadManager
    var downloadId: Long = 0

    var pendingAttachment: Message2? = null
    /**
     * When set, onPause dismisses its target as an AlertDialog.
     */
    var dialogHolder: MultiCallback? = null
    lateinit var binding: TimelineBinding

    /**
     * Holds the latest long-press popup so cacheAndShareAudio can dismiss it.
     */
    var attachmentMenu: ListPopupWindow? = null
    /**
     * Its callback is disposed in onPause, but only when dialogHolder is also set.
     */
    var pendingRequest: ShareOverlayView? = null

    var notificationManager: NotificationManager? = null
    /**
     * True swaps the roles of the two intent numbers, making "from" the contact and "to" the
     * user's own number.
     */
    var isIncomingCall = false
    val bundleArgs = Bundle()

    val urlPattern = Pattern.compile(
        "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
        Pattern.MULTILINE or Pattern.CASE_INSENSITIVE or Pattern.DOTALL
    )

    /**
     * Registered in onResume for ACTION_DOWNLOAD_COMPLETE and unregistered in onPause;
     * unregistering a receiver that is not registered throws, so the two calls must stay balanced.
     */
    val downloadCompleteReceiver = MultiReceiver(this, 1)

    /**
     * Returns the file name for file: URIs, the provider's DISPLAY_NAME column for other URIs, an
     * empty string when there is no cursor or the name is null, and "unknown" when anything
     * throws.
     */
    fun getDisplayName(uri: Uri): String {
        return try {
            // The second argument makes the match ignore case, so "FILE:" is also taken as a local
            // file.
            if (uri.toString().startsWith("file:", true)) {
                return uri.toFile().name
            }

            val queryCursor = contentResolver.query(uri, null, null, null, null)
            val nameIndex = queryCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // The result of moveToFirst is not checked; a failing read below ends in the catch and
            // returns "unknown".
            queryCursor?.moveToFirst()
            val name = queryCursor?.getString(nameIndex!!)
            queryCursor?.close()
            name ?: ""
        } catch (e: Throwable) {
            "unknown"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before stripeGateway, the ViewModel factory and preferences are
        // used further down.
        AndroidInjection.inject(this)

        /** binding initialization */
        binding = TimelineBinding.inflate(layoutInflater)
        // The root of the binding is the SwipeRefreshLayout that is cast below.
        setContentView(binding.root)
        /** instantiate notification manager  */
        compositeDisposable = CompositeDisposable()
        notificationManager =
            getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

        /** get stripe Payment Gateway */
        stripeGateway.init(this, binding.txtLifeTimeOneday as ProgressBar)
        /** instantiate download manager  */
        downloadManager =
            getSystemService(android.content.Context.DOWNLOAD_SERVICE) as DownloadManager
        /** setup swipe2refresh */
        (binding.root as SwipeRefreshLayout).setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.hamburger)
        )
        (binding.root as SwipeRefreshLayout).isRefreshing = true

        // ViewModelProvider returns the same ViewModel instance after a configuration change, so
        // its subscriptions and state outlive a recreated activity.
        viewModelChatTimeline =
            ViewModelProvider(this, this.viewModelChatTimelineFactory).get(
                ChatTimelineViewModel::class.java
            )
        /** set up actionBar  */
        setSupportActionBar(binding.customChatToolbar as Toolbar)
        setupActionBar(this)
        /** expose new sms initial data */

        val intent = intent
        destinationNumber = intent.getStringExtra("to") ?: ""
        sourceNumber = intent.getStringExtra("from") ?: ""
        isIncomingCall = intent
            .getBooleanExtra("is_incoming", false)

        // Only incoming calls clear a notification; its id is derived from destinationNumber by
        // ShareUtils.sumOfDigits.
        if (isIncomingCall) {
            notificationManager?.cancel(
                ShareUtils.sumOfDigits(destinationNumber)
            )
        }

        // The extra key contains a space and must match the sender's key exactly.
        pendingMessageText =
            intent.getStringExtra("message_to send") ?: ""

        /** initialize  click listeners    */
        binding.customChatVideoInfoLayout.setOnClickListener(TimelineClickListener(this, 0))
        binding.customChatVideoLocal.setOnClickListener(TimelineClickListener(this, 3))

        viewModelChatTimeline.run {
            // Example: with to "100" and from "200", an incoming call gives contact "200" and own
            // "100", and an outgoing one gives contact "100" and own "200".
            contactNumber =
                if (isIncomingCall)
                    sourceNumber
                else destinationNumber
            ownNumber = if (isIncomingCall) destinationNumber
            else sourceNumber
            // the toolbar names the other party: the contact's name, else the number
            disposables += contactsRepository.resolveContactName(contactNumber!!)
                .subscribeOn(Schedulers.io())
                .subscribe({ contactState.postValue(it) }, { ErrorLogger.log(it) })

            disposables += identityRepository.findIdentity(ownNumber)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    ViewModelConsumer(ViewModelAction(this, 10), 18),
                    ViewModelConsumer(ViewModelStaticAction(0), 19)
                )

            // A payment stored less than five minutes ago brings up the dialog again
            val paymentTime = preferences.getLong(
                "$ownNumber$contactNumber$ownNumber",
                0L
            )

            // With nothing stored the default of 0 makes the difference huge, so no dialog
            // appears. Even though the observer is registered later in onCreate, LiveData hands it
            // the latest value when it becomes active.
            if (System.currentTimeMillis() - paymentTime < TimeUnit.MINUTES.toMillis(5)) {
                dialogCommand.value = ErrorResult.ShowDialogCommand
            }
        }

        viewModelChatTimeline.callState.observe(this, TimelineLiveDataObserver(this, 3))

        viewModelChatTimeline.liveState.observe(this, TimelineLiveDataObserver(this, 4))

        // One checker instance serves all four content types, and ChatKit asks it which of the
        // registered type bytes a message belongs to.
        val contentChecker = MessageContentChecker(4)

        val holders = MessageHolders()

        // Each call pairs a type byte (1 to 4) with an incoming holder and layout and an outgoing
        // holder and layout.
        holders.registerContentType(
            3.toByte(),
            IncomingVoiceHolder::class.java,
            R.layout.incoming_voice_layout,
            OutgoingVoiceHolder::class.java,
            R.layout.outgoing_voice_layout,
            contentChecker
        )

        holders.registerContentType(
            2.toByte(),
            IncomingCallViewHolder::class.java,
            R.layout.incoming_call_layout,
            OutgoingCallViewHolder::class.java,
            R.layout.outcoming_call_layout,
            contentChecker
        )

        holders.registerContentType(
            1.toByte(),
            IncomingTextViewHolder::class.java,
            R.layout.incoming_text_layout,
            OutgoingTextViewHolder::class.java,
            R.layout.outgoing_text_layout,
            contentChecker
        )

        holders.registerContentType(
            4.toByte(),
            IncomingMMSViewHolder::class.java,
            R.layout.incoming_mms_layout,
            OutgoingMMSViewHolder::class.java,
            R.layout.outgoing_mms_layout,
            contentChecker
        )

        messagesAdapter = MessageAdapter(holders)
        // Short clicks go to onMessageClick, which does nothing, and long clicks go to
        // onMessageLongClick.
        messagesAdapter.clickListener = this
        messagesAdapter.longClickListener = this
        (binding.customChatVideoThumbnail as MessagesList).setHasFixedSize(true)
        (binding.customChatVideoThumbnail as MessagesList).adapter = messagesAdapter

        // Each view id inside a bubble is routed to its own TimelineCommandHandler variant.
        messagesAdapter.registerViewClickListener(
            R.id.Play,
            TimelineCommandHandler(this, 0)
        )
        messagesAdapter.registerViewClickListener(
            R.id.messageText,
            TimelineCommandHandler(this, 1)
        )
        messagesAdapter.registerViewClickListener(
            R.id.messageImg,
            TimelineCommandHandler(this, 2)
        )
        messagesAdapter.registerViewClickListener(
            R.id.resendButton,
            TimelineCommandHandler(this, 3)
        )
        messagesAdapter.registerViewClickListener(
            R.id.share,
            TimelineCommandHandler(this, 4)
        )

        viewModelChatTimeline.messages.observe(
            this@ChatTimeline, TimelineLiveDataObserver(
                this, 5
            )
        )
        viewModelChatTimeline.sendState.observe(
            this@ChatTimeline,
            FunctionObserver(TimelineAction(this, 0), 4)
        )
        viewModelChatTimeline.sendEvents.observe(
            this@ChatTimeline,
            FunctionObserver(TimelineAction(this, 1), 4)
        )

        viewModelChatTimeline.userData.observe(
            this@ChatTimeline,
            TimelineLiveDataObserver(this, 0)
        )
        viewModelChatTimeline.identityData.observe(
            this@ChatTimeline,
            TimelineLiveDataObserver(this, 1)
        )

        viewModelChatTimeline.readEvents.observe(this, TimelineLiveDataObserver(this, 6))
        viewModelChatTimeline.contactState.observe(this, TimelineLiveDataObserver(this, 7))

        viewModelChatTimeline.errorState.observe(
            this, TimelineLiveDataObserver(
                this, 2
            )
        )

        // Stores both numbers under the keys "ring4_number" and "destination_number".
        bundleArgs.putString("ring4_number", sourceNumber)
        bundleArgs.putString("destination_number", destinationNumber)

        (binding.customChatVideoRemote as MessageInputCustom).setInputListener(this)
        (binding.customChatVideoRemote as MessageInputCustom).setAttachmentsListener(this)

        /** fetch all messages from db */
        loadMessages(System.currentTimeMillis())

        /**Fetch user Info*/
        viewModelChatTimeline.run {
            disposables += userRepository.observeUser()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    ViewModelConsumer(ViewModelAction(this, 4), 3),
                    ViewModelConsumer(CommonAction(23), 5)
                )
        }

        (binding.root as SwipeRefreshLayout).setOnRefreshListener(SwipeRefreshCallback(this, 12))

        // Registered late, yet it still receives a dialog command set earlier in this method, as
        // explained above.
        viewModelChatTimeline.dialogCommand.observe(
            this@ChatTimeline,
            FunctionObserver(TimelineAction(this, 2), 4)
        )

        binding.customChatCall.setOnClickListener(TimelineClickListener(this, 1))

        binding.customChatBackBtn.setOnClickListener(TimelineClickListener(this, 2))

        // The call starts with a null view, so no button is disabled or re-enabled.
        if (intent.getBooleanExtra("create_video", false)) {
            startVideoCall(null)
        }
    }

    /** Loads the page of the conversation's messages before the given time (newest first). */
    fun loadMessages(before: Long) {
        viewModelChatTimeline.run {
            val number = contactNumber
            if (number != null) {
                // Messages are loaded up to the given time for this contact and own number, and
                // the chain runs on the io scheduler. It is skipped entirely when no contact
                // number is known.
                disposables += messageRepository.loadMessages(before, number, ownNumber)
                    .doOnSuccess(RxFunctionAdapter(ViewModelAction(this, 1), 27))
                    .map(RxFunctionAdapter(ViewModelAction(this, 2), 28))
                    .map(RxFunctionAdapter(CommonAction(20), 29))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        ViewModelConsumer(ViewModelAction(this, 3), 0),
                        ViewModelConsumer(CommonAction(21), 1)
                    )
            }
        }
    }

    override fun onDestroy() {
        stripeGateway.dispose()
        // Disposes only this activity's own subscriptions; work added to the ViewModel's
        // disposables is not touched here.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                startActivity(Intent(this, BaseScreenActivity::class.java))
                // The main screen is started before this activity finishes, and the keyboard is
                // hidden for the input view.
                finish()
                hideKeyboard(binding.customChatVideoRemote)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        /** Kill downloading broadcasting */
        unregisterReceiver(downloadCompleteReceiver)

        // The popup dialog is dismissed and the pending request's work is disposed, so neither
        // outlives the pause.
        dialogHolder?.run {
            (target as AlertDialog).dismiss()

            pendingRequest?.let { (it.callback as Disposable).dispose() }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModelChatTimeline.run {
            // contactNumber is always assigned in onCreate, which runs before onResume.
            disposables += messageRepository.database.messagesDao().getMissedItemPerNumber(contactNumber!!, ownNumber)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    RxFunctionAdapter(ViewModelAction(this, 0), 25),
                    RxFunctionAdapter(CommonAction(19), 26)
                )
        }
        // Re-enables the two buttons that startVideoCall can leave disabled while a call is being
        // set up.
        binding.customChatVideoInfoLayout.isEnabled = true
        binding.customChatVideoLocal.isEnabled = true

        /** Listen a downloading complete */
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // ContextCompat requires an explicit exported flag when registering the receiver.
        ContextCompat.registerReceiver(this, downloadCompleteReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStop() {
        // Releases the media player of every voice holder the adapter tracks, whether incoming or
        // outgoing, so playback stops once the screen is no longer visible.
        messagesAdapter.voiceHolders.forEach {
            if (it is OutgoingVoiceHolder) {
                it.releaseMediaPlayer()
            } else if (it is IncomingVoiceHolder) {
                it.releaseMediaPlayer()
            }
        }

        super.onStop()
    }

    /**
     * For start a communication between phones
     */
    fun startVideoCall(view: View?) {
        // The button is disabled to block repeated taps; it is re-enabled only on the low balance
        // path or in onResume.
        view?.isEnabled = false
        if (!canAffordCall()) {
            val justPaid = viewModelChatTimeline.run {
                // Customer id key is own plus contact: own "100" and contact "200" give "100200".
                val customerID = preferences.getString(ownNumber + contactNumber, "")
                val paymentTime = preferences.getLong(
                    "$ownNumber$contactNumber$ownNumber",
                    0L
                )
                val timeDiff = System.currentTimeMillis() - paymentTime
                // Example: a stored customer id and a payment saved 3 s ago let the call go ahead;
                // an empty id or a payment 6 s old opens the dialog. onCreate uses a five-minute
                // window instead.
                customerID!!.isNotEmpty() &&
                        timeDiff < TimeUnit.SECONDS.toMillis(5)
            }
            // Without a payment in the last five seconds the low balance dialog is shown instead
            if (!justPaid) {
                showLowMoneyDialog()
                view?.isEnabled = true
                return
            }
        }
        viewModelChatTimeline.restoreRoom()
    }

    /**
     * Enterprise accounts always pass. Otherwise a missing user gives false, and a known user
     * passes with an "activated" subscription or at least 5 credits: 4 credits without a
     * subscription fail, 5 pass.
     */
    fun canAffordCall() =
        if (enterpriseManager.isEnterprise) {
            true
        } else {
            val userCredits = viewModelChatTimeline.run {
                userRepository.user?.credits
            }
            userCredits?.let {
                viewModelChatTimeline.identity?.subscriptionStatus == "activated" || it >= 5
            } ?: false
        }

    /**On selected a file */
    fun addAttachments(list: List<Uri>) {

        // Each URI is sent with its stream and display name, and the message returned is handed to
        // messagesAdapter.d. A null stream from the resolver throws at the !!.
        list.forEach { uri ->
            messagesAdapter.d(
                viewModelChatTimeline.sendMediaMessage(
                    uri.toString(),
                    contentResolver.openInputStream(uri)!!,
                    getDisplayName(uri)
                )
            )
        }
    }

    fun showLiveState() {
        (binding.customChatVideoLocal as ImageButton).setImageResource(R.drawable.ic_video_live)
        binding.customChatOptionsBtn.visibility = View.VISIBLE
        binding.customChatVideoLocal.isEnabled = true
    }

    /**
     * The message text is read as a content URI, copied over a single tempFile.wav in the external
     * cache, and shared; any failure while copying or sharing shows a toast.
     */
    fun cacheAndShareAudio(messageStrip: Message2) {
        attachmentMenu?.dismiss()

        val fileName = "${externalCacheDir}${File.separator}tempFile.wav"
        val downloadFile = File(fileName)

        if (!downloadFile.exists()) {
            downloadFile.createNewFile()
        }

        runCatching {
            val inputStream =
                contentResolver.openInputStream(Uri.parse(messageStrip.text))
            // The use block closes the output stream even when the copy throws.
            downloadFile.outputStream().use {
                inputStream?.copyTo(it)
            }

            shareFile(ShareUtils.getFileUri(downloadFile))
        }.onFailure {
            Toast.makeText(
                this,
                "File doesn't exist anymore!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The credits shown are those of the repository's current user, which may be null when no user
     * has loaded.
     */
    fun showLowMoneyDialog() {
        val identity = viewModelChatTimeline.identity
        dataMapper.getRelativeTime(identity?.dateExpire)
        SubscribeBottomDialog.create(
            this.getString(
                R.string.low_money, viewModelChatTimeline.userRepository.user?.credits
            ),
            "money",
            viewModelChatTimeline.identity,
            ActionCallback(10, this, false, identity)
        ).show(
            supportFragmentManager,
            "ADD_DAYS_DIALOG"
        )
    }

    fun shareFile(contentUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "audio/*"
        shareIntent.putExtra(Intent.EXTRA_TITLE, "share")
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        // The ClipData plus FLAG_GRANT_READ_URI_PERMISSION let the chosen app read the content
        // URI.
        shareIntent.clipData = ClipData.newUri(
            contentResolver,
            getString(R.string.app_name),
            contentUri
        )
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val chooserIntent = Intent.createChooser(shareIntent, null)
        startActivity(chooserIntent)
    }

    /** The picture picked for sending (onAddAttachments). */
    val pickPicture = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) addAttachments(listOf(uri))
    }

    /** Send: an empty text sends nothing; a text shows at once and its delivery result later. */
    override fun onSubmit(input: CharSequence?): Boolean {
        // Returning false reports to the input that the text was not accepted.
        if (input.isNullOrBlank()) return false
        messagesAdapter.d(viewModelChatTimeline.sendTextMessage(input.toString()))
        return true
    }

    override fun onAddAttachments() {
        // Only image types are offered by the picker.
        pickPicture.launch("image/*")
    }

    override fun onMessageClick(message: IMessage) {}

    /** A long press offers copy, delete and share (R.array.drop_down_bubble). */
    override fun onMessageLongClick(view: View, message: IMessage) {
        // Any IMessage that is not a Message2 throws here.
        val m = message as Message2
        attachmentMenu = ListPopupWindow(this).apply {
            anchorView = view
            setAdapter(viewModelLazy.value as android.widget.ListAdapter)
            setOnItemClickListener { _, _, position, _ ->
                dismiss()
                // Position 0 copies the text, 1 deletes, and every other position shares the
                // message as audio.
                when (position) {
                    0 -> ShareUtils.copyToClipboard(this@ChatTimeline, m.text)
                    1 -> deleteMessage(m)
                    else -> cacheAndShareAudio(m)
                }
            }
            show()
        }
    }

    /** Deletes the message from the store and the list. */
    fun deleteMessage(message: Message2) {
        // The bubble is removed from the list first, and the row is then deleted on the io
        // scheduler; if the delete fails the error is only logged and the bubble does not come
        // back.
        messagesAdapter.delete(message.id)
        val dao = viewModelChatTimeline.messageRepository.database.messagesDao()
        compositeDisposable += Completable.fromAction { dao.deleteMessageById(message.id) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ErrorLogger.log(it) })
    }

    companion object {
        const val initialFlag = 0
    }
}
