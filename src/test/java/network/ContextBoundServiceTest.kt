/*
 * Calls the connectivity receiver by hand against Robolectric's shadow connectivity manager and
 * checks what the network bridge reports after each broadcast. The four cases are no network, a
 * connected network without the internet capability, the same network once it has that capability,
 * and all networks cleared again. The network type seen while online is kept to show that it
 * outlives the loss.
 */
package network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** The connectivity broadcast rescans the networks and tells the app whether one reaches the internet. */
@RunWith(RobolectricTestRunner::class)
class ContextBoundServiceTest {
    @Test
    @Suppress("DEPRECATION")
    fun aNetworkWithInternetCountsAndALossKeepsTheLastType() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val shadow = shadowOf(manager)
        // Removes the networks the shadow manager starts with, so the first broadcast finds none.
        shadow.clearAllNetworks()
        val bridge = NetworkStatusBridge(context)
        // The test observer records every value that hasNetworkSubject emits from here on; they
        // are checked at the end.
        val seen = bridge.hasNetworkSubject.test()
        val receiver = ContextBoundService(bridge)
        val broadcast = Intent(ConnectivityManager.CONNECTIVITY_ACTION)

        receiver.onReceive(context, broadcast)
        assertFalse(bridge.hasNetwork)
        assertEquals(NetworkChangeEvent.NONE, bridge.networkTypeSubject.value)

        // a network without internet capability does not count
        val network = ShadowNetwork.newInstance(7)
        shadow.addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadow.setNetworkCapabilities(network, capabilities)
        receiver.onReceive(context, broadcast)
        assertFalse(bridge.hasNetwork)

        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        receiver.onReceive(context, broadcast)
        assertTrue(bridge.hasNetwork)
        // This type is saved so the last broadcast can show that clearing the networks does not
        // reset it to NONE.
        val type = bridge.networkTypeSubject.value
        assertNotEquals(NetworkChangeEvent.NONE, type)

        shadow.clearAllNetworks()
        receiver.onReceive(context, broadcast)
        assertFalse(bridge.hasNetwork)
        assertEquals(type, bridge.networkTypeSubject.value)
        // The first true is the value the subject holds when the observer subscribes, before any
        // broadcast. Each of the four broadcasts then adds one value, even when false repeats.
        seen.assertValues(true, false, false, true, false)
    }
}
