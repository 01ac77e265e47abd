/*
 * Walks two BaseActivity screens through their lifecycles under Robolectric and checks, after each
 * step, which screen RingApplication reports as current.
 */
package com.zenretro

import app.sip.BaseActivity
import dagger.android.AndroidInjection
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The application that the manifest names builds the graph, whose injector fills a screen's
 * @Inject fields, and follows the resumed screen.
 */
@RunWith(RobolectricTestRunner::class)
class RingApplicationTest {

    @Test
    fun theGraphInjectsAScreenAndTheAppFollowsTheResumedOne() {
        val app = RuntimeEnvironment.getApplication() as RingApplication

        val first = Robolectric.buildActivity(BaseActivity::class.java).setup()
        AndroidInjection.inject(first.get())
        // The component and the injected field hold the same instance, so the field was filled
        // from this graph.
        assertSame(app.component.enterpriseManager.get(), first.get().enterpriseManager)
        assertSame(first.get(), app.currentActivity)

        first.pause()
        val second = Robolectric.buildActivity(BaseActivity::class.java).setup()
        assertSame(second.get(), app.currentActivity)

        // Destroying the current screen leaves no screen current, even though the first screen is
        // only paused. Resuming the first screen makes it current again.
        second.pause().stop().destroy()
        assertNull(app.currentActivity)
        first.resume()
        assertSame(first.get(), app.currentActivity)
    }
}
