/*
 * Builds Handlers whose messages are marked asynchronous. On API 28 and later it calls
 * Handler.createAsync through reflection. Below that it looks up the hidden (Looper, Callback,
 * Boolean) constructor and passes true, or falls back to a plain Handler.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerCompat {
    /**
     * runCatching leaves this null if building the main-looper handler or its coroutine dispatcher
     * throws.
     */
    private val mainHandler = runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    const val UNSET = 0

    @Volatile
    private var choreographer: Choreographer? = null

    // Creates an asynchronous Handler, falling back to a plain one when the hidden constructor is missing.
    @Suppress("DEPRECATION")
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        val asynchronousHandler = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            null
        }
        return if (asynchronousHandler != null) {
            asynchronousHandler.newInstance(looper, null, true)
        } else {
            Handler(looper)
        }
    }
}
