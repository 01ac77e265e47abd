package network

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Inject
import relay.ValueSubject

class NetworkStatusBridge @Inject constructor(context: Context) {
    /**
     * Starts as connected, so consumers assume a network until the first broadcast arrives.
     */
    var hasNetwork = true

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Type starts as NONE until a connected broadcast sets it.
     */
    val networkTypeSubject = ValueSubject<NetworkChangeEvent>().apply { value.lazySet(NetworkChangeEvent.NONE) }
    val hasNetworkSubject = ValueSubject<Boolean>().apply { value.lazySet(true) }
}
