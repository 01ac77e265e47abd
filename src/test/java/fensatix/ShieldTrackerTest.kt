/*
 * Checks that reporting a crash against a class, with the tracker enabled, shields that class and
 * writes one report file whose name starts with shield_log_. Here the shielded class is the
 * activity view finder, which then returns null for an activity. With the tracker disabled,
 * neither happens. Setup empties the report directory and the tracked set so that each test counts
 * only its own files. Teardown turns the flag off because the flag and the set are shared.
 */
package fensatix

import android.app.Activity
import app.analytics2.ActivityViewFinder
import app.callback.ApplicationIdProvider
import app.reporting.CrashReport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShieldTrackerTest {
    @Before
    fun setUp() {
        ApplicationIdProvider.initialize(RuntimeEnvironment.getApplication())
        CrashReport.reportDir()!!.listFiles()!!.forEach { it.delete() }
        ShieldTracker.trackedObjects.clear()
    }

    @After
    fun tearDown() {
        ShieldTracker.enabled = false
        ShieldTracker.trackedObjects.clear()
    }

    @Test
    fun crashedClassIsShieldedAndReported() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The finder is shown to work before shielding, so the null below can only come from
        // reportCrash.
        assertNotNull(ActivityViewFinder.getRootView(activity))
        ShieldTracker.enabled = true

        ShieldTracker.reportCrash(IllegalStateException("shielded"), ActivityViewFinder::class.java)

        // From now on the finder no longer touches activities.
        assertNull(ActivityViewFinder.getRootView(activity))
        val saved = CrashReport.reportDir()!!.listFiles()!!
        assertEquals(1, saved.size)
        assertTrue(saved[0].name.startsWith("shield_log_"))
    }

    @Test
    fun disabledTrackerNeitherShieldsNorReports() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        ShieldTracker.reportCrash(IllegalStateException("ignored"), ActivityViewFinder::class.java)

        assertNotNull(ActivityViewFinder.getRootView(activity))
        // An empty directory means something here only because setUp deleted earlier reports.
        assertTrue(CrashReport.reportDir()!!.listFiles()!!.isEmpty())
    }
}
