/*
 * Holds mutable response fields for one request and copies them into a RequestResponse; unset
 * extensions become MapUtils.empty() and context starts as CoroutineContext.INITIAL.
 */
package app.json

import app.calls.IdentityMarker
import calls.RequestOptions

import maps.MapUtils

import java.util.UUID

class RequestState(
    val operation: IdentityMarker,
    var requestUuid: UUID,
    val options: RequestOptions
) {
    var errors: List<*>? = null
    var extensions: Map<String, Any?>? = null
    var cacheEnabled = false
    var context: CoroutineContext = CoroutineContext.INITIAL

    fun build(): RequestResponse {
        val requestUuid = requestUuid
        return RequestResponse(
            requestUuid, operation, options, errors, extensions ?: MapUtils.empty(), context,
            cacheEnabled
        )
    }
}
