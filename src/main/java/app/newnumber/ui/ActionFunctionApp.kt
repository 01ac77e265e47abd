package app.newnumber.ui

import android.util.Log
import app.contact.ContactRecord
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import logging.ErrorLogger

/**
 * The app's modes of the merged ActionFunction (ActionFunction.kt, left out: its library modes 16
 * and 18 call renamed internals): the result and error callbacks of the new-number and contacts
 * screens' requests, and the chat list search's steps. Mode 7 notes a success, 17 logs a failed
 * confirmation, 13 and 15 emit a list's items one by one, 14 a contact's numbers; every other mode
 * logs the error it is given.
 */
class ActionFunction(private val mode: Int) : (Any?) -> Any?, Consumer<Any?> {

    /**
     * As a Consumer it returns nothing, so the value that invoke gives is dropped.
     */
    override fun accept(o: Any?) {
        invoke(o)
    }

    override fun invoke(o: Any?): Any? {
        when (mode) {
            // Only modes 13, 14 and 15 return a value. Every other mode returns Unit, and any mode
            // not listed casts its input to Throwable.
            13, 15 -> return Observable.fromIterable(o as List<*>)
            14 -> return Observable.fromIterable((o as ContactRecord).phones.values)
            7 -> ErrorLogger.shared.log("Success")
            17 -> Log.e("KIRA", "Error confirm", o as Throwable)
            else -> ErrorLogger.shared.error(o as Throwable)
        }
        return Unit
    }
}
