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
                // A pending task means the thread is processing an earlier task, not waiting on the
                // lock, so the new task is rejected rather than queued.
                if (pendingTask != null) {
                    return false
                }
                task.preprocess.invoke()
                pendingTask = task
                lock.notifyAll()
            }
            return true
        }

        override fun run() {
            while (true) {
                val task = synchronized(lock) {
                    while (pendingTask == null) {
                        runCatching {
                            // A wait interrupted with an exception is swallowed and the loop goes on.
                            lock.wait()
                        }
                    }
                    pendingTask
                }
                // Runs outside the lock so tryRun can answer false at once while processing is
                // under way.
                runCatching { task?.process?.invoke() }
                synchronized(lock) {
                    pendingTask = null
                }
            }
        }
    }

    fun submit(
        preprocess: () -> Unit,
        process: () -> Unit
    ) = worker.tryRun(Task(preprocess, process))
}
