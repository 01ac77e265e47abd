/*
 * Holds many small stream steps selected by kind. Most log a Throwable through ErrorLogger and
 * return Unit, serving as error handlers. The others map values: a stored message row to a
 * Message, a text-change event to its text, a context element to a dispatcher, and a profile
 * response to its body, plus a few constants and pass-throughs. Unlisted kinds also log, so they
 * need a Throwable input.
 */
package app.functions

import app.chat.timeline.CallStatus
import com.zenretro.api.data.Profile
import com.zenretro.api.data.User
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import io.reactivex.Notification
import io.reactivex.Observable
import logging.ErrorLogger
import app.message.Message
import users.MessageUser
import retrofit2.Response
import app.message.store.MessageDb
import app.textwatch.TextViewTextChangeEvent
import java.util.Date

class MultiCaseFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> run {
            val t = value as Throwable
            ErrorLogger.log(t)
            Unit
        }
        // Turns the list into an Observable that emits each string as its own item.
        1 -> {
            value as MutableList<String>
            Observable.fromIterable(value)
        }
        // Incoming rows get user id "1" and outgoing rows get "0". status indexes CallStatus by
        // ordinal, so a stored value must be within the enum's range.
        2 -> {
            value as MessageDb
            Message(id = value.uuid,
                    text = value.message,
                    createdAd = Date(value.startTime),
                    user = MessageUser(if (value.isIncoming) "1" else "0", 2),
                    type = (value.type),
                    duration = value.duration,
                    status = (CallStatus.values()[value.status]),
                    uuid = value.uuid,
                    isSent = value.isSent,
                        identity = value.identity)
        }
        3, 4 -> run {
            val t = value as Throwable
            ErrorLogger.log(t)
            Unit
        }
        5 -> run {
            val t = value as Throwable
            ErrorLogger.log(t)
            Unit
        }
        6 -> run {
            val t = value as Throwable
            ErrorLogger.log(t)
            Unit
        }
        7 -> {
            val t = value as Throwable
            ErrorLogger.log(t)
            Unit
        }
        8 -> run {
            val t = value as Throwable
            ErrorLogger.log(t)
            Unit
        }
        // as? yields null instead of throwing when the element is another type.
        9 -> (value as CoroutineContext.Element) as? CoroutineDispatcher
        10 -> (value as CoroutineContext.Element) as? ExecutorCoroutineDispatcher
        11 -> run {
            ErrorLogger.log(value as Throwable)
            Unit
        }
        12 -> run {
            value as TextViewTextChangeEvent
            value.text
        }
        13 -> run { ErrorLogger.log(value as Throwable)
        Unit}
        14 -> run {
            // Notification.value is null for completion and error notifications, so user is
            // nullable here.
            val user = (value as Notification<*>).value as User?
            user?.credits
            Unit
        }
        15 -> run {
            // Any non-200 code throws, even another 2xx code, so the stream errors with that code
            // and message.
            val response = value as Response<out Profile>
            if (response.code() == 200) {
                response.body()!!
            } else {
                throw Throwable("Error code ${response.code()} message ${response.message()}")
            }
        }
		// Drops the first character, e.g. "#abc" becomes "abc". An empty string stays empty.
		16, 17 -> {
            value as String
            value.drop(1)
        }
        // Ignores the input and always yields 1L. Kind 19 returns the input unchanged.
        18 -> 1L
        19 -> value;
        20 -> (value as Throwable).let {
            ErrorLogger.log(it)
            Unit
        }
        21 -> (value as Throwable).let {
            ErrorLogger.log(it)
            Unit
        }
        22 -> (value as Throwable).let {
            ErrorLogger.log(it)
            Unit
        }
        23 -> (value as Throwable).let {
            ErrorLogger.log(it)
            Unit
        }
        24 -> (value as TextViewTextChangeEvent).text
        25 -> (value as Throwable).let {
            ErrorLogger.log(it)
            Unit
        }
        26 -> (value as String?).let {
            Unit
        }
        27 -> (value as TextViewTextChangeEvent).text
        28 -> (value as TextViewTextChangeEvent).text

        else -> run {
            val t = value as Throwable
            ErrorLogger.log(t)
            Unit
        }
    }
}
