/*
 * Dispatches on the integer mode fixed at construction, so one class serves as many different
 * small callbacks. Because it is both a Kotlin function and an RxJava Consumer, an instance can be
 * passed to subscribe, where any result is dropped, or to operators such as map and flatMap, where
 * the result is used. The modes log errors, turn lists into Observables or iterators, test for
 * null and convert MessageDb records into Message2 values. Each branch casts its argument to the
 * type it expects, so an input of the wrong type throws ClassCastException.
 */
package app.newnumber.ui

import android.util.Log
import androidx.lifecycle.viewmodel.CreationExtrasKt
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.chat.timeline.CallStatus
import app.contact.ContactRecord
import app.message.Message2
import app.message.store.MessageDb
import users.MessageUser
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import logging.ErrorLogger
import retrofit2.Response
import java.util.Date

class ActionFunction(private val mode: Int) : (Any?) -> Any?, Consumer<Any?> {

    /**
     * accept throws away what invoke returns, so the modes that produce a value (11 to 15, 20, 25
     * and 28) only matter when called through invoke.
     */
    override fun accept(o: Any?) {
        invoke(o)
    }

    override fun invoke(o: Any?): Any? {

        return when (mode) {

            0 -> {

                // Mode 0 and the else branch are identical: both log the input as a Throwable.
                val errorCallback = o as Throwable

                ErrorLogger.shared.error(errorCallback)

                Unit
            }

            7 -> {

                val response = o as Response<*>

                ErrorLogger.shared.log("Success")

                Unit
            }

            11 -> {

                (o as Iterable<*>).iterator()
            }

            12 -> {

                // Returns a Boolean that is true only for null input.
                o == null
            }

            13 -> {

                val list = o as List<*>

                // Modes 13 and 15 emit the list elements in order, and an empty list gives an
                // Observable that completes without emitting.
                Observable.fromIterable(list)
            }

            14 -> {

                val contact = o as ContactRecord

                // Only the values of the phones map are emitted and its keys are dropped, so an
                // empty map emits nothing.
                Observable.fromIterable(contact.phones.values)
            }

            15 -> {

                val list = o as List<*>

                Observable.fromIterable(list)
            }

            16 -> {

                val builder = o as lg.g

                builder.c = true

                builder.d = true

                builder.a = true

                Unit
            }

            17 -> {

                val throwable = o as Throwable

                Log.e("KIRA", "Error confirm", throwable)

                Unit
            }

            20 -> {

                // Each record becomes exactly one Message2, in the same order. The uuid is passed
                // twice. isIncoming becomes user id "1" when true and "0" otherwise. status is
                // used as an index into CallStatus.values(), so 0 picks the first constant and any
                // value outside the range of constants throws ArrayIndexOutOfBoundsException.
                @Suppress("UNCHECKED_CAST")
                (o as List<MessageDb>).map { messagesRecord ->

                    Message2(

                        messagesRecord.uuid,
                        messagesRecord.message,
                        Date(messagesRecord.startTime),
                        MessageUser(if (messagesRecord.isIncoming)
                            "1"
                        else
                            "0"),
                        messagesRecord.type,
                        messagesRecord.duration,
                        CallStatus.values()[messagesRecord.status],
                        messagesRecord.uuid,

                        messagesRecord.isSent,
                        messagesRecord.identity
                    )
                }
            }

            18 -> {

                CreationExtrasKt.a(o as MutableCreationExtras)
            }

            // Returns the record's isIncoming flag as a Boolean.
            25 -> {

                (o as MessageDb).isIncoming
            }

            27 -> {

                (o as MessageDb?).toString()

                Unit
            }

            28 -> {

                val record = o as MessageDb

                // Does the same conversion as mode 20 for a single record.
                // CallStatus.entries[status] throws IndexOutOfBoundsException when status is out
                // of range.
                Message2(

                    record.uuid,
                    record.message,
                    Date(record.startTime),
                    MessageUser(if (record.isIncoming)
                        "1"
                    else
                        "0"),
                    record.type,
                    record.duration,
                    CallStatus.entries[record.status],
                    record.uuid,
                    record.isSent,
                    record.identity
                )
            }

            else -> {

                // Any mode not listed above, such as 1 or 19, ends up here.
                val errorCallback = o as Throwable

                ErrorLogger.shared.error(errorCallback)

                Unit
            }
        }
    }
}
