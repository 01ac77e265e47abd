/*
 * Builds the registration screen that shows a phone number. It checks that new_number_layout holds
 * every required view and then connects the screen to a shared LoginViewModel. onAttach injects
 * dependencies, onCreateView creates the binding, and onViewCreated reads that binding, so
 * onCreateView must return normally first. The view model's phone and flag LiveData are observed
 * for the life of the view. Two fragment arguments decide whether a phone number is requested and
 * whether one text view is shown.
 */
package com.zenretro.registration.newflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.clicks.ClickActionListener
import com.zenretro.app.R
import dagger.android.support.AndroidSupportInjection
import ui.binding.CountrySelectionBinding
import javax.inject.Inject
import app.login.LoginViewModel
import app.ui.callbacks.FunctionObserver
import registration.callbacks.NewNumberCallback
import app.chat.timeline.DialogCallback
import util.FlagResolver

class NewNumberFragment:BaseFragment(){

    /**
     * Filled by AndroidSupportInjection in onAttach. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var factory: FlagResolver

    /**
     * Assigned only at the end of a successful onCreateView, and onViewCreated reads it right
     * after.
     */
    lateinit var binding: CountrySelectionBinding

    /**
     * Built on first access, which happens in onViewCreated. The result of the DialogCallback call
     * is cast to LoginViewModel, so any other type throws ClassCastException there.
     */
    val viewModel: LoginViewModel by lazy { DialogCallback(this, 18).invoke() as LoginViewModel }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so factory is already set by the time the base
        // class attaches.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val rootView = inflater.inflate(R.layout.new_number_layout, container, false)
        // Every required view is checked in turn; the first missing one is reported
        var missingId = R.id.continue_button
        // missingId moves to the next ID just before each lookup, so a failed lookup leaves it
        // naming that view. For example, if continue_button and main_img are found but new_number
        // is not, the exception names new_number.
        val continueButton = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.continue_button)
        if (continueButton != null) {
            missingId = R.id.main_img
            // Views such as main_img, progress, the titles and top_guid are only checked for
            // presence. Only the root, the continue button and the two text views go into the
            // binding.
            if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.main_img) != null) {
                missingId = R.id.new_number
                val newNumberText = ViewBindings.findChildViewById<TextView>(rootView, R.id.new_number)
                if (newNumberText != null) {
                    missingId = R.id.pick_different
                    val pickDifferentText = ViewBindings.findChildViewById<TextView>(rootView, R.id.pick_different)
                    if (pickDifferentText != null) {
                        missingId = R.id.progress
                        if (ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progress) != null) {
                            missingId = R.id.sub_title
                            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.sub_title) != null) {
                                missingId = R.id.sub_title_two
                                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.sub_title_two) != null) {
                                    missingId = R.id.title_text
                                    if (ViewBindings.findChildViewById<TextView>(rootView, R.id.title_text) != null) {
                                        missingId = R.id.top_guid
                                        if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.top_guid) != null) {
                                            // Assumes the layout root is a ConstraintLayout; any
                                            // other root throws ClassCastException here.
                                            val layout = rootView as ConstraintLayout
                                            this.binding = CountrySelectionBinding(
                                                layout, continueButton, newNumberText, pickDifferentText, 6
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
        // Reached only when a lookup returned null. getResourceName turns the int ID into its
        // package:type/name form for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both observers are bound to viewLifecycleOwner. They are removed when the view is
        // destroyed, and a recreated view does not stack duplicates.
        viewModel.phoneLiveData.observe(viewLifecycleOwner, FunctionObserver(NewNumberCallback(this, 0), 9))
        viewModel.flagLiveData.observe(viewLifecycleOwner, FunctionObserver(NewNumberCallback(this, 1), 9))

        // A missing argument bundle gives null, which the check below treats like false. So the
        // phone number is requested unless is_number_submitted is explicitly true.
        val isNumberSubmitted = arguments?.getBoolean("is_number_submitted", false)
        if (isNumberSubmitted != true) viewModel.getPhoneNumber()
        (binding.stickyIndex as TextView).visibility =
            if (arguments?.getBoolean("is_new_number", false) == true) View.VISIBLE else View.GONE

        (binding.stickyIndex as TextView).setOnClickListener(ClickActionListener(this, 17))

        (binding.contactsRecycler as AppCompatButton).setOnClickListener(
            com.google.android.material.snackbar.a_2(9, isNumberSubmitted, this)
        )

    }

}
