/*
 * An immutable name and value pair for one HTTP header, compared by both fields.
 */
package app.network

data class HttpHeader(val name: String, val value: String)
