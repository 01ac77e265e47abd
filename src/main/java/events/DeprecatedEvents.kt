/*
 * Drops app events whose names the server configuration marks as deprecated. loadDeprecatedEvents
 * parses the config's deprecatedEvents JSON: entries flagged is_deprecated_event add their key to
 * deprecatedEventNames, and the rest become DeprecatedEvent records holding their deprecated_param
 * list. filterDeprecatedEvents then removes matching events in place, but only while enabled is
 * true, and enabled starts false. Both methods return early when ShieldTracker.isTracked reports
 * this object, and pass unexpected throwables to ShieldTracker.reportCrash.
 */
package events

import app.bridge.JsonUtils
import app.callback.ApplicationIdProvider
import app.bridge.ServerConfig
import app.bridge.ServerConfigManager
import callback.AppEvent
import fensatix.ShieldTracker
import org.json.JSONObject

object DeprecatedEvents {
    val deprecatedEventList: MutableList<DeprecatedEvent> =
        mutableListOf<DeprecatedEvent>()
    val deprecatedEventNames: HashSet<String> = hashSetOf<String>()
    var enabled: Boolean = false

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (ShieldTracker.isTracked(DeprecatedEvents::class.java)) {
            return
        }
        try {
            if (enabled) {
                // An explicit iterator lets elements be removed during traversal without a
                // ConcurrentModificationException; with names {a}, the list [a, b, a] becomes [b].
                val iterator: MutableIterator<AppEvent> = events.iterator()
                while (iterator.hasNext()) {
                    if (deprecatedEventNames.contains(iterator.next().name)) {
                        iterator.remove()
                    }
                }
            }
        } catch (th: Throwable) {
            ShieldTracker.reportCrash(th, DeprecatedEvents::class.java)
        }
    }

    /**
     * Synchronized so that two loads cannot interleave their clear and add steps on the shared
     * collections.
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (ShieldTracker.isTracked(this)) {
            return
        }
        try {
            val appId: String = ApplicationIdProvider.getApplicationId()
            val serverConfig: ServerConfig? = ServerConfigManager.getServerConfig(appId, false)
            if (serverConfig != null) {
                val deprecatedEventsAllEvents: String? = serverConfig.deprecatedEvents
                // A null or empty string leaves whatever an earlier load stored.
                if (deprecatedEventsAllEvents != null && deprecatedEventsAllEvents.length > 0) {
                    val jSONObject = JSONObject(deprecatedEventsAllEvents)
                    // Only the parameter list is reset here; deprecatedEventNames keeps names
                    // added by earlier loads.
                    deprecatedEventList.clear()
                    val keys: Iterator<String> = jSONObject.keys()
                    while (keys.hasNext()) {
                        val next: String = keys.next()
                        // getJSONObject throws JSONException when a value is not an object, and
                        // the Exception handler then stops the loop, keeping entries already
                        // added.
                        val obj: JSONObject? = jSONObject.getJSONObject(next)
                        if (obj != null) {
                            if (obj.optBoolean("is_deprecated_event")) {
                                deprecatedEventNames.add(next)
                            } else {
                                val optJSONArray = obj.optJSONArray("deprecated_param")
                                val arrayList: MutableList<String> = mutableListOf<String>()
                                val deprecatedEvent = DeprecatedEvent()
                                deprecatedEvent.eventName = next
                                // Defaults to an empty list, so an entry without deprecated_param
                                // still gets a record.
                                deprecatedEvent.deprecatedParams = arrayList
                                if (optJSONArray != null) {
                                    deprecatedEvent.deprecatedParams =
                                        JsonUtils.parseDeprecatedParams(
                                            optJSONArray
                                        )
                                }
                                deprecatedEventList.add(deprecatedEvent)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // a malformed configuration is ignored
        } catch (th: Throwable) {
            ShieldTracker.reportCrash(th, this)
        }
    }
}
