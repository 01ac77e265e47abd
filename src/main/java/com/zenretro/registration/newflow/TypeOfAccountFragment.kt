/*
 * Builds the screen where the user picks a personal or business account. It inflates
 * type_of_account_fragment_layout, checks that each required view exists, and keeps the action
 * text, both buttons and the footer text in a ChatBinding. onAttach injects dependencies before
 * the base attach. onCreateView must succeed before onViewCreated reads the binding. onViewCreated
 * then attaches click listeners and sets up the footer links through RegistrationBaseFragment.
 */
package com.zenretro.registration.newflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.browser.CustomTabsLauncher
import com.zenretro.app.R
import dagger.android.support.AndroidSupportInjection
import databinding.ChatBinding
import javax.inject.Inject
import registration.RegistrationBaseFragment
import registration.callbacks.TypeOfAccountAction as TypeOfAccountCallback
import registration.TypeOfAccountClickListener

class TypeOfAccountFragment : RegistrationBaseFragment() {


    /**
     * Set only when onCreateView finds every required view; onViewCreated reads it right after.
     */
    lateinit var binding: ChatBinding

    @Inject
    lateinit var factory: CustomTabsLauncher

    /**
     * lazy takes TypeOfAccountCallback(this, 2) as its initializer. That callback runs once, on
     * first access, and its result is cached for later reads.
     */
    private val viewModel by lazy(TypeOfAccountCallback(this, 2))

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so factory is set by the time the base class
        // attaches.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        val rootView = inflater.inflate(R.layout.type_of_account_fragment_layout, container, false)
        // Every required view is checked in turn; the first missing one is reported
        var missingId = R.id.action
        // missingId is set just before each lookup, so the first failure is the one reported. For
        // example, if action and business_button are found but footer_text is not, the exception
        // names footer_text.
        val actionText = ViewBindings.findChildViewById<TextView>(rootView, R.id.action)
        if (actionText != null) {
            missingId = R.id.business_button
            val businessButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.business_button)
            if (businessButton != null) {
                missingId = R.id.footer_text
                val footerText = ViewBindings.findChildViewById<TextView>(rootView, R.id.footer_text)
                if (footerText != null) {
                    missingId = R.id.line_one
                    // line_one, line_two, main_img, or, sing_in_or_sing_up, sub_title, title_text
                    // and top_guid are only checked for presence and are not kept.
                    if (ViewBindings.findChildViewById<View>(rootView, R.id.line_one) != null) {
                        missingId = R.id.line_two
                        if (ViewBindings.findChildViewById<View>(rootView, R.id.line_two) != null) {
                            missingId = R.id.main_img
                            if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.main_img) != null) {
                                missingId = R.id.or
                                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.or) != null) {
                                    missingId = R.id.personal_button
                                    val personalButton = ViewBindings.findChildViewById<AppCompatButton>(
                                        rootView, R.id.personal_button
                                    )
                                    if (personalButton != null) {
                                        missingId = R.id.sing_in_or_sing_up
                                        if (ViewBindings.findChildViewById<TextView>(rootView, R.id.sing_in_or_sing_up) != null) {
                                            missingId = R.id.sub_title
                                            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.sub_title) != null) {
                                                missingId = R.id.title_text
                                                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.title_text) != null) {
                                                    missingId = R.id.top_guid
                                                    if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.top_guid) != null) {
                                                        // Assumes the layout root is a ConstraintLayout; any
                                                        // other root throws ClassCastException.
                                                        val layout = rootView as ConstraintLayout
                                                        // Only the root, the action text, the two buttons
                                                        // and the footer text are kept, in the order they
                                                        // were looked up.
                                                        binding = ChatBinding(
                                                            layout, actionText, businessButton, footerText, personalButton
                                                        )
                                                        return layout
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
        // Reached only after a lookup returned null. The message carries the resource name of that
        // view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.personalButton as AppCompatButton).setOnClickListener(TypeOfAccountClickListener(this, 0))
        (binding.businessButton as AppCompatButton).setOnClickListener(TypeOfAccountClickListener(this, 1))
        (binding.actionText as TextView).setOnClickListener(TypeOfAccountClickListener(this, 2))
        // The footer text goes to the base class before firstLinkAction and secondLinkAction are
        // assigned on the next lines.
        setupFooterLinks(binding.footerText as TextView)
        // The link actions are TypeOfAccountCallback objects built with 0 and 1. Value 2 is used
        // by the view model initializer.
        firstLinkAction = TypeOfAccountCallback(this, 0)
        secondLinkAction = TypeOfAccountCallback(this, 1)
    }



}
