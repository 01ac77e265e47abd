/*
 * Checks how RestrictiveRuleCache builds its rules from the JSON settings stored for the
 * application id. load puts a settings string into ServerConfigManager.configs and then calls
 * loadRules, which replaces the rules and the list of event names. getMatchedRuleType looks up an
 * event's restrictive_param by parameter name. A settings string that fails to parse keeps the
 * previous rules.
 */
package app.rules

import app.bridge.ServerConfig
import app.bridge.ServerConfigManager
import app.callback.ApplicationIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RestrictiveRuleCacheTest {
    /**
     * The key under which the settings are stored; the same id is given to ApplicationIdProvider,
     * so loadRules finds them.
     */
    private val appId = "rules-test"

    @Before
    fun setUp() {
        // The id must be initialized before any load, because loadRules looks the settings up by
        // it.
        ApplicationIdProvider.initialize(RuntimeEnvironment.getApplication(), appId)
    }

    /**
     * The config must be stored before loadRules runs, since the rules are read from it then; the
     * second ServerConfig field is left null.
     */
    private fun load(rules: String) {
        ServerConfigManager.configs[appId] = ServerConfig(rules, null)
        RestrictiveRuleCache.loadRules()
    }

    @Test
    fun loadedRulesMatchByEventAndParameter() {
        load("""{"purchase":{"restrictive_param":{"email":"1","phone":"2"}},
                 "signup":{"restrictive_param":{"email":"3"},"process_event_name":false},
                 "login":{"process_event_name":true}}""")

        assertEquals("1", RestrictiveRuleCache.getMatchedRuleType("purchase", "email"))
        assertEquals("2", RestrictiveRuleCache.getMatchedRuleType("purchase", "phone"))
        assertEquals("3", RestrictiveRuleCache.getMatchedRuleType("signup", "email"))
        // purchase has no rule for name, so the lookup gives null.
        assertNull(RestrictiveRuleCache.getMatchedRuleType("purchase", "name"))
        // login carries only process_event_name and no restrictive_param, so no parameter matches.
        assertNull(RestrictiveRuleCache.getMatchedRuleType("login", "email"))
        // A null event name matches nothing.
        assertNull(RestrictiveRuleCache.getMatchedRuleType(null, "email"))
        // Only the presence of process_event_name registers the name, whatever its value.
        assertEquals(setOf("signup", "login"), RestrictiveRuleCache.eventNames.toSet())
    }

    @Test
    fun malformedSettingsKeepThePreviousRules() {
        load("""{"purchase":{"restrictive_param":{"email":"1"}}}""")
        // Truncated JSON that fails to parse must leave the rules from the previous load in place.
        load("""{"purchase": [""")

        assertEquals("1", RestrictiveRuleCache.getMatchedRuleType("purchase", "email"))
    }

    @Test
    fun newSettingsReplaceTheOldRules() {
        // process_event_name given as the number 1 still registers login by its presence.
        load("""{"purchase":{"restrictive_param":{"email":"1"}},"login":{"process_event_name":1}}""")
        load("""{"signup":{"restrictive_param":{"phone":"2"}}}""")

        assertNull(RestrictiveRuleCache.getMatchedRuleType("purchase", "email"))
        assertEquals("2", RestrictiveRuleCache.getMatchedRuleType("signup", "phone"))
        assertFalse(RestrictiveRuleCache.eventNames.contains("login"))
        // After the second load only signup's rule remains; nothing from the first load is merged
        // in.
        assertTrue(RestrictiveRuleCache.rules.size == 1)
    }
}
