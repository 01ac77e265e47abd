/*
 * Runs ResponseMapper in modes 0, 1 and 28 over Retrofit responses and API data objects. Two
 * helpers support this: one builds a failed Retrofit response with a chosen status and message,
 * and one captures the message of whatever the mapper throws.
 */
package app.api

import com.zenretro.api.data.BlockedNumbers
import com.zenretro.api.data.Countries
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Response

/** The backend answers' mappings: any status but 200 is an error, a missing list an empty one. */
class ResponseMapperTest {

    /**
     * Builds a failed Retrofit response. OkHttp's builder needs a request URL, but nothing
     * contacts it.
     */
    private fun <T> error(code: Int, message: String): Response<T> = Response.error(
        "{}".toResponseBody(),
        okhttp3.Response.Builder().code(code).message(message).protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("http://127.0.0.1/").build()).build()
    )

    /**
     * Returns the message of what the mapper throws. If the mapper returns normally, the
     * AssertionError from fail is caught too, so its own message comes back and the caller's
     * assertEquals fails on that.
     */
    private fun failure(mode: Int, input: Any): String? = try {
        ResponseMapper(mode).invoke(input)
        fail("mode $mode mapped an error answer")
        null
    } catch (e: Throwable) {
        e.message
    }

    @Test
    fun blockedNumbers() {
        val blocked = BlockedNumbers(listOf(BlockedNumbers.BlockedNumber("+12125550100")))
        assertEquals(blocked, ResponseMapper(0).invoke(Response.success(blocked)))
        assertNull(ResponseMapper(0).invoke(Response.success<BlockedNumbers>(null)))
        // Mode 0 reports "Error" plus the status code. Mode 28 below carries the status message
        // text instead.
        assertEquals("Error 401", failure(0, error<BlockedNumbers>(401, "Unauthorized")))

        assertEquals(listOf("+12125550100"), ResponseMapper(1).invoke(blocked))
        assertEquals(emptyList<String>(), ResponseMapper(1).invoke(BlockedNumbers(null)))
    }

    @Test
    fun countriesErrorCarriesTheStatusMessage() {
        assertEquals("Not Found", failure(28, error<Countries>(404, "Not Found")))
        assertEquals(emptyList<Any>(), ResponseMapper(28).invoke(Response.success<Countries>(null)))
    }
}
