package app.bridge

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the analytics settings per app id; with no settings server here, a config is known only
 * once it has been stored.
 */
object ServerConfigManager {
    @JvmField
    val configs: MutableMap<String, ServerConfig> = ConcurrentHashMap()

    @JvmStatic
    fun getServerConfig(appId: String, forceRequery: Boolean): ServerConfig? = configs[appId]
}
