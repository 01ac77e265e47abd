/*
 * Maps a single callback argument according to kind. Most kinds log the argument as a Throwable,
 * kinds 1 and 3 extract the text of a text-change event, 13 and 14 read a Retrofit response, and 5
 * does nothing. Kinds that only log or ignore their argument return Unit.
 */
package registration.callbacks

import app.textwatch.TextViewTextChangeEvent
import com.zenretro.api.data.Areas
import logging.ErrorLogger
import retrofit2.Response
import java.net.HttpURLConnection

class ApiResultMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) : Any? {
        when(kind) {
            // Every logging kind casts p1 to Throwable, so an argument of any other type raises
            // ClassCastException.
            0 -> ErrorLogger.log(p1 as Throwable)
            1 -> return (p1 as TextViewTextChangeEvent).text
            2 -> ErrorLogger.log(p1 as Throwable)
            3 -> return (p1 as TextViewTextChangeEvent).text
            4 -> ErrorLogger.log(p1 as Throwable)
            // Default SMS code callback: ignores the code
            5 -> {}
            6 -> ErrorLogger.log(p1 as Throwable)
            7 -> ErrorLogger.log(p1 as Throwable)
            8 -> ErrorLogger.log(p1 as Throwable)
            9 -> ErrorLogger.log(p1 as Throwable)
            10 -> ErrorLogger.log(p1 as Throwable)
            11 -> ErrorLogger.log(p1 as Throwable)
            12 -> ErrorLogger.log(p1 as Throwable)
            13 -> {
                val response = p1 as Response<*>
                // True only for status 200; any other code, including 201 or 204, gives false.
                return response.code() == HttpURLConnection.HTTP_OK
            }
            14 -> {
                val response = p1 as Response<*>
                // A null body yields an empty list rather than null.
                return (response.body() as Areas?)?.areaCodes ?: emptyList<Any>()
            }
            15 -> ErrorLogger.log(p1 as Throwable)
            else -> ErrorLogger.log(p1 as Throwable)
        }
        return Unit
    }

}
