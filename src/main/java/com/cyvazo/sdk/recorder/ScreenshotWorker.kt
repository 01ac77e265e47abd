package com.cyvazo.sdk.recorder

/**
 * Single long-running thread for screenshot creation
 */
internal class ScreenshotWorker {

    class Task(
        val preprocess: () -> Unit,
        val process: () -> Unit
    )

    private val worker = WorkerThread()

    /**
     * The thread starts as soon as the worker is created and loops for the life of the process.
     */
    private inner class WorkerThread : Thread("ScreenshotConstructor") {

        private val lock = Object()
        var pendingTask: Task? = null

        init {
            start()
        }

        /**
         * Hands the task to the worker unless it is busy; the preprocess step runs on the calling thread.
         */
        fun tryRun(task: Task): Boolean {
            // Checking the state and setting the task under the same monitor as the wait in run
            // means the worker cannot start waiting halfway through a hand-off.
            synchronized(lock) {
                // RUNNABLE means the thread is processing an earlier task, not waiting on the
                // lock, so the new task is rejected rather than queued.
                if (state == State.RUNNABLE) {
                    return false
                }
                pendingTask = task
                task.preprocess.invoke()
                lock.notifyAll()
            }
            return true
        }

        override fun run() {
            while (true) {
                synchronized(lock) {
                    runCatching {
                        // A wait interrupted with an exception is swallowed and the loop goes on.
                        lock.wait()
                    }
                }
                // Runs outside the lock so tryRun can answer false at once while processing is
                // under way.
                pendingTask?.process?.invoke()
                pendingTask = null
            }
        }
    }

    fun submit(
        preprocess: () -> Unit,
        process: () -> Unit
    ) = worker.tryRun(Task(preprocess, process))
}
