package com.zenretro.ui.mainscreen.fragments

import actions.ComposableAction
import adapters.TimelineAdapter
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
import bridges.FunctionBridge
import chat.ChatFragmentAction
import chat.TimelineAttachmentReceiver
import checks.ArgumentChecks
import app.clicks.ClickActionListener
import com.zenretro.app.R
import common.BaseFragment
import dagger.android.support.AndroidSupportInjection
import app.contacts.FunctionObserver
import app.contacts.MessageDialog
import disposables.Disposable
import disposal.EmptyDisposable
import errors.ErrorHandler
import mainthread.MainSchedulers
import operators.FlatMapFlowable
import rxextensions.DisposableHelper
import schedulers.AppSchedulers
import app.textwatch.TextViewTextChangeObservable
import app.account.ChatViewModel
import app.account.ChatViewModelFactory
import viewmodels.CompletionHandler
import viewmodels.ConsumerAdapter
import app.account.FunctionAdapter
import viewmodels.ViewModelCallback
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Сообщения
 */
class ChatFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; uses after onDestroyView would throw
     * on the !! accesses.
     */
    private var binding: ChatBinding? = null

    private lateinit var viewModelChat: ChatViewModel
    @Inject
    lateinit var viewModelChatFactory: ChatViewModelFactory
    private val adapter =
        TimelineAdapter()
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    /**
     * Shows a non-cancelable dialog for a phone number that runs the given action; the fixed tag
     * lets the child manager find it.
     */
    companion object {
        @JvmStatic
        fun showNumberDialog(
            fragment: ChatFragment,
            numberPhone: String?,
            action: ComposableAction?
        ) {
            val runnable = ActionRunnable(action, 2)
            val d = MessageDialog.Factory.create(runnable, numberPhone, false)
            d.isCancelable = false
            d.show(fragment.childFragmentManager, "SHOULD_BE_NUMBER")
        }
    }

    override fun onAttach(context: Context) {
        // Injection must finish before super.onAttach and before onCreate reads
        // viewModelChatFactory.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model survives configuration changes but not
        // removal of the fragment.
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
        var missingId = R.id.placeholderGroup
        val placeholderGroup = ViewBindings.findChildViewById<Group>(rootView, R.id.placeholderGroup)
        if (placeholderGroup != null) {
            missingId = R.id.placeholderImg
            val placeholderImg = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.placeholderImg)
            if (placeholderImg != null) {
                missingId = R.id.placeholderText
                // Some views are checked only for presence and not kept in the binding.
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
                                    // Order matters: secondView is the placeholder image,
                                    // thirdView the search field, fourthView the timeline.
                                    binding = ChatBinding(layout, placeholderGroup, placeholderImg, searchMessages, timeLineView)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Both the search subscription and the view model's search disposable end on pause;
        // onResume rebuilds the search stream.
        disposable.dispose()
        (viewModelChat.searchDisposable as Disposable).dispose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val background = AppSchedulers.background
        // These subscriptions go into the view model's container, so they outlive this pause and
        // are not disposed here.
        DisposableHelper.add(
            viewModelChat.disposables,
            viewModelChat.messageRepository.sync(false)
                .e(background)
                .b(ConsumerAdapter(ErrorHandler(18), 23), CompletionHandler(1))
        )

        // Reset before reloading so state from an earlier load is not taken as current.
        viewModelChat.identitiesLoaded = false
        DisposableHelper.add(
            viewModelChat.disposables,
            viewModelChat.identitiesRepository.loadIdentities()
                .g(background)
                .d(
                    ConsumerAdapter(ViewModelCallback(viewModelChat, 1), 24),
                    ConsumerAdapter(ErrorHandler(19), 25)
                )
        )

        val profileUpdates = viewModelChat.profileRepository.observeProfile()
        val profileMapper = FunctionAdapter(ViewModelCallback(viewModelChat, 6), 9)
        // Checks the same bound Int.MAX_VALUE that an unbounded flatMap would use; always passes.
        ArgumentChecks.requirePositive(Int.MAX_VALUE, "maxConcurrency")
        DisposableHelper.add(
            viewModelChat.disposables,
            FlatMapFlowable(profileUpdates, profileMapper, 1)
                .g(background)
                .c(MainSchedulers.mainThread())
                .d(
                    FunctionAdapter(ViewModelCallback(viewModelChat, 7), 10),
                    FunctionAdapter(ErrorHandler(25), 11)
                )
        )

        // Called after the subscriptions above are registered.
        viewModelChat.loadMessages()

        // onResume runs only while the view exists, so binding is set here.
        val searchItem = binding!!.thirdView as EditText

        // Typing is debounced by 350 ms, so a burst of keystrokes yields one search with the final
        // text.
        disposable = TextViewTextChangeObservable(searchItem)
            .map(FunctionBridge(com.stripe.android.ui.core.elements.i(26), 21))
            .debounce(350L, TimeUnit.MILLISECONDS)
            .observeOn(MainSchedulers.mainThread())
            .subscribe(
                FunctionBridge(ChatFragmentAction(this, 0), 22),
                FunctionBridge(com.stripe.android.ui.core.elements.i(27), 23)
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.fourthView as RecyclerView).adapter = adapter
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed even though the
        // fragment lives on.
        viewModelChat.liveData.observe(
            viewLifecycleOwner,
            FunctionObserver(ChatFragmentAction(this, 1), 2)
        )
        adapter.onItemSelected = FunctionBridge(this, 24)
        (binding!!.secondView as ImageButton).setOnClickListener(ClickActionListener(this, 5))
        // The receiver hooks itself onto the timeline when constructed
        TimelineAttachmentReceiver(this, binding!!.fourthView as RecyclerView)
    }
}
