package viewmodel

import logging.ErrorLogger

/** Kind 0: a failed identity lookup of the chat timeline is logged. */
class ViewModelStaticAction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // kind is not read, and value must be a Throwable.
        ErrorLogger.log(value as Throwable)
        return Unit
    }
}
