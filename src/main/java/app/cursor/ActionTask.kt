/*
 * Carries out one of many small deferred actions, picked by an integer kind and performed on a
 * single handler object, so that one Runnable type can be posted to handlers, threads or views.
 * The constructors set the kind either directly or from their parameter type. run() then casts the
 * handler to the type that kind expects, so a mismatched pair fails with a ClassCastException only
 * when it runs. Several kinds drive a measurement environment: going to the background, finishing
 * upload controller setup, scheduling uploads and registering triggers. Others release wake locks,
 * cancel jobs, fail pending RPCs, drain a reference queue and refresh a voice playback timer that
 * reposts itself every second.
 */
package app.cursor

import app.cache.ReferenceCleaner
import app.callbacks.Callback
import app.common.Assert
import app.jobs.JobHolder
import app.measurement.ConnectorCall
import app.measurement.ConnectorTask
import app.measurement.DatabaseStore
import app.measurement.Flags
import app.measurement.MeasurementConnection
import app.measurement.MeasurementEnvironment
import app.measurement.MetadataStore
import app.broadcast.MultiReceiver
import app.measurement.NetworkMonitor
import app.measurement.BackgroundEvent
import app.measurement.SessionTracker
import app.measurement.TriggerTask
import app.measurement.UploadAlarm
import app.measurement.UploadController
import app.measurement.UploadHelper
import app.measurement.UploadPlanner
import app.measurement.UploadStateStore
import app.refs.TrackedReference
import app.rx.SubscriptionHolder
import app.schedule.ScheduledAction
import app.signin.SignOutEvent
import app.tasks.CanceledListener
import app.tasks.OnCompleteTask
import app.tasks.PendingRpc
import app.time.DeviceClock
import app.wakelock.WakeLockHolder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.measurement.q6_2
import com.zenretro.app.R
import com.zenretro.chat.customelements.VoiceHolder
import java.io.IOException
import java.lang.ref.ReferenceQueue
import android.content.ComponentName
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import android.widget.ImageView
import kotlin.math.ceil

class ActionTask : Runnable {

    // Selects which action run() performs on the handler.
    val kind: Int
    /**
     * Target of the action; its runtime type must match what run() casts it to for the chosen
     * kind.
     */
    val handler: Any?

    constructor(host: CursorHost, cursor: CharCursor) {
        this.kind = 3
        this.handler = cursor
    }

    /**
     * General form where the caller supplies the kind, so it must pair it with a handler of the
     * matching type; any kind not in 0 to 21 falls through to the job-cancelling branch.
     */
    constructor(handler: Any?, kind: Int) {
        this.kind = kind
        this.handler = handler
    }

    /**
     * Sets kind 7, which runs the uploads of the alarm's controller.
     */
    constructor(alarm: UploadAlarm, flag: Boolean) {
        this.kind = 7
        this.handler = alarm
    }

    /**
     * Sets kind 11, which completes the upload controller's setup on its worker thread.
     */
    constructor(controller: UploadController, event: q6_2) {
        this.kind = 11
        this.handler = controller
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val factory = this.handler as IdentitiesViewModelFactory
                factory.process()
            }
            1 -> {
                // The client is reached through the sign-out event's connection, and the
                // disconnect message names the client's class.
                val client = ((this.handler as SignOutEvent).connection as IdentitiesViewModelFactory).client
                client.disconnect(
                    client.javaClass.name + " disconnecting because it was signed out."
                )
            }
            2 -> {
                val tracker = this.handler as ConnectionTracker
                // Passes the listener a ConnectionResult built with code 4 and two null arguments.
                tracker.failureListener.onFailure(ConnectionResult(null, null, 4))
            }
            3 -> {
                throw NullPointerException()
            }
            4 -> {
                val holder = this.handler as SubscriptionHolder
                holder.disposable.dispose()
            }
            5 -> {
                val manager = this.handler as com.bumptech.glide.m_2
                manager.f.b(manager)
            }
            6 -> {
                val adapter = this.handler as com.stfalcon.chatkit.messages.i
                if (adapter.l) {
                    adapter.l = false
                }
            }
            7 -> {
                val alarm = this.handler as UploadAlarm
                alarm.controller.runUploads()
            }
            8 -> {
                // Builds the measurement service's component name from the environment context and
                // hands it to the connector's disconnect handling.
                val connector = (this.handler as MeasurementConnection).connector
                val context = (connector.host as MeasurementEnvironment).context
                val componentName = ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService")
                connector.handleDisconnect(componentName)
            }
            9 -> {
                val connector = ((this.handler as ServiceEvent).connection as MeasurementConnection).connector
                val scheduler = (connector.host as MeasurementEnvironment).scheduler
                MeasurementEnvironment.requireInitialized(scheduler)
                // The scheduler must be initialized before posting; connector work then runs as a
                // ConnectorTask of kind 0 on the scheduler rather than inline here.
                scheduler.post(ConnectorTask(connector, 0))
            }
            10 -> {
                // Default minimum batch-upload latency in milliseconds; it is replaced below by
                // the configured value when the package does not match the upload endpoint.
                var latency = 1000L
                val action = this.handler as BackgroundEvent
                val tracker = action.callback.tracker as SessionTracker
                tracker.checkOnWorkerThread()
                val environment = tracker.host as MeasurementEnvironment
                val logger = environment.logger
                val context = environment.context

                MeasurementEnvironment.requireInitialized(logger)
                logger.infoLog.log("Application going to the background")

                val settings = environment.settings
                MeasurementEnvironment.requireSetUp(settings)
                // The backgrounded flag is persisted in settings before the tracker's in-memory
                // flag is set.
                settings.appBackgrounded.set(true)

                tracker.checkOnWorkerThread()
                tracker.inBackground = true
                val config = environment.config
                // Engagement time is recorded and its timeout cancelled only when the config is
                // not restricted.
                if (!config.isRestricted()) {
                    val elapsedMillis = action.elapsedMillis
                    val engagement = tracker.engagement
                    engagement.record(elapsedMillis, false, false)
                    engagement.timeout.cancel()
                }
                val timestampMillis = action.timestampMillis
                MeasurementEnvironment.requireInitialized(logger)
                logger.debugLog.log(timestampMillis, "Application backgrounded at: timestamp_millis")
                val triggerManager = environment.triggerManager
                MeasurementEnvironment.requireStarted(triggerManager)
                triggerManager.checkOnWorkerThread()
                val managerHost = triggerManager.host as MeasurementEnvironment
                triggerManager.checkIsInitialized()
                val connector = managerHost.serviceConnector()
                connector.checkOnWorkerThread()
                connector.checkIsInitialized()

                // Older services skip the metadata call.
                run metadata@{
                    // A connected service below version 242600 returns early; when the service is
                    // not available, the metadata call still goes ahead.
                    if (connector.isServiceAvailable()) {
                        val utils = (connector.host as MeasurementEnvironment).utils
                        MeasurementEnvironment.requireSetUp(utils)
                        if (utils.serviceVersion() < 242600) {
                            return@metadata
                        }
                    }
                    val metadataConnector = managerHost.serviceConnector()
                    metadataConnector.checkOnWorkerThread()
                    metadataConnector.checkIsInitialized()
                    // Metadata built with true is enqueued as a ConnectorCall of kind 2 on a fresh
                    // connector lookup.
                    val metadata = metadataConnector.buildMetadata(true)
                    metadataConnector.enqueue(ConnectorCall(metadataConnector, metadata, 2))
                }
                if (config.isEnabled(null, Flags.batchUploadEnabled)) {
                    val utils = environment.utils
                    MeasurementEnvironment.requireSetUp(utils)
                    // If the package matches the endpoint, the 1000 ms default stays; otherwise
                    // the flag value, for example 5000, becomes the latency passed to schedule().
                    if (!utils.matchesEndpoint(context.packageName, config.uploadEndpoint)) {
                        latency = config.getLong(context.packageName, Flags.batchUploadLatency)
                    }
                    MeasurementEnvironment.requireInitialized(logger)
                    logger.verboseLog.log(latency, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    MeasurementEnvironment.requirePresent(environment.uploadScheduler)
                    environment.uploadScheduler.schedule(latency)
                }
            }
            11 -> {
                val controller = this.handler as UploadController
                controller.scheduler().checkOnWorkerThread()
                // Each component is constructed with the controller and initialized before it is
                // assigned to its controller field.
                controller.uploadHelper = UploadHelper(controller)
                val store = DatabaseStore(controller)
                store.initialize()
                controller.store = store
                val configSource = controller.configSource
                val config = controller.config()
                // The config takes its source from the controller; checkNotNull stops setup before
                // the assignment if that source is null.
                Assert.checkNotNull(configSource)
                config.source = configSource
                val stateStore = UploadStateStore(controller)
                stateStore.initialize()
                controller.stateStore = stateStore
                val metadataStore = MetadataStore(controller)
                metadataStore.initialize()
                controller.metadataStore = metadataStore
                val networkMonitor = NetworkMonitor(controller, 1)
                networkMonitor.initialize()
                controller.networkMonitor = networkMonitor
                val planner = UploadPlanner(controller)
                planner.initialize()
                controller.planner = planner
                controller.alarm = UploadAlarm(controller)
                // A mismatch between initializedCount and componentCount is only logged; setup
                // continues and the controller is still marked initialized.
                if (controller.initializedCount != controller.componentCount) {
                    controller.logger().errorLog.log(controller.initializedCount, "Not all upload components initialized", controller.componentCount)
                }
                controller.initialized.set(true)
                controller.logger().verboseLog.log("UploadController is now fully initialized")
                controller.scheduler().checkOnWorkerThread()
                val preparedStore = controller.store
                UploadController.checkStore(preparedStore)
                preparedStore.prepare()
                val cleanupStore = controller.store
                UploadController.checkStore(cleanupStore)
                cleanupStore.checkOnWorkerThread()
                cleanupStore.checkIsInitialized()
                // Stale trigger URIs are purged only when the store is available and the
                // maximum-age flag is nonzero.
                if (cleanupStore.isAvailable()) {
                    val maxAge = Flags.triggerUriMaxAge
                    if ((maxAge.get(null) as Long) != 0L) {
                        val database: SQLiteDatabase = cleanupStore.database()
                        val environment = cleanupStore.host as MeasurementEnvironment
                        // Deletes rows whose timestamp differs from now by more than the maximum
                        // age, in either direction: with a maxAge of 1000 and a current time of
                        // 5000, a timestamp of 3500 (difference 1500) is deleted and 4500 is kept.
                        val delete = database.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf(System.currentTimeMillis().toString(), maxAge.get(null).toString())
                        )
                        if (delete > 0) {
                            val logger = environment.logger
                            MeasurementEnvironment.requireInitialized(logger)
                            logger.verboseLog.log(delete, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // The start time is written once: only while it is still zero is it set to the
                // current wall-clock time, so later runs keep the first value.
                if (controller.stateStore.startTime.get() == 0L) {
                    val startTime = controller.stateStore.startTime
                    controller.clock() as DeviceClock
                    startTime.set(System.currentTimeMillis())
                }
                // Uploads start only after all setup and cleanup above have finished.
                controller.runUploads()
            }
            12 -> {
                val receiver = this.handler as MultiReceiver
                val environment = receiver.target as MeasurementEnvironment
                MeasurementEnvironment.requirePresent(environment.uploadScheduler)
                // Schedules an upload using the delay read from the uploadDelay flag.
                environment.uploadScheduler.schedule(Flags.uploadDelay.get(null) as Long)
            }
            13 -> {
                val environment = this.handler as MeasurementEnvironment
                val utils = environment.utils
                val triggerManager = environment.triggerManager
                MeasurementEnvironment.requireSetUp(utils)
                utils.checkOnWorkerThread()
                // Only an eligibility value of exactly 1 registers a trigger; any other value just
                // logs a warning.
                if (utils.triggerEligibility() == 1L) {
                    MeasurementEnvironment.requireStarted(triggerManager)
                    triggerManager.checkOnWorkerThread()
                    val pendingTask = triggerManager.pendingTask
                    if (pendingTask != null) {
                        // A pending trigger task is cancelled before the new TriggerTask of kind 3
                        // is created.
                        pendingTask.cancel()
                    }
                    MeasurementEnvironment.requireStarted(triggerManager)
                    val task = TriggerTask(triggerManager, 3)
                    val thread = Thread(task)
                    // The trigger task runs on a newly started thread, not on the calling one.
                    thread.start()
                } else {
                    val logger = environment.logger
                    MeasurementEnvironment.requireInitialized(logger)
                    logger.warningLog.log("registerTrigger called but app not eligible")
                }
            }
            14 -> {
                val wakeLock = this.handler as WakeLockHolder
                // Checks and releases under the wake lock's own lock so that no acquire or release
                // runs in between.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", "${wakeLock.tag} ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.releaseAll()
                        if (wakeLock.isHeld()) {
                            // If releaseAll() leaves the lock held, count is forced to 1 so that
                            // one releaseOnce() call drops the last hold.
                            wakeLock.count = 1
                            wakeLock.releaseOnce()
                        }
                    }
                }
            }
            15 -> {
                val task = this.handler as OnCompleteTask
                // The cancel callback runs while holding the task's lock.
                synchronized(task.lock) {
                    (task.listener as CanceledListener).onCanceled()
                }
            }
            16 -> {
                val holder = this.handler as VoiceHolder
                val timerText = holder.timerText
                val seekBar = holder.seekBar
                val mediaPlayer = holder.mediaPlayer
                // While the player is playing, or while playback is not flagged, the timer is
                // refreshed and this runnable reposts itself one second later; otherwise a stopped
                // player with the playing flag set, or a missing player, resets the UI.
                if (mediaPlayer != null && mediaPlayer.isPlaying || !holder.playing) {
                    var position = 0
                    val currentPlayer = holder.mediaPlayer
                    if (currentPlayer != null) {
                        position = currentPlayer.currentPosition
                    }
                    seekBar.setProgress(position)
                    // Rounds up to whole seconds: a position of 61500 ms gives 62 seconds, which
                    // formats as 1:02.
                    val seconds = ceil(position / 1000.0f).toInt()
                    timerText.text = String.format("%01d:%02d", seconds % 3600 / 60, seconds % 60)
                    seekBar.postDelayed(this, 1000L)
                } else {
                    val currentPlayer = holder.mediaPlayer
                    if (currentPlayer != null && !currentPlayer.isPlaying && holder.playing || holder.mediaPlayer == null) {
                        holder.playButton.setImageResource(R.drawable.ic_play)
                        timerText.text = "0:00"
                        seekBar.setProgress(0)
                        holder.playing = false
                        val stoppedPlayer = holder.mediaPlayer
                        if (stoppedPlayer != null) {
                            stoppedPlayer.seekTo(0)
                        }
                        // Removing this runnable from the seek bar ends the one-second refresh
                        // loop.
                        seekBar.removeCallbacks(this)
                    }
                }
            }
            17 -> {
                val scheduledAction = this.handler as ScheduledAction
                scheduledAction.perform()
            }
            18 -> {
                val cleaner = this.handler as ReferenceCleaner
                // This loop runs until the thread is interrupted. Each dequeued reference is cleaned
                // up, and an interrupt restores the interrupt flag and ends the loop.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, so this thread sits
                            // idle between cleanups.
                            val next = (cleaner.queue as ReferenceQueue<*>).remove() as TrackedReference
                            cleaner.cleanup(next)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            19 -> {
                val timeout = IOException("TIMEOUT")
                // Logs a warning only when tryFail returns true for the timeout exception.
                if ((this.handler as PendingRpc).tryFail(timeout)) {
                    Log.w("Rpc", "No response")
                }
            }
            // INVISIBLE hides the image but keeps its space in the layout.
            20 -> (this.handler as View as ImageView).visibility = View.INVISIBLE
            21 -> {
                (this.handler as Callback).invoke()
            }
            else -> {
                // Every kind not matched above cancels the holder's job.
                val holder = this.handler as JobHolder
                holder.job.cancel()
            }
        }
    }
}
