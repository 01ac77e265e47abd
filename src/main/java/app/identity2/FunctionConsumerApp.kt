package app.identity2

import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.c_2
import app.messages.DeleteMessageFunction
import app.messages.ListMerger
import app.messages.MessageFunction
import app.newnumber.ui.ActionFunction
import com.stripe.android.link.d_2
import com.stripe.android.paymentelement.confirmation.intent.b_2
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

// Adapts Kotlin function objects to the Rx functional interfaces, selected by caseIndex.
// The app's indexes of the merged FunctionConsumer (FunctionConsumer.kt, left out: its indexes 15
// and 16 call c_2, a renamed lambda of androidx.credentials' play-services controllers).
class FunctionConsumer(
    val delegate: Function<*>,
    val caseIndex: Int,
) : io.reactivex.functions.Function<Any, Any?>, Consumer<Any?>, BiFunction<Any, Any, Any?> {
    /**
     * Consumer role: the subscribe success or error callbacks. The indexes listed here must match
     * the delegate's real type.
     */
    override fun accept(p0: Any?) {
        when (this.caseIndex) {
            1 -> (delegate as ViewModelCallbacks).invoke(p0)
            2 -> (delegate as ActionFunction).invoke(p0)
            4 -> (delegate as ActionFunction).invoke(p0)
            5 -> (delegate as ActionFunction).invoke(p0)
            6 -> (delegate as ViewModelCallbacks).invoke(p0)
            7 -> (delegate as ActionFunction).invoke(p0)
            8 -> (delegate as ViewModelCallbacks).invoke(p0)
            10 -> (delegate as ViewModelCallbacks).invoke(p0)
            11 -> (delegate as ViewModelCallbacks).invoke(p0)
            else -> (delegate as ActionFunction).invoke(p0)
        }
    }

    /**
     * Function role, used by map or flatMap. Any index not listed falls through to
     * DeleteMessageFunction, so an unlisted index with another delegate fails its cast.
     */
    override fun apply(p0: Any): Any? {
        return when (this.caseIndex) {
            0 -> (delegate as ViewModelCallbacks).invoke(p0)
            3 -> (delegate as ViewModelCallbacks).invoke(p0)
            9 -> (delegate as ViewModelCallbacks).invoke(p0)
            13 -> (delegate as d_2).invoke(p0)
            14 -> (delegate as b_2).invoke(p0)
            17 -> (delegate as MessageFunction).invoke(p0)
            18 -> (delegate as DeleteMessageFunction).invoke(p0)
            20 -> (delegate as ActionFunction).invoke(p0)
            21 -> (delegate as ActionFunction).invoke(p0)
            22 -> (delegate as MessageFunction).invoke(p0)
            23 -> (delegate as b_2).invoke(p0)
            24 -> (delegate as ActionFunction).invoke(p0)
            25 -> (delegate as MessageFunction).invoke(p0)
            26 -> (delegate as MessageFunction).invoke(p0)
            27 -> (delegate as MessageFunction).invoke(p0)
            28 -> (delegate as MessageFunction).invoke(p0)
            else -> (delegate as DeleteMessageFunction).invoke(p0)
        }
    }

    /**
     * BiFunction role for two-argument operators: 15 and 16 join the chat list search's results
     * (c_2), every other index expects a ListMerger.
     */
    override fun apply(p0: Any, p1: Any): Any {
        return when (this.caseIndex) {
            15, 16 -> (delegate as c_2).invoke(p0, p1)
            else -> (delegate as ListMerger).invoke(p0, p1)
        } as Any
    }
}
