/*
 * Checks that a LiveData observer wrapped in FunctionObserver can be removed through a second
 * wrapper of the same function. Only the function is compared; the second argument may differ.
 */
package app.ui.callbacks

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FunctionObserverTest {

    @Test
    fun anObserverIsRemovedThroughANewWrapperOfTheSameFunction() {
        val seen = mutableListOf<Any?>()
        // The one function instance shared by both wrappers; a different lambda would not remove
        // the observer.
        val handler: (Any?) -> Any? = { seen += it }
        val data = MutableLiveData<Any?>()
        // observeForever needs no lifecycle owner, so the observer stays until it is removed.
        data.observeForever(FunctionObserver(handler, 0))

        data.value = "first"
        // Another kind wraps the same function, so it stands for the registered observer.
        data.removeObserver(FunctionObserver(handler, 3))
        data.value = "second"

        // Only "first" arrives; "second" is set after the removal and is never seen.
        assertEquals(listOf<Any?>("first"), seen)
    }
}
