/*
 * Forwards a throwable to ErrorLogger.error; receiver must be ErrorLogger's companion.
 */
package app.payment

import logging.ErrorLogger

internal class ErrorHandlerFunction(private val receiver: Any?) : (Throwable)->Unit {
    override operator fun invoke(e: Throwable) = (receiver as ErrorLogger.Companion).error(e)
}
