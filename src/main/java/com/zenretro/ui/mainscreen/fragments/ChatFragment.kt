/*
 * Shows the message timeline with a search box and placeholder views, backed by a ChatViewModel
 * from the injected factory. onCreateView checks seven child views and keeps a binding until
 * onDestroyView. onViewCreated attaches the adapter, observes chatLiveData and wires the item and
 * image-button clicks. Each onResume starts a message sync, an identity fetch, a profile stream
 * and the latest-message load, and it turns search-box edits into debounced queries. onPause
 * disposes the fragment's two subscriptions and the view model's disposable, so each resume and
 * pause pair starts and stops them together.
 */
package com.zenretro.ui.mainscreen.fragments

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sip.ActionRunnable
import ui.binding.ChatBinding
import app.ui.MultiDispatcher
import chat.ChatSearchFunction
import chat.TimelineAttachmentReceiver
import io.reactivex.internal.functions.ObjectHelper
import app.clicks.ClickActionListener
import com.zenretro.app.R
import base.BaseFragment
import dagger.android.support.AndroidSupportInjection
import app.ui.callbacks.FunctionObserver
import app.contacts.MessageDialog
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import errors.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import app.rx.AppSchedulers
import app.textwatch.TextViewTextChangeObservable
import app.account.ChatViewModel
import app.account.ChatViewModelFactory
import app.account.ResultHandler
import app.ui.RxCallbackAdapter
import com.zenretro.api.data.Profile
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Сообщения
 */
class ChatFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. The !! reads in onViewCreated and
     * onResume depend on being called inside that window.
     */
    var binding: ChatBinding? = null

    /**
     * Set in onCreate, so it is only usable from onCreate onward, including in onPause and
     * onResume.
     */
    lateinit var viewModelChat: ChatViewModel
    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onCreate reads it.
     */
    @Inject
    lateinit var viewModelChatFactory: ChatViewModelFactory
    /**
     * One adapter lives for the whole fragment. onViewCreated attaches it to each newly created
     * timeline.
     */
    val adapter =
        GroupAdapter<GroupieViewHolder>()
    /**
     * Both disposables start empty and are replaced in every onResume, so onPause can dispose them
     * unconditionally.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE
    private var profileDisposable: Disposable = EmptyDisposable.INSTANCE

    companion object {
        /** Read when the list is replaced (ChatSearchFunction); the fragment keeps no other state. */
        const val INITIAL_STATE = 0

        /**
         * Wraps the action in an ActionRunnable and shows a MessageDialog in the fragment's child
         * fragment manager under the tag SHOULD_BE_NUMBER. A null number becomes an empty string.
         * Because isCancelable is false, back presses and outside touches do not dismiss the
         * dialog.
         */
        @JvmStatic
        fun showNumberDialog(
            fragment: ChatFragment,
            numberPhone: String?,
            action: Function0<*>?
        ) {
            val runnable = ActionRunnable(action, 2)
            val d = MessageDialog.create(runnable, numberPhone.orEmpty(), false)
            d.isCancelable = false
            d.show(fragment.childFragmentManager, "SHOULD_BE_NUMBER")
        }
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach ensures viewModelChatFactory is set by the time onCreate
        // runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the instance already held for this fragment when one exists,
        // so the view model and its disposables outlive recreated views.
        viewModelChat =
            ViewModelProvider(this, viewModelChatFactory).get(
                ChatViewModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.chat_fragment_layout, container, false)
        // missingId always names the view under test. For example, a layout without searchMessages
        // makes the exception report searchMessages.
        var missingId = R.id.placeholderGroup
        val placeholderGroup = ViewBindings.findChildViewById<Group>(rootView, R.id.placeholderGroup)
        if (placeholderGroup != null) {
            missingId = R.id.placeholderImg
            val placeholderImg = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.placeholderImg)
            if (placeholderImg != null) {
                missingId = R.id.placeholderText
                // placeholderText, shadow and testPayment are only checked for presence. They are
                // not handed to the binding.
                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.placeholderText) != null) {
                    missingId = R.id.searchMessages
                    val searchMessages = ViewBindings.findChildViewById<EditText>(rootView, R.id.searchMessages)
                    if (searchMessages != null) {
                        missingId = R.id.shadow
                        if (ViewBindings.findChildViewById<View>(rootView, R.id.shadow) != null) {
                            missingId = R.id.testPayment
                            if (ViewBindings.findChildViewById<Button>(rootView, R.id.testPayment) != null) {
                                missingId = R.id.timeLineView
                                val timeLineView =
                                    ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.timeLineView)
                                if (timeLineView != null) {
                                    val layout = rootView as ConstraintLayout
                                    binding = ChatBinding(layout, placeholderGroup, placeholderImg, searchMessages, timeLineView)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. The message carries the full resource name of that
        // view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
        // stay alive.
        binding = null
    }

    override fun onPause() {
        // The search subscription, the profile subscription and the view model's search disposable
        // end on pause; onResume rebuilds them.
        disposable.dispose()
        profileDisposable.dispose()
        viewModelChat.disposable.dispose()
        super.onPause()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResume() {
        super.onResume()
        // All three repository sources below run on this same io scheduler.
        val background = AppSchedulers.io
        // The sync completes without a value, so completion runs the empty action and only a
        // failure reaches ErrorHandler. Its disposable goes into the view model's collection, not
        // into a fragment field.
        viewModelChat.disposables.add(
            viewModelChat.repositoryMessage.sync(false)
                .subscribeOn(background)
                .subscribe(Functions.EMPTY_ACTION, RxCallbackAdapter(ErrorHandler(18), 23))
        )

        // Reset on every resume, just before the identity fetch is subscribed again.
        viewModelChat.identitiesLoaded = false
        viewModelChat.disposables.add(
            viewModelChat.identitiesRepo.fetchIdentities()
                .subscribeOn(background)
                .subscribe(
                    RxCallbackAdapter(ResultHandler(viewModelChat, 1), 24),
                    RxCallbackAdapter(ErrorHandler(19), 25)
                )
        )

        // flatMapSingle maps each profile emission through profileMapper to a Single and merges
        // those Singles' results. The results then reach the second ResultHandler on the main
        // thread.
        val profileUpdates = viewModelChat.profileRepository.observeProfile()
        val profileMapper = RxCallbackAdapter(ResultHandler(viewModelChat, 6), 9)
        ObjectHelper.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        // Held by the fragment and ended in onPause, unlike the subscriptions above.
        profileDisposable =
            profileUpdates.flatMapSingle(profileMapper as Function<Profile, SingleSource<Any?>>)
                .subscribeOn(background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    RxCallbackAdapter(ResultHandler(viewModelChat, 7), 10),
                    RxCallbackAdapter(ErrorHandler(25), 11)
                )

        // Called after the subscriptions are set up, on every resume.
        viewModelChat.loadLatestMessages()

        val searchItem = binding!!.thirdView as EditText

        // debounce forwards a text only after 350 ms pass with no newer change. Typing "abc"
        // quickly therefore yields one query for "abc" rather than three. The queries reach
        // ChatSearchFunction on the main thread.
        disposable = TextViewTextChangeObservable(searchItem)
            .map(MultiDispatcher(com.stripe.android.ui.core.elements.i(26), 21) as Function<Any, String>)
            .debounce(350L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MultiDispatcher(ChatSearchFunction(0, this), 22),
                MultiDispatcher(com.stripe.android.ui.core.elements.i(27), 23)
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.fourthView as RecyclerView).adapter = adapter
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so a
        // recreated view does not add a second live observer.
        viewModelChat.chatLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(ChatSearchFunction(1, this), 2)
        )
        // Item clicks and the image-button click both send this fragment to their handlers.
        adapter.setOnItemClickListener(MultiDispatcher(this, 24))
        (binding!!.secondView as ImageButton).setOnClickListener(ClickActionListener(this, 5))
        // The receiver hooks itself onto the timeline when constructed
        TimelineAttachmentReceiver(this, binding!!.fourthView as RecyclerView)
    }
}
