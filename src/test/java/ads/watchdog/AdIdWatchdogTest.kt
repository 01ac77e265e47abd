/*
 * Runs the watchdog under Robolectric against an advertising-id client built on the test
 * application, once with a short timeout left to run out and once with its latch released at once.
 */
package ads.watchdog

import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watchdog disconnects the advertising-id client only when its latch is not released in time. */
@RunWith(RobolectricTestRunner::class)
class AdIdWatchdogTest {
    private val client = AdvertisingIdClient(RuntimeEnvironment.getApplication())

    @Test
    fun timeoutNotifiesTheClient() {
        val watchdog = AdIdWatchdog(client, 20)
        // Waits at most five seconds for the watchdog thread to end, which leaves ample time past
        // the 20 ms limit.
        watchdog.join(5_000)
        assertTrue(watchdog.clientNotified)
    }

    @Test
    fun releasedLatchLeavesTheClientAlone() {
        val watchdog = AdIdWatchdog(client, 5_000)
        // Releasing the latch before the 5000 ms limit should end the watchdog without it touching
        // the client.
        watchdog.finishedLatch.countDown()
        watchdog.join(5_000)
        assertFalse(watchdog.isAlive)
        assertFalse(watchdog.clientNotified)
    }
}
