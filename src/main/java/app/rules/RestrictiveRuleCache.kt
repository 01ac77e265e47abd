/*
 * Holds restrictive rules taken from the server configuration for the current application id, each
 * pairing an event name with a map from parameter names to a rule type. loadRules rebuilds the
 * rules and the set of event names flagged with process_event_name, and getMatchedRuleType finds
 * nothing until loadRules has filled the list. Both return early when ShieldTracker.isTracked is
 * true for this object and pass Throwables that are not Exceptions to ShieldTracker.reportCrash.
 */
package app.rules

import android.util.Log
import app.bridge.JsonUtils
import app.bridge.ServerConfig
import app.bridge.ServerConfigManager
import app.callback.ApplicationIdProvider
import fensatix.ShieldTracker
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveRuleCache {
    val TAG: String? = RestrictiveRuleCache::class.java.canonicalName
    val rules: ArrayList<f2.a_2> = ArrayList()
    val eventNames: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    var initialized: Boolean = false

    fun getMatchedRuleType(eventName: String?, param: String?): String? {
        if (ShieldTracker.isTracked(this)) {
            return null
        }

        // The inner catch logs Exceptions and falls through to null; only other Throwables reach
        // the outer catch.
        try {
            try {
                val tmpRules: MutableList<f2.a_2?> = ArrayList(rules)
                for (rule in tmpRules) {
                    if (rule != null && eventName == rule.a) {
                        // For a rule purchase with {card: R1}, the pair purchase and card returns
                        // R1; the first matching rule in list order wins.
                        for (key in rule.b.keys) {
                            if (param == key) {
                                return rule.b[key]
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "getMatchedRuleType failed", e)
            }
        } catch (e: Throwable) {
            ShieldTracker.reportCrash(e, this)
            return null
        }

        return null
    }

    fun loadRules() {
        if (ShieldTracker.isTracked(this)) {
            return
        }

        try {
            val restrictiveSettings: ServerConfig? = ServerConfigManager.getServerConfig(ApplicationIdProvider.getApplicationId(), false)
            if (restrictiveSettings != null) {
                val ruleSetting: String? = restrictiveSettings.restrictiveRules
                if (!ruleSetting.isNullOrEmpty()) {
                    // Parsing runs before clearing, so text that is not a JSON object leaves the
                    // earlier rules in place, as does a missing config or an empty setting.
                    val rulesJson: JSONObject = JSONObject(ruleSetting)
                    rules.clear()
                    eventNames.clear()
                    val it = rulesJson.keys()
                    while (it.hasNext()) {
                        val restrictiveEventName: String = it.next()
                        // A value that is not an object throws here, ending the load with only the
                        // entries read so far.
                        val restrictiveRuleJson: JSONObject? = rulesJson.getJSONObject(restrictiveEventName)
                        if (restrictiveRuleJson != null) {
                            val restrictiveRules: JSONObject? = restrictiveRuleJson.optJSONObject("restrictive_param")

                            val restrictiveParams: MutableMap<String, String> = HashMap()

                            val restrictiveRule = f2.a_2()
                            restrictiveRule.a = restrictiveEventName
                            // An event without restrictive_param is left out of rules but can
                            // still enter eventNames.
                            restrictiveRule.b = restrictiveParams

                            if (restrictiveRules != null) {
                                restrictiveRule.b = JsonUtils.toStringMap(restrictiveRules)
                                rules.add(restrictiveRule)
                            }

                            if (restrictiveRuleJson.has("process_event_name")) {
                                eventNames.add(restrictiveEventName)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // malformed settings are ignored
        } catch (e: Throwable) {
            ShieldTracker.reportCrash(e, this)

        }
    }
}
