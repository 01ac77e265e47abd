package errors

import logging.ErrorLogger

/**
 * The error callbacks of the app's Rx chains (ChatFragment's sync, identities and profile streams,
 * ClickActionListener's customer-info request): kind numbers the call site; each logs the failure.
 */
class ErrorHandler(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // kind is not read, so every call site logs alike. A value that is not a Throwable throws
        // ClassCastException.
        ErrorLogger.log(p1 as Throwable)
        return Unit
    }
}
