package ui

import android.os.Handler

/** An owner of a main-thread handler whose scheduled task can be taken back (ContextFunction kind 1). */
interface HandlerHost {
    /**
     * Must return the same Handler each time, because a task can be removed only through the
     * handler that posted it.
     */
    val handler: Handler
}
