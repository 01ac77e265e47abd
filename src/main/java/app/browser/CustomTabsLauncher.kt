/*
 * Opens a URL in a Chrome custom tab or, failing that, through a generic view intent. It first
 * tries to bind Chrome's custom tabs service. On success it launches a titled tab tinted with the
 * app's primary color. Otherwise it starts an ACTION_VIEW intent, but only when some activity can
 * handle it.
 */
package app.browser

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.zenretro.app.R
import javax.inject.Inject

class CustomTabsLauncher @Inject constructor(private val application: Application) {
    fun openUrl(url: Uri) {


        // True only when the custom tabs service of the Chrome package could be bound, so the
        // fallback branch runs whenever Chrome is absent or refuses the connection.
        when (CustomTabsClient.connectAndInitialize(application, "com.android.chrome")) {
            true -> {
                CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setToolbarColor(ContextCompat.getColor(application, R.color.colorPrimary))
                    .build().let {
                        // Launching from the Application context rather than an Activity requires
                        // NEW_TASK, or startActivity throws.
                        it.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        it.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); it
                    }
                    .launchUrl(application, url)
            }
            false -> {
                Intent(Intent.ACTION_VIEW, url).let {
                    it.apply {
                        // Starting only when at least one activity resolves avoids
                        // ActivityNotFoundException; with no handler the URL is silently not
                        // opened.
                        if (application.packageManager.queryIntentActivities(this, 0).isNotEmpty()) {
                            Intent(Intent.ACTION_VIEW, url).let {
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                application.startActivity(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
