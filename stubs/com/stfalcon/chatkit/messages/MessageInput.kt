/*
 * Replacement for the chat widget library com.stfalcon.chatkit (no registry serves it): the message
 * input row (i): an attachment button (f) with its space (h), the text field (inputEditText) and a
 * send button. Send hands the trimmed text to the input listener (g) and clears the field when the
 * listener takes it; the attachment button calls the attachments listener (f). l is true while
 * the user is typing (cleared by the app's ActionTask kind 6).
 */
package com.stfalcon.chatkit.messages

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Space

/** Takes the text to send; true when it was sent. */
interface g {
    fun onSubmit(input: CharSequence?): Boolean
}

/** Opens the attachment choice. */
interface f {
    fun onAddAttachments()
}

open class i @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    @JvmField val f: ImageButton = ImageButton(context)
    @JvmField val h: Space = Space(context)
    @JvmField val inputEditText: EditText = EditText(context)
    @JvmField val sendButton: ImageButton = ImageButton(context)
    @JvmField var l = false
    private var inputListener: g? = null
    private var attachmentsListener: f? = null

    init {
        orientation = HORIZONTAL
        f.setImageResource(android.R.drawable.ic_input_add)
        f.contentDescription = "attach"
        sendButton.setImageResource(android.R.drawable.ic_menu_send)
        sendButton.contentDescription = "send"
        sendButton.isEnabled = false
        addView(f)
        addView(h)
        addView(inputEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton)
        f.setOnClickListener { attachmentsListener?.onAddAttachments() }
        sendButton.setOnClickListener { submit() }
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                sendButton.isEnabled = !s.isNullOrBlank()
                l = !s.isNullOrEmpty()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setInputListener(listener: g?) { inputListener = listener }

    fun setAttachmentsListener(listener: f?) { attachmentsListener = listener }

    /** What the send button does. */
    fun submit() {
        val text = inputEditText.text.toString().trim()
        if (inputListener?.onSubmit(text) == true) inputEditText.setText("")
    }
}
