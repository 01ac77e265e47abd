package com.zenretro.registration.newflow

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.browser.CustomTabsLauncher
import com.google.android.material.button.MaterialButton
import com.zenretro.app.R
import dagger.android.support.AndroidSupportInjection
import ui.binding.ActivityNewMessageBinding
import javax.inject.Inject
import app.login.LoginViewModel
import app.ui.callbacks.FunctionObserver
import registration.RegistrationBaseFragment
import registration.callbacks.SignInUiUpdater as SignInCallback
import registration.callbacks.SignInClickListener
import registration.callbacks.SignInLinkCallback

/**
 * The sign-in screen, offering email, Google, Microsoft and Facebook options; the account type
 * passed in arguments changes the behaviour.
 */
class SignInFragment : RegistrationBaseFragment() {

    lateinit var binding: ActivityNewMessageBinding

    @Inject
    lateinit var factory: CustomTabsLauncher

    /**
     * Bound to the main looper; every pending message is cleared in onDestroyView.
     */
    val handler = Handler(Looper.getMainLooper())

    val viewModel: LoginViewModel by lazy { SignInLinkCallback(this, 0)() as LoginViewModel }

    /**
     * Injection runs before super.onAttach so the launcher is ready before any lifecycle callback
     * uses it.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container; the fragment host adds it
        // when onCreateView returns.
        val rootView = inflater.inflate(R.layout.signin_fragment_layout, container, false)
        // Every required view is checked in turn; the first missing one is reported
        var missingId = R.id.action
        val actionText = ViewBindings.findChildViewById<TextView>(rootView, R.id.action)
        if (actionText != null) {
            missingId = R.id.continue_button
            val continueButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.continue_button)
            if (continueButton != null) {
                missingId = R.id.email_input
                val emailInput = ViewBindings.findChildViewById<EditText>(rootView, R.id.email_input)
                if (emailInput != null) {
                    missingId = R.id.facebook_button
                    val facebookButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.facebook_button)
                    if (facebookButton != null) {
                        missingId = R.id.footer_text
                        val footerText = ViewBindings.findChildViewById<TextView>(rootView, R.id.footer_text)
                        if (footerText != null) {
                            missingId = R.id.google_button
                            val googleButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.google_button)
                            if (googleButton != null) {
                                missingId = R.id.line_one
                                if (ViewBindings.findChildViewById<View>(rootView, R.id.line_one) != null) {
                                    missingId = R.id.line_two
                                    if (ViewBindings.findChildViewById<View>(rootView, R.id.line_two) != null) {
                                        missingId = R.id.main_cont
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.main_cont) != null) {
                                            missingId = R.id.main_img
                                            if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.main_img) != null) {
                                                missingId = R.id.microsoft_button
                                                val microsoftButton = ViewBindings.findChildViewById<MaterialButton>(
                                                    rootView, R.id.microsoft_button
                                                )
                                                if (microsoftButton != null) {
                                                    missingId = R.id.or
                                                    if (ViewBindings.findChildViewById<TextView>(rootView, R.id.or) != null) {
                                                        missingId = R.id.progress
                                                        val progress = ViewBindings.findChildViewById<ProgressBar>(
                                                            rootView, R.id.progress
                                                        )
                                                        if (progress != null) {
                                                            missingId = R.id.sing_in_or_sing_up
                                                            val signInOrSignUpText = ViewBindings.findChildViewById<TextView>(
                                                                rootView, R.id.sing_in_or_sing_up
                                                            )
                                                            if (signInOrSignUpText != null) {
                                                                missingId = R.id.space
                                                                if (ViewBindings.findChildViewById<Space>(rootView, R.id.space) != null) {
                                                                    missingId = R.id.sub_title
                                                                    if (ViewBindings.findChildViewById<TextView>(rootView, R.id.sub_title) != null) {
                                                                        missingId = R.id.top_guid
                                                                        if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.top_guid) != null) {
                                                                            // The cast assumes the layout root is a
                                                                            // NestedScrollView; any other root throws
                                                                            // ClassCastException.
                                                                            val scrollView = rootView as NestedScrollView
                                                                            binding = ActivityNewMessageBinding(
                                                                                scrollView, actionText, continueButton,
                                                                                emailInput, facebookButton, footerText,
                                                                                googleButton, microsoftButton, progress,
                                                                                signInOrSignUpText
                                                                            )
                                                                            return scrollView
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of the first view
        // that was not found.
        val resourceName = rootView.resources.getResourceName(missingId)
        // A layout missing any required view fails here at creation time instead of failing later
        // when the view is used.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Passing null removes every callback and message, so nothing posted earlier runs after
        // the view and binding are gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
    /**
     * The progress bar is hidden on every resume, for example after returning from an external
     * sign-in screen.
     */
    override fun onResume() {
        super.onResume()
        (binding.lifetimeGroup as ProgressBar).visibility = View.GONE
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the exact value "business" counts as business; a null or missing argument takes the
        // personal path.
        val screenFor = arguments?.getString("type_of_account")
        // Business accounts set consent to true and hide the Google button; every other value
        // keeps the button visible.
        viewModel.consent = (screenFor == "business")
        (binding.drawerContainer as MaterialButton).visibility = if (screenFor == "business")View.GONE else View.VISIBLE
        (binding.drawerContainer as MaterialButton).setOnClickListener(SignInClickListener(this, 4))
        (binding.tvLifeTimeOneday as MaterialButton).setOnClickListener(SignInClickListener(this, 5))
        (binding.bvNavigationToolBar as MaterialButton).setOnClickListener(SignInClickListener(this, 6))
        (binding.drawer as AppCompatButton).setOnClickListener(SignInClickListener(this, 2))
        binding.lifetimeOneday.setOnClickListener(SignInClickListener(this, 3))
        // The footer links are set up before the two link actions are assigned at the end of this
        // method.
        setupFooterLinks(binding.lifetimeSevenday)
        // Observing with viewLifecycleOwner detaches the observers when the view is destroyed.
        viewModel.stepLiveData.observe(viewLifecycleOwner, FunctionObserver(SignInCallback(this, 0), 10))
        viewModel.modeLiveData.observe(viewLifecycleOwner, FunctionObserver(SignInCallback(this, 1), 10))

        // These are the actions the footer links call; they are set again each time the view is
        // created.
        firstLinkAction = SignInLinkCallback(this, 1)
        secondLinkAction = SignInLinkCallback(this, 2)
    }


}
