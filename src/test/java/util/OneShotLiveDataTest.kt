/*
 * Checks OneShotLiveData with hand-made lifecycle owners: a value reaches the active observer
 * once, an owner that subscribes later gets no replay, and a further value goes to exactly one
 * observer.
 */
package util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneShotLiveDataTest {

    private class Owner : LifecycleOwner {
        /**
         * createUnsafe drops the main-thread check so the test can set the state itself; RESUMED
         * makes the observers active at once.
         */
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun aValueReachesOneObserverOnceAndIsNotReplayed() {
        val events = OneShotLiveData<String>()
        val screen = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val seen = mutableListOf<String?>()
        events.observe(screen) { seen += it }

        events.value = "error"
        assertEquals(listOf("error"), seen)

        // A screen that starts observing later (a rotation, say) gets nothing old.
        val later = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val seenLater = mutableListOf<String?>()
        events.observe(later) { seenLater += it }
        assertEquals(emptyList<String?>(), seenLater)

        events.value = "next"
        // Concatenating both lists passes whichever observer takes "next", but fails if both or
        // neither do.
        assertEquals(listOf("error", "next"), seen + seenLater)
    }
}
