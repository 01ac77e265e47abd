/*
 * Checks that CrashHandler decides from a crash's stack frames, including those of its causes,
 * whether to write a JSON report into CrashReport.reportDir. It also checks that the crash is
 * passed on to the handler it wraps. The report folder is emptied before each test, so file counts
 * start at zero. The process-wide default handler is restored after each test, because enable()
 * installs the crash handler there.
 */
package app.crash

import app.callback.ApplicationIdProvider
import app.reporting.CrashReport
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    /**
     * Records each thread and throwable that the wrapped handler receives.
     */
    private val handedOn = ArrayList<Pair<Thread, Throwable>>()
    /**
     * Captured when the test instance is built, before any test installs a handler.
     */
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        ApplicationIdProvider.initialize(RuntimeEnvironment.getApplication())
        reports().forEach { it.delete() }
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous)
    }

    /**
     * The `!!`s fail the test if the report folder or its listing is unavailable.
     */
    private fun reports(): List<File> = CrashReport.reportDir()!!.listFiles()!!.toList()

    /**
     * Frames carry only a class name with fixed method, file and line, so the class names alone
     * decide which frames count as the app's.
     */
    private fun failure(message: String, vararg classes: String, cause: Throwable? = null) =
        RuntimeException(message, cause).apply {
            stackTrace = classes.map { StackTraceElement(it, "run", "F.kt", 1) }.toTypedArray()
        }

    @Test
    fun installedHandlerSavesOneReportAndHandsTheCrashOn() {
        // The recording handler is installed first, so enable() wraps it as the handler to pass
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> handedOn += t to e }
        CrashHandler.enable()
        val crash = failure(
            "boom", "com.zenretro.chat.ChatFragment", "app.sip.CallRunner",
            cause = failure("inner", "registration.support.Step")
        )

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        // Two app frames and an app frame in the cause still make one report, of the thrown crash.
        val saved = reports()
        assertEquals(1, saved.size)
        assertTrue(saved[0].name.startsWith("crash_log_"))
        val json = JSONObject(saved[0].readText())
        assertEquals("CrashReport", json.getString("type"))
        assertTrue(json.getString("reason").contains("boom"))
        assertEquals(listOf(Thread.currentThread() to (crash as Throwable)), handedOn)
    }

    @Test
    fun crashWithoutAppFramesIsOnlyHandedOn() {
        val crash = failure("platform", "java.lang.Thread", "android.os.Looper")
        // Built directly around the recording lambda, without installing it as the default.
        CrashHandler { t, e -> handedOn += t to e }.uncaughtException(Thread.currentThread(), crash)

        assertTrue(reports().isEmpty())
        assertEquals(1, handedOn.size)
        assertSame(crash, handedOn[0].second)
    }

    @Test
    fun appFrameInTheCauseChainReportsTheOuterCrash() {
        val crash = failure("outer", "java.util.concurrent.FutureTask", cause = failure("inner", "app.api.ApiSession"))
        // With null there is no handler to pass the crash on to, but the report is still written.
        CrashHandler(null).uncaughtException(Thread.currentThread(), crash)

        val saved = reports()
        assertEquals(1, saved.size)
        assertTrue(JSONObject(saved[0].readText()).getString("reason").contains("outer"))
    }
}
