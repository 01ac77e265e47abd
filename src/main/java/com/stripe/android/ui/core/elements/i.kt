package com.stripe.android.ui.core.elements

import logging.ErrorLogger

/**
 * The app's small functions of the chat list, picked by kind: 26 turns typed search text into a
 * string, 27-29 log a failed search, count or name lookup.
 */
class i(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        26 -> p1.toString()
        else -> ErrorLogger.log(p1 as Throwable)
    }
}
