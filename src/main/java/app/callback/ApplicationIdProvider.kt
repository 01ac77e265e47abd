package app.callback

import android.content.Context

/**
 * Holds the app context and app id that the analytics and crash-report pieces work with; set once
 * when the app starts.
 */
object ApplicationIdProvider {
    @Volatile
    @JvmStatic
    var context: Context? = null
        private set
    @Volatile
    private var applicationId: String? = null

    @JvmStatic
    fun initialize(context: Context, applicationId: String? = null) {
        // The application context is kept so a passed-in activity is not held; if it is null, the
        // given context is used.
        this.context = context.applicationContext ?: context
        // Without an explicit id, the package name is used.
        this.applicationId = applicationId ?: context.packageName
    }

    @JvmStatic
    fun getApplicationId(): String = applicationId ?: ""

    /** Reports are written only once the app context is known. */
    @JvmStatic
    fun isReportingAllowed(): Boolean = context != null
}
