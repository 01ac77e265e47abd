package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import app.injection.NetworkModule
import backend.BackendServer
import com.zenretro.RingApplication
import com.zenretro.api.data.JwtTokenEntity
import com.zenretro.api.data.RegistrationData
import com.zenretro.app.R
import com.zenretro.registration.RegistrationActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README "Start"), with Robolectric as the host: the backend stand-in runs on
 * 127.0.0.1 with the app's base URL pointed at it, Robolectric creates the manifest's application
 * (RingApplication), and the manifest's launcher activity is launched the way the home screen
 * launches it. The main looper then runs until the first screen's network calls are answered; an
 * activity that the screen starts (the main screen after a silent sign-in) is started in turn. It
 * prints what the screen shows and saves a screenshot under target/ where native graphics run.
 *
 *     mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val activity = launch()
        println("=== ${activity.javaClass.name}")
        describe(activity).forEach(::println)
        screenshot(activity, File("target/start-screen.png"))?.let { println("=== screenshot: $it") }
    }

    companion object {
        /** How long the main looper runs for the first screen's network calls, per screen. */
        private const val SETTLE_MS = 3000L

        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The base URL property is set in @BeforeClass, ahead of every test's application, so
            // it is in place when the app reads it.
            server = BackendServer().start(0)
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Cleared first so a later test class in the same JVM does not point at a stopped
            // server.
            System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
            server.stop()
        }

        /** Signs [email] in with the code that the server mails, as the e-mail link does; returns the session's token. */
        fun signIn(email: String): JwtTokenEntity {
            val login = (RuntimeEnvironment.getApplication() as RingApplication).component.loginFacebookGoogleApi.get()
            login.signInWithMail("idfa", "en", RegistrationData("device", "us", "", "", false, email, "PLAY_INTEGRITY")).blockingGet()
            // The code comes from the server's last mail to this address; body()!! throws when the
            // response has no body.
            return login.verifyDeepLink(server.lastCodeSentTo(email)).blockingGet().body()!!.authToken
        }

        /**
         * Signs [email] in as a user does, from the launcher: the address typed on the sign-in step,
         * then the link of the server's mail opened with the app. Waits until the app has saved the
         * session and taken the server's next step (an onboarding step, or the main screen for an
         * account past onboarding, whose start is taken here), then closes the screen. Returns the
         * bearer that the app saved.
         */
        fun signInThroughApp(email: String): String {
            val prefs = (RuntimeEnvironment.getApplication() as RingApplication).component.sharedPreferences.get()
            val controller = Robolectric.buildActivity(RegistrationActivity::class.java, launcherIntent()).setup()
            val activity = controller.get()
            fun screen() = activity.findNavController(R.id.nav_container).currentDestination?.id
            fun await(what: String, condition: () -> Boolean) {
                // Each step gets at most 10 seconds; check then throws, naming the step it was
                // waiting for.
                val end = System.currentTimeMillis() + 10_000
                while (!condition()) {
                    check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                    // The looper runs in 20 ms slices so that answers posted by background calls
                    // land between checks.
                    runMainLooper(20)
                }
            }
            await("the sign-in step") { screen() == R.id.navigation_sign_in }
            activity.findViewById<EditText>(R.id.email_input).setText(email)
            activity.findViewById<View>(R.id.continue_button).performClick()
            await("the check-mail step") { screen() == R.id.navigation_check_mail }
            // Delivered to the running activity, as when the mail's link is opened while the
            // screen is up.
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/token?token=${server.lastCodeSentTo(email)}")))
            await("the saved session") {
                // Either the activity finished to start the main screen, or the navigation moved
                // past the check-mail step.
                prefs.getString("key:accessToken", null) != null && (activity.isFinishing || screen() != R.id.navigation_check_mail)
            }
            // Taking the main screen's start off the queue keeps a later launch() from opening it
            // as a follow-up.
            if (activity.isFinishing) shadowOf(activity).nextStartedActivity
            controller.pause().stop().destroy()
            return prefs.getString("key:accessToken", null)!!
        }

        /** The manifest's launcher activity, resolved by the package manager as the home screen does. */
        fun launcherIntent(): Intent {
            val app = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // first() throws when the manifest declares no launcher activity.
            val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
            return main.setClassName(info.packageName, info.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        }

        /**
         * Launches the launcher activity and runs the main looper; each activity that the screen in
         * front starts is created in turn. Returns the activity in front.
         */
        fun launch(): Activity {
            var front = open(launcherIntent())
            // At most five follow-ups, so screens that keep starting one another cannot loop
            // forever.
            repeat(5) {
                // only the app's own screens are followed; an intent for another app stops here
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return front
                // An implicit intent names no class to build, so following stops there.
                if (next.component == null) return front
                front = open(next)
            }
            return front
        }

        private fun open(intent: Intent): Activity {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Each opened screen costs SETTLE_MS of wall time: three seconds for the launcher,
            // more per follow-up.
            runMainLooper(SETTLE_MS)
            return activity
        }

        /** Runs what the main looper gets (background calls post their answers to it) for [ms]. */
        fun runMainLooper(ms: Long) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // Real time must pass so that background threads can answer; idle() then runs what
                // they posted.
                Thread.sleep(20)
            }
            // A last idle() runs whatever was posted during the final sleep.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The views that are shown, one a line, indented by depth: type, id name and text. */
        fun describe(activity: Activity): List<String> {
            val lines = ArrayList<String>()
            fun walk(view: View, depth: Int) {
                // A hidden view is left out together with all its children.
                if (!view.isShown) return
                // An id with no resource entry name gives no name instead of failing the walk.
                val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
                // Empty text falls back to the hint; with neither, no quoted part is added.
                val text = (view as? TextView)?.let { t -> (t.text?.takeIf { it.isNotEmpty() } ?: t.hint)?.let { " \"$it\"" } } ?: ""
                lines += "  ".repeat(depth) + view.javaClass.simpleName + id + text
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
            }
            walk(activity.window.decorView, 0)
            return lines
        }

        /** Draws the window into a PNG; null where Robolectric's native graphics don't run. */
        fun screenshot(activity: Activity, file: File): File? = runCatching {
            val root = activity.window.decorView
            // A window that has not been laid out has zero width or height, and a zero-sized
            // bitmap cannot be created, hence the minimum of 1.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        }.getOrNull()
    }
}
