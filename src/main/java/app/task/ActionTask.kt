/*
 * Runs one of thirteen unrelated jobs behind a single Runnable, choosing the job from taskType and
 * reading its inputs from three untyped slots. The jobs are: routing measurement events,
 * properties and attributes to a measurement service; settling a queued upload batch after a
 * client upload; fetching an app instance id over a remote connection while honouring
 * analytics-storage consent; finishing a scheduled job; sending a crash report and then sleeping
 * for a backoff delay; sending a message-handled request; and animating an image view to full
 * size. Each handler casts the slots to the types it expects, so the constructor used and the slot
 * order must match the handler that taskType selects, or run() throws ClassCastException. All four
 * fields are set once in a constructor and only read afterwards.
 */
package app.task

import android.app.job.JobParameters
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.transition.TransitionManager
import app.broadcast.ActionConsumer
import app.broadcast.AppIdFetcher
import app.broadcast.AppMeasurement
import app.broadcast.Backoff
import app.broadcast.BatchInfo
import app.broadcast.ConnectionInfo
import app.broadcast.ConsentType
import app.broadcast.Event
import app.broadcast.EventConverter
import app.broadcast.EventNameMapper
import app.broadcast.JobHandler
import app.broadcast.Logger
import app.broadcast.MeasurementService
import app.broadcast.ServiceBundle
import app.broadcast.ServiceContext
import app.broadcast.ServiceEvent
import app.broadcast.UploadBatch
import app.callback.IndexedCallback
import app.common.ViewTask
import app.imageviewer.Transition
import app.imageviewer.ViewState
import app.messaging.MessageRequest
import app.messaging.MessengerStore
import app.messaging.PendingIntentData
import app.parcel.Checks
import app.queue.RetryPolicy
import app.report.CrashReport
import app.result.MultiCallback
import app.tasks.CompletionSource
import app.tasks.TaskResults
import app.view.ViewUtils
import app.work.TaskHelper
import app.work.TaskHost
import com.google.android.gms.internal.measurement.b_2
import com.google.android.gms.internal.measurement.c1_2
import com.google.android.gms.internal.measurement.r0_2
import com.google.android.gms.internal.measurement.zzd
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class ActionTask : Runnable {
    /**
     * Handler selector: 0 through 11 each map to their own handler in run(), and any other value,
     * including the 12 set by the view constructor, falls through to run12.
     */
    @JvmField
    val taskType: Int
    /**
     * First payload slot; its type depends on taskType, for example the Event for type 3, the
     * AtomicReference for type 6, and the ViewState for type 12.
     */
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?
    @JvmField
    val tertiary: Any?

    constructor(
        group: ViewGroup,
        viewState: ViewState,
        transition: Transition,
        margins: IntArray
    ) {
        // 12 has no branch of its own in run(), so it reaches run12 through the else case, which
        // reads the view state from primary and the margins from tertiary.
        this.taskType = 12
        this.primary = viewState

        this.secondary = transition

        this.tertiary = margins
    }

    /**
     * The caller picks the handler through fallbackType, and the slots are not filled in parameter
     * order: starter goes to tertiary, action to primary and type to secondary, so the handler's
     * casts must follow that mapping.
     */
    constructor(starter: Any?, action: Any?, type: Any?, fallbackType: Int) {
        this.taskType = fallbackType
        tertiary = starter
        primary = action
        secondary = type
    }

    /**
     * rateLimitMs becomes the handler selector, and the three objects fill primary, secondary and
     * tertiary in parameter order.
     */
    constructor(connector: Any?, source: Any?, connection: Any?, rateLimitMs: Int, immediate: Boolean) {
        this.taskType = rateLimitMs
        primary = connector
        secondary = source
        tertiary = connection
    }

    constructor(cfg: ServiceContext, event: Event, source: String) {
        // Type 3 runs run3, which hands the event and the source string to the service held by
        // cfg.
        this.taskType = 3
        primary = event
        secondary = source
        tertiary = cfg
    }

    constructor(
        fetcher: AppIdFetcher,
        atomicReference: AtomicReference<String?>,
        connectionInfo: ConnectionInfo
    ) {
        // Type 6 runs run6, which uses the AtomicReference both as the lock and as the place it
        // stores the fetched id.
        this.taskType = 6
        primary = atomicReference
        secondary = connectionInfo
        tertiary = fetcher
    }

    override fun run() {
        // Determines which logic to execute based on the current taskType
        when (taskType) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            else -> run12()
        }
    }

    /**
     * Schedules the Runnable in secondary on the object in tertiary, then attaches whatever
     * schedule returns to the TaskHost in primary through TaskHelper.attach.
     */
    private fun run0() {
        val taskHost = primary as TaskHost
        val runnable = secondary as Runnable
        val onCancelRunnable = (tertiary as SelectedMediaState).schedule(runnable)
        TaskHelper.attach(taskHost, onCancelRunnable)
    }

    /**
     * eventInterceptor and checkResults both read the same service field, so ensureInitialized
     * runs on the same object that then removes or stores the property. A property whose value is
     * null is removed; any other value is stored for the app described by the ConnectionInfo.
     */
    private fun run1() {
        val bundle = secondary as ConnectionInfo
        val appMeasurement = tertiary as ServiceContext
        val eventInterceptor = appMeasurement.service
        val checkResults = appMeasurement.service
        eventInterceptor.ensureInitialized()
        val event = primary as ServiceEvent
        if (event.property.value() == null) {
            checkResults.removeProperty(event, bundle)
        } else {
            checkResults.storeProperty(event, bundle)
        }
    }

    /**
     * Optionally renames a campaign event, then runs it through the per-app evaluator when one is
     * loaded. The service then handles the original event, an edited version, or either of these
     * plus any extra events the evaluator created, all with the same ConnectionInfo.
     */
    private fun run2() {
        var event = primary as Event
        val bundle = secondary as ConnectionInfo
        val appMeasurement = tertiary as ServiceContext
        val currentEvent = appMeasurement.service

        // Campaign events coming from referrer sources are renamed before processing
        if ("_cmp" == event.name) {
            val params = event.params

            if (params != null) {
                val bundle1 = params.bundle

                if (bundle1.size() != 0) {
                    val source = bundle1.getString("_cis")

                    if ("referrer broadcast" == source || "referrer API" == source) {
                        currentEvent.logger().debug.logValue(event.toString(), "Event has been filtered ")
                        event = Event("_cmpx", params, event.origin, event.timestamp)
                    }
                }
            }
        }
        // From here on event2 holds either the original event or the "_cmpx" replacement, and
        // every handleEvent call below receives this value or something derived from it.
        val event2 = event
        val eventName = event2.name
        val configStore = currentEvent.configStore
        val converter = currentEvent.converter
        MeasurementService.requireInitialized(configStore)
        val appId = bundle.appId
        var evaluator: r0_2? = null
        // The evaluator map is consulted only for a non-empty appId, so a null or empty appId
        // always takes the "not loaded" branch at the end.
        if (!TextUtils.isEmpty(appId)) {
            evaluator = configStore.evaluators[appId]
        }

        if (evaluator != null) {
            // result is taken from the evaluator before evaluator.a runs, and its fields are read
            // only after that call has returned.
            val result = evaluator.c
            var applied = false
            try {
                MeasurementService.requireInitialized(converter)
                val paramMap = EventConverter.toMap(event2.params.toBundle(), true)
                // The name is translated through the paired name tables; a null translation means
                // no mapping exists, so the original name is passed to the evaluator instead.
                val mappedName = EventNameMapper.translate(eventName, EventNameMapper.fromNames, EventNameMapper.toNames)
                val evaluatedName = if (mappedName != null) {
                    mappedName
                } else {
                    eventName
                }
                applied = evaluator.a(b_2(evaluatedName, event2.timestamp, paramMap))
            } catch (e: zzd) {
                currentEvent.logger().error.logValues(bundle.googleAppId, "EES error. appId, eventName", eventName)
            }
            // When the evaluator did not apply, the event is handled as is and the method returns
            // early, so entries in result.c are not processed.
            if (!applied) {
                currentEvent.logger().verbose.logValue(eventName, "EES was not applied to event")
                currentEvent.ensureInitialized()
                currentEvent.handleEvent(event2, bundle)
                return
            }
            // When result.b equals result.a, event2 itself is handled; otherwise result.b is
            // converted and handled in its place. In either case exactly one version of the
            // incoming event reaches handleEvent.
            if (result.b == result.a) {
                currentEvent.ensureInitialized()
                currentEvent.handleEvent(event2, bundle)
            } else {
                currentEvent.logger().verbose.logValue(eventName, "EES edited event")
                MeasurementService.requireInitialized(converter)
                val editedEvent = EventConverter.toEvent(result.b)
                currentEvent.ensureInitialized()
                currentEvent.handleEvent(editedEvent, bundle)
            }
            // Each entry of result.c is converted and handled separately, in list order, after the
            // incoming event. For example, two entries lead to three handleEvent calls in total.
            if (!result.c.isEmpty()) {
                for (createdEvent in result.c) {
                    currentEvent.logger().verbose.logValue(createdEvent.a, "EES logging created event")
                    MeasurementService.requireInitialized(converter)
                    val newEvent = EventConverter.toEvent(createdEvent)
                    currentEvent.ensureInitialized()
                    currentEvent.handleEvent(newEvent, bundle)
                }
            }
        } else {
            // With no evaluator for this appId, the event goes straight to the service without any
            // conversion.
            currentEvent.logger().verbose.logValue(bundle.appId, "EES not loaded for")
            currentEvent.ensureInitialized()
            currentEvent.handleEvent(event2, bundle)
        }
    }

    private fun run3() {
        // Initializes the service held in tertiary, then passes it the event from primary and the
        // string tag from secondary.
        val app = tertiary as ServiceContext
        val appMeasurement = app.service
        appMeasurement.ensureInitialized()
        val event = primary as Event
        val tag = secondary as String
        appMeasurement.handleEventForApp(event, tag)
    }

    /**
     * Mirrors run1 for attributes: a null value removes the attribute by its name, and any other
     * value stores the whole ServiceBundle for the app in the ConnectionInfo.
     */
    private fun run4() {
        val bundle = secondary as ConnectionInfo
        val appMeasurement = tertiary as ServiceContext
        val eventInterceptor = appMeasurement.service
        val checkResults = appMeasurement.service
        eventInterceptor.ensureInitialized()
        val event = primary as ServiceBundle
        if (event.value() == null) {
            checkResults.removeAttribute(event.name, bundle)
        } else {
            checkResults.storeAttribute(event, bundle)
        }
    }

    /**
     * Settles one queued upload batch once a client upload has reported its status. The batch row
     * is loaded first. Status 1 deletes the row, clears the destination's backoff and may promote
     * a linked signal batch. Status 3 also starts or extends a backoff for the destination, and
     * every status other than 1 increases the row's retry count.
     */
    private fun run5() {
        val appMeasurement = primary as ServiceContext
        val connectionInfo = secondary as ConnectionInfo
        val batchInfo = tertiary as BatchInfo
        val service = appMeasurement.service
        service.ensureInitialized()
        val appId = connectionInfo.appId
        Checks.checkNotNull(appId)
        val backoffs = service.backoffs
        // The thread and state checks run before any database access, and the database repeats its
        // own worker-thread and initialization assertions.
        service.scheduler().assertOnThread()
        service.verifyState()
        val database = service.database
        MeasurementService.requireInitialized(database)
        val rowId = batchInfo.rowId
        val signalRowId = batchInfo.signalRowId
        database.assertWorkerThread()
        database.assertInitialized()
        // Loads the queued batch with the given row id
        var uploadBatch: UploadBatch? = null
        var query: Cursor? = null
        try {
            // The query filters on rowId and uses a limit of "1", so at most one row is read. The
            // getters below use indices 0 to 9 in the order of the column array; index 0 is not
            // read because rowId is already known.
            val cursor = database.openDatabase().query("upload_queue",
                arrayOf("rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"),
                "rowId=?",
                arrayOf<String>(rowId.toString()),
                null,
                null,
                null,
                "1"
            )
            query = cursor
            if (cursor.moveToFirst()) {
                val batchAppId = cursor.getString(1)
                Checks.checkNotNull(batchAppId)
                val blob = cursor.getBlob(2)
                val uploadUri = cursor.getString(3)
                val uploadHeaders = cursor.getString(4)
                val uploadType = cursor.getInt(5)
                val retryCount = cursor.getInt(6)
                val creationTimestamp = cursor.getLong(7)
                val associatedRowId = cursor.getLong(8)
                val lastUploadTimestamp = cursor.getLong(9)
                uploadBatch = database.buildBatch(batchAppId, rowId, blob, uploadUri, uploadHeaders, uploadType, retryCount, creationTimestamp, associatedRowId, lastUploadTimestamp)
            }
        } catch (sQLiteException: SQLiteException) {
            val logger = (database.host as AppMeasurement).logger
            AppMeasurement.ensureLoggerReady(logger)
            logger.error.logValues(rowId, "Error to querying MeasurementBatch from upload_queue. rowId", sQLiteException)
        } finally {
            query?.close()
        }
        // A missing row only logs a warning: there is no backoff update, no deletion and no retry
        // increment.
        if (uploadBatch == null) {
            service.logger().warning.logValues(appId, "[sgtm] Queued batch doesn't exist. appId, rowId", rowId)
        } else {
            val destination = uploadBatch.destination
            val status = batchInfo.uploadStatus
            // For status 1, any backoff for this destination is cleared, so the next upload to it
            // is not delayed by earlier failures.
            if (status == 1) {
                if (backoffs.containsKey(destination)) {
                    backoffs.remove(destination)
                }
                val queueDatabase = service.database
                MeasurementService.requireInitialized(queueDatabase)
                queueDatabase.deleteBatch(rowId)
                service.logger().verbose.logValues(appId, "[sgtm] queued batch deleted after successful client upload. appId, rowId", rowId)
                // Only a positive signalRowId links a signal batch; 0 or a negative value skips
                // the update and does not schedule an upload.
                if (signalRowId > 0L) {
                    val signalDatabase = service.database
                    MeasurementService.requireInitialized(signalDatabase)
                    val host = signalDatabase.host as AppMeasurement
                    signalDatabase.assertWorkerThread()
                    signalDatabase.assertInitialized()
                    val contentValues = ContentValues()
                    contentValues.put("upload_type", 1)
                    val logger = host.logger
                    contentValues.put("creation_timestamp", System.currentTimeMillis())
                    try {
                        // The update matches only a row with this rowid and app id that still has
                        // upload_type 4. It changes that row to upload_type 1 with a fresh
                        // creation_timestamp. For example, a linked row that is already type 1
                        // matches nothing, returns 0 and logs a warning, but an upload is still
                        // scheduled.
                        val updated = signalDatabase.openDatabase().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", arrayOf(signalRowId.toString(), appId, 4.toString()))
                        if (updated != 1) {
                            AppMeasurement.ensureLoggerReady(logger)
                            logger.warning.logValues(appId, "Google Signal pending batch not updated. appId, rowId", signalRowId)
                        }
                    } catch (sQLiteException: SQLiteException) {
                        AppMeasurement.ensureLoggerReady(logger)
                        logger.error.logThreeValues(appId, "Failed to update google Signal pending batch. appid, rowId", signalRowId, sQLiteException)
                        // Rethrowing the exception leaves the method before the verbose log and
                        // scheduleUpload, although the original batch row has already been deleted
                        // at this point.
                        throw sQLiteException
                    }
                    service.logger().verbose.logValues(appId, "[sgtm] queued Google Signal batch updated. appId, signalRowId", signalRowId)
                    service.scheduleUpload(appId)
                }
            } else {
                // For status 3, the first failure for a destination creates a Backoff. Each later
                // failure increases attempts and recomputes nextRetryAt. The log reports whole
                // seconds using integer division, so 29,999 ms left is shown as 29.
                if (status == 3) {
                    var backoff = backoffs[destination]
                    if (backoff == null) {
                        backoff = Backoff(service)
                        backoffs[destination] = backoff
                    } else {
                        backoff.attempts++
                        backoff.nextRetryAt = backoff.nextRetryTime()
                    }
                    val currentTimeMillis = System.currentTimeMillis()
                    val nextRetry = backoff.nextRetryAt - currentTimeMillis
                    service.logger().verbose.logThreeValues(appId, "[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", destination, nextRetry / 1000L)
                }
                // Every status other than 1, including 3 and any unrecognised value, increases the
                // stored retry count of the batch.
                val retryDatabase = service.database
                MeasurementService.requireInitialized(retryDatabase)
                retryDatabase.incrementRetryCount(batchInfo.rowId)
                service.logger().verbose.logValues(appId, "[sgtm] increased batch retry count after failed client upload. appId, rowId", batchInfo.rowId)
            }
        }
    }

    /**
     * The whole fetch runs while holding the AtomicReference's monitor, and the finally block
     * calls notify on it. A thread waiting on the same object is woken once a result is set, on
     * consent denial, when no remote is connected, and after a RemoteException. If no remote is
     * connected or the call throws, the reference keeps its previous value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run6() {
        val atomicString = primary as AtomicReference<String?>
        synchronized(atomicString) {
            try {
                val fetcher = tertiary as AppIdFetcher
                val appMeasurement = fetcher.host as AppMeasurement
                val preferences = appMeasurement.preferences
                AppMeasurement.ensureStarted(preferences)
                // When analytics storage consent is denied, both the frontend's cached id and the
                // stored preference are cleared, and the caller receives null rather than any
                // earlier id.
                if (!preferences.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    val logger = appMeasurement.logger
                    AppMeasurement.ensureLoggerReady(logger)
                    logger.info.log("Analytics storage consent denied; will not get app instance id")
                    val frontend = (fetcher.host as AppMeasurement).frontend
                    AppMeasurement.ensureActive(frontend)
                    frontend.cachedInstanceId.set(null)
                    val storedPreferences = appMeasurement.preferences
                    AppMeasurement.ensureStarted(storedPreferences)
                    storedPreferences.instanceIdPref.store(null)
                    atomicString.set(null)
                } else {
                    val remote = fetcher.remote
                    if (remote != null) {
                        // A null id from the remote is stored in the reference, but the cache and
                        // preference keep their old values; only a non-null id updates them.
                        atomicString.set(remote.getAppInstanceId(secondary as ConnectionInfo))
                        val instanceId = atomicString.get()
                        if (instanceId != null) {
                            val frontend = (fetcher.host as AppMeasurement).frontend
                            AppMeasurement.ensureActive(frontend)
                            frontend.cachedInstanceId.set(instanceId)
                            val storedPreferences = appMeasurement.preferences
                            AppMeasurement.ensureStarted(storedPreferences)
                            storedPreferences.instanceIdPref.store(instanceId)
                        }
                        // onServiceUsed is called only after a successful remote call, not on
                        // denial, missing remote or exception.
                        fetcher.onServiceUsed()
                    } else {
                        val logger = appMeasurement.logger
                        AppMeasurement.ensureLoggerReady(logger)
                        logger.error.log("Failed to get app instance id")
                    }
                }
            } catch (remoteException: RemoteException) {
                val logger = ((tertiary as AppIdFetcher).host as AppMeasurement).logger
                AppMeasurement.ensureLoggerReady(logger)
                logger.error.logValue(remoteException, "Failed to get app instance id")
            } finally {
                (atomicString as java.lang.Object).notify()
            }
        }
    }

    /**
     * Repeats run6 without the lock. Here the ConnectionInfo is read from primary, and the result
     * goes to the callback in secondary through utils.sendResult in the finally block. Consent
     * denial, a missing remote or a RemoteException therefore delivers null, and a successful call
     * delivers whatever the remote returned.
     */
    private fun run7() {
        val resultCallback = secondary as c1_2
        val fetcher = tertiary as AppIdFetcher
        var instanceId: String? = null
        try {
            val appMeasurement = fetcher.host as AppMeasurement
            val preferences = appMeasurement.preferences
            val logger = appMeasurement.logger
            AppMeasurement.ensureStarted(preferences)
            if (!preferences.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                AppMeasurement.ensureLoggerReady(logger)
                logger.info.log("Analytics storage consent denied; will not get app instance id")
                val frontend = appMeasurement.frontend
                AppMeasurement.ensureActive(frontend)
                frontend.cachedInstanceId.set(null)
                AppMeasurement.ensureStarted(preferences)
                preferences.instanceIdPref.store(null)
            } else {
                val remote = fetcher.remote
                if (remote != null) {
                    instanceId = remote.getAppInstanceId(primary as ConnectionInfo)
                    if (instanceId != null) {
                        val frontend = appMeasurement.frontend
                        AppMeasurement.ensureActive(frontend)
                        frontend.cachedInstanceId.set(instanceId)
                        AppMeasurement.ensureStarted(preferences)
                        preferences.instanceIdPref.store(instanceId)
                    }
                    fetcher.onServiceUsed()
                } else {
                    AppMeasurement.ensureLoggerReady(logger)
                    logger.error.log("Failed to get app instance id")
                }
            }
        } catch (remoteException: RemoteException) {
            val logger = (fetcher.host as AppMeasurement).logger
            AppMeasurement.ensureLoggerReady(logger)
            logger.error.logValue(remoteException, "Failed to get app instance id")
        } finally {
            val utils = (fetcher.host as AppMeasurement).utils
            AppMeasurement.ensureStarted(utils)
            utils.sendResult(instanceId, resultCallback)
        }
    }

    /**
     * Forwards the batch upload status to the remote service. With no remote connection the status
     * is not delivered anywhere and only an error is logged. A RemoteException is logged and not
     * rethrown, and onServiceUsed follows only a successful call.
     */
    private fun run8() {
        val fetcher = primary as AppIdFetcher
        val connectionInfo = secondary as ConnectionInfo
        val batchInfo = tertiary as BatchInfo
        val appMeasurement = fetcher.host as AppMeasurement
        val remote = fetcher.remote
        if (remote == null) {
            val logger = appMeasurement.logger
            AppMeasurement.ensureLoggerReady(logger)
            logger.error.log("[sgtm] Discarding data. Failed to update batch upload status.")
        } else {
            try {
                remote.updateBatchStatus(connectionInfo, batchInfo)
                fetcher.onServiceUsed()
            } catch (remoteException: RemoteException) {
                val logger = appMeasurement.logger
                AppMeasurement.ensureLoggerReady(logger)
                logger.error.logValues(batchInfo.rowId, "[sgtm] Failed to update batch upload status, rowId, exception", remoteException)
            }
        }
    }

    /**
     * Logs completion and then reports the stored JobParameters as finished through the consumer's
     * service, which must be a JobHandler.
     */
    private fun run9() {
        val consumer = primary as ActionConsumer
        val logger = secondary as Logger
        val parameters = tertiary as JobParameters
        logger.verbose.log("AppMeasurementJobService processed last upload request.")
        val handler = consumer.service as JobHandler
        handler.onJobFinished(parameters)
    }

    /**
     * Sends the crash report, resets the pending counter to 0, and then blocks the running thread
     * for a backoff delay. The delay is base raised to retryExponent times 60000 / ratePerMinute
     * milliseconds, capped at one hour. For example, ratePerMinute 10 gives an interval of 6,000
     * ms; base 2 with exponent 3 gives 8 × 6,000 = 48,000 ms. A ratePerMinute of 0 makes the
     * interval infinite, so the one-hour cap applies whenever the power is positive.
     */
    private fun run10() {
        val retryPolicy = tertiary as RetryPolicy
        retryPolicy.send(primary as CrashReport, secondary as CompletionSource)
        retryPolicy.counters.pending.set(0)
        val interval: Double = 60000.0 / retryPolicy.ratePerMinute
        val delay = Math.min(3600000.0, Math.pow(retryPolicy.base.toDouble(), retryPolicy.retryExponent().toDouble()) * interval)
        String.format(Locale.US, "%.2f", delay / 1000.0)
        Log.isLoggable("FirebaseCrashlytics", 3)
        try {
            val sleepMillis = delay.toLong()
            // An interrupt ends the sleep early and the method returns normally.
            Thread.sleep(sleepMillis)
        } catch (unused: InterruptedException) {
        }
    }

    /**
     * Reads the message id from "google.message_id", or from "message_id" when the first extra is
     * absent. A missing or empty id produces an already completed task and sends nothing. Either
     * way, the CountDownLatch in tertiary is handed to a MultiCallback that listens on that task.
     */
    private fun run11() {
        val intentData = secondary as PendingIntentData
        val intent = intentData.intent
        val messageId = intent.getStringExtra("google.message_id") ?: intent.getStringExtra("message_id")
        val isEmpty = TextUtils.isEmpty(messageId)
        val task = if (isEmpty) {
            TaskResults.completed(null)
        } else {
            val bundle: Bundle = Bundle()
            val messageIntent = intentData.intent
            val bundleMessageId = messageIntent.getStringExtra("google.message_id") ?: messageIntent.getStringExtra("message_id")
            bundle.putString("google.message_id", bundleMessageId)
            val productIntent = intentData.intent
            // The product id is added only when the extra is present, so the default 0 passed to
            // getIntExtra is never stored.
            val value = if (productIntent.hasExtra("google.product_id")) {
                productIntent.getIntExtra("google.product_id", 0)
            } else {
                null
            }
            if (value != null) {
                bundle.putInt("google.product_id", value)
            }
            val context = primary as Context
            bundle.putBoolean("supports_message_handled", true)
            val store = MessengerStore.getInstance(context)
            // The request id is the counter's value before the increment, read under the store's
            // lock so concurrent senders never share an id. For example, a counter at 5 gives
            // request 5 and leaves the counter at 6.
            val requestId = synchronized(store) {
                store.nextRequestId++
            }
            store.send(MessageRequest(requestId, 2, bundle, 0))
        }
        val latch = tertiary as CountDownLatch
        // The executor runs the listener directly on whichever thread completes the task, or
        // immediately if the task is already complete.
        task.addListener(Executor { it.run() }, MultiCallback(latch, 24))
    }

    /**
     * Expects at least four margin values; fewer throw ArrayIndexOutOfBoundsException at the last
     * applyMargins call. The delayed transition starts before any margin or size change, so those
     * changes are animated, and its callback receives this task.
     */
    private fun run12() {
        val margins = tertiary as IntArray
        val viewState = primary as ViewState
        val backgroundView = viewState.backgroundView
        val contentView = viewState.contentView
        if (backgroundView != null) {
            // The background view gets a ViewTask posted 50 ms later, only when a background view
            // exists.
            backgroundView.postDelayed(ViewTask(backgroundView, 20), 50L)
        }
        TransitionManager.beginDelayedTransition(viewState.transitionRoot(), viewState.createTransition(IndexedCallback(this, 2)))
        // Makes the content and image views match their parent
        ViewUtils.applyMargins(contentView, 0, 0, 0, 0)
        ViewUtils.setSize(contentView, -1, -1)
        val imageView = viewState.imageView
        ViewUtils.applyMargins(imageView, 0, 0, 0, 0)
        ViewUtils.setSize(imageView, -1, -1)
        // Only the transition root receives the stored margins, passed in array order from index 0
        // to 3, and the single requestLayout on the content view comes after all changes.
        ViewUtils.applyMargins(viewState.transitionRoot(), margins[0], margins[1], margins[2], margins[3])
        contentView.requestLayout()
    }
}
