package app.account

import app.api.ResponseMapper
import com.zenretro.api.data.BlockedNumbers
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * The app's kinds (17, 20, 21, 22: ResultHandler's blocked-numbers load) of the merged
 * CallbackDispatcher.kt, which stays left out of the build (its other kinds read private members of
 * the served DataTransport SQLiteEventStore and the Crashlytics native-component proxy). Bodies as
 * in that file's branches of the same kinds; its BlockedNumbersMapper is app.api.ResponseMapper, whose
 * modes 0 and 1 map the blocked-numbers response and list.
 */
class CallbackDispatcher(@JvmField val obj: Any, @JvmField val kind: Int) :
    Function<Any, Any>, Consumer<Any?> {

    /**
     * Only kind 17 is a Consumer. Its invoke result is dropped, and any other kind throws.
     */
    override fun accept(p1: Any?) {
        when (kind) {
            17 -> (obj as com.stripe.android.paymentsheet.navigation.c_2).invoke(p1)
            else -> throw IllegalArgumentException("CallbackDispatcher kind $kind")
        }
    }

    /**
     * The result is cast to the type the RX operator for this kind expects.
     */
    override fun apply(p0: Any): Any {
        // Only kinds 20 to 22 act as Functions, so kind 17 throws here. The casts make a wrong
        // result type fail here rather than downstream.
        return when (kind) {
            20 -> (obj as com.stripe.android.paymentelement.confirmation.intent.b_2).invoke(p0) as SingleSource<*>
            // Kinds 21 and 22 share ResponseMapper and differ only in the result type expected.
            21 -> (obj as ResponseMapper).invoke(p0) as BlockedNumbers
            22 -> (obj as ResponseMapper).invoke(p0) as List<*>
            else -> throw IllegalArgumentException("CallbackDispatcher kind $kind")
        }
    }
}
