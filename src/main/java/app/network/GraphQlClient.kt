/*
 * Stores a server URL and exposes MobileCallQuery through its companion object.
 */
package app.network

class GraphQlClient(val serverUrl: String) {
    companion object {
        val mobileCallQuery = MobileCallQuery
    }
}
