package app.contacts2

import io.reactivex.Completable
import logging.ErrorLogger
import retrofit2.Response

/**
 * The conversations list's small functions, by kind: 29 turns the server's answer to a block
 * request into success or an error with its code; the others (20 search, 21 block, 23 delete)
 * log a failure.
 */
class IndexedLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        29 -> {
            val response = p1 as Response<*>
            // Any code outside 200 to 299 becomes an error, e.g. 403 gives "Error code 403 message
            // …".
            if (response.isSuccessful) Completable.complete()
            else Completable.error(Throwable("Error code ${response.code()} message ${response.message()}"))
        }
        else -> ErrorLogger.log(p1 as Throwable)
    }
}
