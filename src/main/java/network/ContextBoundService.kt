/*
 * Recomputes connectivity on each received broadcast and pushes the result into the shared
 * NetworkStatusBridge. It scans all networks for one with the INTERNET capability and stores that
 * flag in hasNetwork. It then emits the flag on hasNetworkSubject.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject

class ContextBoundService @Inject constructor(val statusBridge: NetworkStatusBridge) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val allNetworks = manager.allNetworks

        var hasNetwork = false
        if (allNetworks.isNotEmpty()) {
            for (network in allNetworks) {
                val capabilities = manager.getNetworkCapabilities(network)
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    hasNetwork = true
                    break
                }
            }
        }
        statusBridge.apply {
            this.hasNetwork = hasNetwork
            hasNetworkSubject.onNext(hasNetwork)
        }
        // The type is emitted only when connected. The choice rests solely on whether the bridge's
        // active network is metered: metered gives MOBILE, anything else gives WIFE.
        if (hasNetwork) {
            statusBridge.networkTypeSubject.onNext(if (statusBridge.connectivityManager.isActiveNetworkMetered) NetworkChangeEvent.MOBILE else NetworkChangeEvent.WIFE)
        }
    }
}
