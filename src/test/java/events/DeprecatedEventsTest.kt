/*
 * Checks how deprecated-event rules are read from the server config that is stored under the app
 * id. Each rule becomes either a deprecated event name or a list of deprecated parameters for one
 * event. Filtering then removes the named events from a list in place, but only while the filter
 * is switched on.
 */
package events

import app.bridge.ServerConfig
import app.bridge.ServerConfigManager
import app.callback.ApplicationIdProvider
import callback.AppEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeprecatedEventsTest {
    @Test
    fun loadedDeprecatedEventsAreFilteredOutOnceEnabled() {
        ApplicationIdProvider.initialize(RuntimeEnvironment.getApplication(), "events-test")
        // The config is stored under the same id that was passed to initialize. Its JSON marks
        // old_open as a deprecated event and lists coupon as a deprecated parameter of buy.
        ServerConfigManager.configs["events-test"] = ServerConfig(
            null, """{"old_open":{"is_deprecated_event":true},"buy":{"deprecated_param":["coupon"]}}"""
        )
        DeprecatedEvents.loadDeprecatedEvents()

        assertEquals(setOf("old_open"), DeprecatedEvents.deprecatedEventNames)
        assertEquals("buy", DeprecatedEvents.deprecatedEventList.single().eventName)
        assertEquals(listOf("coupon"), DeprecatedEvents.deprecatedEventList.single().deprecatedParams)

        // The second old_open shows that filtering removes every entry with that name, not just
        // the first.
        val events = arrayListOf(AppEvent("old_open"), AppEvent("buy"), AppEvent("old_open"))
        DeprecatedEvents.filterDeprecatedEvents(events)
        // Loading does not switch the filter on.
        assertEquals(3, events.size)

        DeprecatedEvents.enabled = true
        DeprecatedEvents.filterDeprecatedEvents(events)
        assertEquals(listOf("buy"), events.map { it.name })
        // The flag is reset because it lives on a shared object and would otherwise stay set for
        // later tests.
        DeprecatedEvents.enabled = false
    }
}
