package common

import app.message.Message2
import logging.ErrorLogger

/**
 * The chat timeline's small steps: kind 20 orders a loaded page newest first (the list shows index
 * 0 at the bottom); the other kinds (19, 21, 23) log a failed load.
 */
class CommonAction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // Items that are not Message2 are dropped. A value that is not a List throws
        // ClassCastException.
        20 -> (value as List<*>).filterIsInstance<Message2>().sortedByDescending { it.createdAt }
        else -> ErrorLogger.log(value as Throwable)
    }
}
