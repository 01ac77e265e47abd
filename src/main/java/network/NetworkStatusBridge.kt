/*
 * Holds shared connectivity state. hasNetwork and hasNetworkSubject start true and
 * networkTypeSubject starts NONE, so subscribers receive a value at once, before any broadcast
 * arrives.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Inject
import io.reactivex.subjects.BehaviorSubject

class NetworkStatusBridge @Inject constructor(context: Context) {
    var hasNetwork = true

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkTypeSubject: BehaviorSubject<NetworkChangeEvent> = BehaviorSubject.createDefault(NetworkChangeEvent.NONE)
    val hasNetworkSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
}
