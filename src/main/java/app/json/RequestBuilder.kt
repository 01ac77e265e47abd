/*
 * Collects optional request settings into a RequestSpec, treating unset cacheMiss as false.
 */
package app.json

import model.RequestSpec

class RequestBuilder {
    var config: ParsedMap? = null
    var cacheMiss: Boolean? = null
    var tags: Set<*>? = null

    fun build(): RequestSpec {
        return RequestSpec(config, tags, cacheMiss == true)
    }
}
