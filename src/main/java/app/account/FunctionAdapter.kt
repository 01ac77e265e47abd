/*
 * Wraps one of the account callbacks so RxJava can call it, either as a Consumer through accept or
 * as a Function through apply. caseId alone decides which concrete type the callback is cast to,
 * so the callback passed in and caseId must match, or the first element throws ClassCastException.
 * accept invokes RxResultMapper, AccountStep or SelectedMediaState and discards the result. apply
 * invokes AccountStep, TokenRequest or UserPairMapper and casts the result to the SingleSource,
 * CompletableSource or Pair that the calling operator expects.
 */
package app.account

import app.contacts2.RxResultMapper
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Exposes a callback to RxJava as a Consumer or a Function; caseId selects the callback type.
class FunctionAdapter constructor(private val function: (Any?) -> Any?,private val caseId:Int) :
    Function<Any?, Any?>,Consumer<Any?> {

    /**
     * The same instance can serve as both Consumer and Function, but each caseId is routed by only
     * one of the two methods.
     */
    @Throws(Exception::class)
    override fun accept(element: Any?) {
        when (caseId) {
            0 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            2 -> {
                val listener = function as AccountStep
                listener.invoke(element)
            }
            3 -> {
                val listener = function as AccountStep
                listener.invoke(element)
            }
            4 -> {
                val listener = function as AccountStep
                listener.invoke(element)
            }
            5 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            7 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            8 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            10 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            12 -> {
                val listener = function as AccountStep
                listener.invoke(element)
            }
            16 -> {
                val listener = function as AccountStep
                listener.invoke(element)
            }
            17 -> {
                val listener = function as AccountStep
                listener.invoke(element)
            }
            18 -> {
                val listener = function as AccountStep
                listener.invoke(element)
            }
            19 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            20 -> {
                val listener = function as AccountStep
                listener.invoke(element)
            }
            22 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            23 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            25 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            27 -> {
                val listener = function as RxResultMapper
                listener.invoke(element)
            }
            else -> {
                // Every caseId not listed above lands here, including the ones apply handles, such
                // as 1, 6, 13 and 21.
                val listener = function as SelectedMediaState
                listener.invoke(element)
            }
        }
    }

    /**
     * AccountStep kinds 1, 9 and 15 and TokenRequest kinds 6 and 21 must return a SingleSource.
     * Kinds 11 and 14 must return a CompletableSource. Every other kind, such as 13, goes to
     * UserPairMapper. If the selected callback returns something else, for example Unit, the cast
     * throws.
     */
    @Throws(Exception::class)
    override fun apply(element: Any): Any {
        return when (caseId) {
            1 -> {
                val listener = function as AccountStep
                listener.invoke(element) as SingleSource<*>
            }
            6 -> {
                val listener = function as TokenRequest
                listener.invoke(element) as SingleSource<*>
            }
            9 -> {
                val listener = function as AccountStep
                listener.invoke(element) as SingleSource<*>
            }
            11 -> {
                val listener = function as AccountStep
                listener.invoke(element) as CompletableSource
            }
            14 -> {
                val listener = function as AccountStep
                listener.invoke(element) as CompletableSource
            }
            15 -> {
                val listener = function as AccountStep
                listener.invoke(element) as SingleSource<*>
            }
            21 -> {
                val listener = function as TokenRequest
                listener.invoke(element) as SingleSource<*>
            }
            else -> {
                // AccountStep kind 1 reaches this branch with caseId 13 inside map, producing the
                // pair kind 2 reads.
                val listener = function as UserPairMapper
                listener.invoke(element) as Pair<*, *>
            }
        }
    }

}
