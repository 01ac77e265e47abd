/*
 * Shows a message saying that something was sent to the address in the "email_to_send" argument,
 * with that address in bold, and adds a button that opens the device's email app. onAttach injects
 * dependencies, and onCreateView inflates the layout and wraps its views in the binding.
 * onViewCreated then fills the text and wires the button, so the binding must exist before
 * onViewCreated runs. If the argument is missing, the text stays as the layout has it and the
 * button gets no listener.
 */
package com.zenretro.registration.newflow

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.BaseFragment

import com.zenretro.app.BuildConfig
import com.zenretro.app.R

import dagger.android.support.AndroidSupportInjection

import ui.binding.IdentitiesFragmentBinding

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckEmailFragment : BaseFragment() {
    /**
     * Set in onCreateView and read in onViewCreated; reading it before the view exists throws,
     * because it is lateinit.
     */
    private lateinit var binding: IdentitiesFragmentBinding

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are set before the base
        // fragment's attach logic runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.check_email_fragment_layout, container, false)
        // The root is cast to ViewGroup, so the layout's root view must be one.
        binding = IdentitiesFragmentBinding(rootView as ViewGroup, rootView.findViewById(R.id.open_email),
            rootView.findViewById(R.id.sub_title), 1)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("email_to_send")?.let {
            val spannable = SpannableString(getString(R.string.magic_link, it))
            // The address is inserted at offset 24 of the message and shown in bold
            val endSpan = 24 + it.length
            // Example: a 15-character address makes the bold span run from offset 24 to 39, with
            // the end exclusive; if the formatted message is shorter than endSpan, setSpan throws.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 24, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            (binding.identitiesList as TextView).setText(spannable, TextView.BufferType.SPANNABLE)
            binding.addIdentityButton.setOnClickListener {
                // Opens the default email app
                val activityHandler = CoroutineExceptionHandler { _, exception: Throwable ->
                    if (BuildConfig.DEBUG) {
                        exception.printStackTrace()
                    }
                }
                val activityScope = CoroutineScope(Dispatchers.Main)
                activityScope.launch(activityHandler) {
                    withContext(Dispatchers.IO) {
                        // ACTION_MAIN with CATEGORY_APP_EMAIL asks for the email app's main
                        // screen, not a compose screen, and NEW_TASK starts it in its own task.
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
