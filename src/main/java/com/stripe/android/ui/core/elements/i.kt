package com.stripe.android.ui.core.elements

import app.textwatch.TextViewTextChangeEvent
import logging.ErrorLogger

/**
 * The app's small functions of the chat list, picked by kind: 26 turns a search field's text change
 * into its text, 27-29 log a failed search, count or name lookup.
 */
class i(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        26 -> (p1 as TextViewTextChangeEvent).text?.toString().orEmpty()
        else -> ErrorLogger.log(p1 as Throwable)
    }
}
