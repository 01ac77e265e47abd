/*
 * One callback class whose job is picked by the mode given at construction, for use as an Rx
 * mapping or error function. Logging modes record a throwable and return Unit; response modes read
 * a retrofit Response and yield a Boolean, a body, a pricing value or a Completable; mode 4 scans
 * identities; modes 27 and 28 look up a descriptor with a fallback. Modes that use the argument
 * cast it, so a value of another type fails with ClassCastException.
 */
package app.contacts2

import com.zenretro.api.data.CompanyContacts
import com.zenretro.api.data.Identity
import com.zenretro.api.data.PriceData
import com.stripe.android.financialconnections.lite.di.Di
import io.reactivex.Completable
import logging.ErrorLogger
import retrofit2.Response

class RxResultMapper(val mode: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        var result: Any? = null
        when (mode) {
            0, 1, 3 -> {
                ErrorLogger.log(p1 as Throwable)
                result = Unit
            }
            2 -> {
                val response = p1 as Response<*>
                // A non-200 code throws, e.g. 402 with message Payment Required becomes Throwable
                // 402 Payment Required, which an Rx map turns into an error.
                if (response.code() != 200) {
                    throw Throwable(response.code().toString() + " " + response.message())
                }
                val data = response.body() as PriceData?
                result = data?.pricing
            }
            4 -> {
                // true when any identity has an activated subscription
                val identities = p1 as List<*>
                for (item in identities) {
                    val identity = item as Identity?
                    if (identity?.subscriptionStatus == "activated") {
                        result = item
                        break
                    }
                }
                result = result != null
            }
            5 -> result = Di.a(p1 as lg.g)
            6 -> {
                // Only 200 gives true; 201 or 204 give false.
                result = (p1 as Response<*>).code() == 200
            }
            7 -> {
                result = (p1 as Response<*>).body() as CompanyContacts?
            }
            13 -> {
                ErrorLogger.log("Success")
                result = Unit
            }
            16 -> result = Unit
            8, 9, 10, 11, 12, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26 ->
            {
                ErrorLogger.log(p1 as Throwable)
                result = Unit
            }
            27 -> {
                val descriptor = p1 as of.c_2
                // x5.b_2.j is tried first; gg.d_2 is used only when that gives null and kg.i1_2.i
                // accepts the descriptor, otherwise the result stays null.
                val found = x5.b_2.j(descriptor)
                if (found == null) {
                    if (kg.i1_2.i(descriptor)) {
                        result = gg.d_2(descriptor)
                    }
                } else {
                    result = found
                }
            }

            28 -> {
                val descriptor = p1 as of.c_2
                // Same lookup as mode 27, with any result then passed through s5.o_2.j.
                var found: gg.b_2? = x5.b_2.j(descriptor)
                if (found == null) {
                    found = if (kg.i1_2.i(descriptor)) {
                        gg.d_2(descriptor)
                    } else {
                        null
                    }
                }

                result = if (found != null) {
                    s5.o_2.j(found)
                } else {
                    null
                }
            }
            else -> {
                // Modes 0 to 28 all have branches above, so only negative modes or those above 28
                // reach here.
                val response = p1 as Response<*>
                // Unlisted modes turn a 200 response into a completed Completable and any other code into an
                // error.
                result = if (response.code() == 200) {
                    Completable.complete()
                } else {
                    Completable.error(Throwable("Error ${response.code()}"))
                }
            }
        }
        return result
    }
}
