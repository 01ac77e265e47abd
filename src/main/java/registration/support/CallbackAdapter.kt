/*
 * Adapts one object to three callback interfaces: RxJava's Consumer and Function, and the Play
 * services task OnSuccessListener. This lets it be passed wherever any of them is expected. Each
 * interface method switches on pageSize, casts templates to the type that case expects, and calls
 * its invoke with the argument. The caller must pair pageSize and templates correctly, because a
 * mismatch shows up as a ClassCastException only when the callback fires, not at construction.
 * Codes a method does not list fall to its else branch, so one code can reach different targets in
 * accept, apply and onSuccess.
 */
package registration.support

import app.contactdetails.ContactDetailsCallback
import app.contactdetails.ContactDetailsViewModel
import app.functions.ContextFunction
import app.functions.MultiCaseFunction
import com.google.android.gms.tasks.OnSuccessListener
import com.zenretro.functions.SwitchingFunction
import state.LoadingCommand
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import registration.callbacks.ApiResultMapper
import registration.callbacks.ConfirmCodeCallback
import registration.callbacks.CustomerInfoCallback

// Forwards Rx and task callbacks to the wrapped function chosen by pageSize
class CallbackAdapter(
    val templates: Any,
    val pageSize: Int
) : Consumer<Any?>, Function<Any?, Any?>, OnSuccessListener<Any?> {
    /**
     * This is the Rx Consumer path, used for subscribe handlers. For example, the profile fetch
     * builds this adapter with pageSize 0 around a RegistrationEventHandler, which lands in the
     * first case. Codes with no case here, such as 6 or 12, are cast to ApiResultMapper.
     */
    override fun accept(p1: Any?) {
        when(pageSize) {
            0 -> (templates as RegistrationEventHandler).invoke(p1)
            1 -> (templates as ContactDetailsCallback).invoke(p1)
            2 -> (templates as MultiCaseFunction).invoke(p1)
            3 -> (templates as MultiCaseFunction).invoke(p1)
            4 -> (templates as SwitchingFunction).invoke(p1)
            5 -> (templates as MultiCaseFunction).invoke(p1)
            // Case 7 ignores the argument and posts LoadingCommand(0) to the view model's events,
            // so the emitted value acts only as a trigger.
            7 -> (templates as ContactDetailsViewModel).events.postValue(LoadingCommand(0))
            8 -> (templates as MultiCaseFunction).invoke(p1)
            9 -> (templates as MultiCaseFunction).invoke(p1)
            11 -> (templates as ContextFunction).invoke(p1)
            14 -> (templates as ApiResultMapper).invoke(p1)
            16 -> (templates as CustomerInfoCallback).invoke(p1)
            17 -> (templates as MultiCaseFunction).invoke(p1)
            19 -> (templates as CustomerInfoCallback).invoke(p1)
            20 -> (templates as ApiResultMapper).invoke(p1)
            22 -> (templates as CustomerInfoCallback).invoke(p1)
            23 -> (templates as ApiResultMapper).invoke(p1)
            25 -> (templates as CustomerInfoCallback).invoke(p1)
            else -> (templates as ApiResultMapper).invoke(p1)
        }
    }

    /**
     * This is the Rx Function path, which returns whatever the chosen invoke returns. Any code not
     * listed, 0 included, is cast to ContextFunction.
     */
    override fun apply(p1: Any): Any? {
        return when(pageSize) {
            6 -> (templates as ContextFunction).invoke(p1)
            10 -> (templates as MultiCaseFunction).invoke(p1)
            15 -> (templates as MultiCaseFunction).invoke(p1)
            18 -> (templates as MultiCaseFunction).invoke(p1)
            21 -> (templates as ApiResultMapper).invoke(p1)
            24 -> (templates as ApiResultMapper).invoke(p1)
            26 -> (templates as androidx.compose.runtime.snapshots.e_2).invoke(p1)
            27 -> (templates as androidx.compose.runtime.snapshots.e_2).invoke(p1)
            else -> (templates as ContextFunction).invoke(p1)
        }
    }

    /**
     * Only 12 goes to ContextFunction. Every other code expects templates to be a
     * ConfirmCodeCallback.
     */
    override fun onSuccess(p1: Any?) {
        when (pageSize) {
            12 -> (templates as ContextFunction).invoke(p1)
            else -> (templates as ConfirmCodeCallback).invoke(p1)
        }
    }
}
