package androidx.navigation

import logging.ErrorLogger

/**
 * The app's small functions under this short name (ClickHandler): kinds 25 and 26 log a failed
 * share or download of a picture.
 */
class f(private val kind: Int) : (Any?) -> Any? {
    /**
     * kind is not read. p1 must be a Throwable, and Unit is returned.
     */
    override fun invoke(p1: Any?): Any? {
        ErrorLogger.log(p1 as Throwable)
        return Unit
    }
}
