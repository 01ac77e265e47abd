/*
 * Routes many unrelated callbacks through one class whose constructor integer picks the behaviour
 * each entry point runs. onToggle reacts to a feature being switched on. Depending on kind, it
 * uploads stored error reports, starts periodic sampling, registers more ReportDispatcher
 * instances for report types, sets feature flags, or loads settings into shared caches. register
 * builds components from a container, also chosen by kind, while accept, apply, handleResult and
 * create behave the same for every kind. Most onToggle branches guard their work with
 * SafeCall.isDisabled and pass any Throwable to SafeCall.handleThrowable, so one failing feature
 * does not escape the callback.
 */
package app.reporting

import android.util.Log
import app.callback.CallbackHandler
import app.callback.CallbackRegistry
import app.collections.ReportSorter
import app.components.PayloadTransformer
import app.components.Qualified
import app.consumers.ErrorConsumer
import app.crash.CrashlyticsReport
import app.debug.Debugger
import app.errors.ReportEntry
import app.features.ReportFileFilter
import app.features.ReportGate
import app.features.ReportStateListener
import app.features.ReportType
import app.features.SessionKeyFactory
import app.features.SessionRegistry
import app.flags.DisabledFlagCache
import app.flags.ReportingToggle
import app.flags.SessionFlagCache
import app.flags.ToggleState
import app.monitoring.AnrMonitor
import app.monitoring.CrashHandler
import app.monitoring.ReportTask
import app.parcel.ComponentContainer
import app.publishing.Publisher
import app.publishing.PublisherImpl
import app.publishing.PublisherSingleton
import app.registry.ComponentRegistrar
import app.safety.SafeCall
import app.sampling.PeriodicSampler
import app.sampling.SamplerController
import app.sdk.FeatureFlags
import app.sdk.Platform
import app.sending.PendingReportSender
import app.session.SessionEvent
import app.session.SessionEvents
import app.tasks.TaskResultHandler
import app.text.CharsetHolder
import com.google.android.gms.tasks.Task
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit
import net.gotev.sipservice.SipService
import org.apache.hc.core5.http.HttpVersion
import org.apache.hc.core5.http.ProtocolVersion
import org.apache.hc.core5.http.ProtocolVersionParser
import org.json.JSONArray

/**
 * Shared callback implementation; [kind] selects which behaviour each entry point runs.
 */
class ReportDispatcher(val kind: Int) :
    ReportStateListener, ErrorConsumer, PayloadTransformer,
    TaskResultHandler, ComponentRegistrar, ProtocolVersionParser.Factory {

    /**
     * The source argument is discarded; only kind is kept, so instances built either way behave
     * identically.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * Every branch acts only when enabled is true, so a false value has no effect. Any kind
     * without its own branch, such as 2 or 15, falls through to the else branch, which loads the
     * reporting toggle config.
     */
    override fun onToggle(enabled: Boolean) {
        when (kind) {
            0 -> if (enabled) {
                // Nothing is collected or sent unless the platform is active and the gate is not
                // blocked.
                if (Platform.isActive() && !ReportGate.isBlocked()) {
                    val reportDir = SelectedMediaState.getReportDir()
                    // A missing report directory yields an empty array, so the loop runs zero
                    // times, yet an empty JSON array is still sent below.
                    val dir: Array<File> =
                        if (reportDir == null) emptyArray() else reportDir.listFiles(ReportFileFilter(6))
                    val reports = ArrayList<ReportEntry>()
                    for (f in dir) {
                        val entry = ReportEntry()
                        val name = f.name
                        entry.fileName = name
                        // Reports are read back by file name; a null result leaves both fields
                        // unset, so the entry is dropped by the check below.
                        val json = SelectedMediaState.readReport(name)
                        if (json != null) {
                            entry.timestamp = json.optLong("timestamp", 0L)
                            entry.errorMessage = json.optString("error_message", null)
                        }
                        // Both fields must be present. optLong falls back to 0, so any parsed file
                        // has a timestamp, and in practice the error message decides whether the
                        // entry is kept.
                        if (entry.errorMessage != null && entry.timestamp != null) reports.add(entry)
                    }
                    // Sorting comes before the cap below, so the sort order decides which reports
                    // are sent when there are more than 1000.
                    ReportSorter.sort(reports, androidx.compose.ui.node.a_2(8))
                    val arr = JSONArray()
                    // at most 1000 reports are sent
                    val min = Math.min(reports.size, 1000)
                    // For example, 1500 kept reports put only the first 1000 sorted entries into
                    // arr.
                    for (i in 0 until min) arr.put(reports[i])
                    // UploadCallback receives the whole sorted list, including any entries beyond
                    // the 1000 placed in arr.
                    SelectedMediaState.sendReports(
                        "error_reports",
                        arr,
                        UploadCallback(reports, 1)
                    )
                }
            }
            1 -> if (enabled) {
                // Holding the SamplerController class lock means concurrent toggles run this
                // start-up check one at a time.
                synchronized(SamplerController::class.java) {
                    if (!SafeCall.isDisabled(SamplerController::class.java)) {
                        try {
                            // getAndSet(true) returns the previous value, so only the first caller
                            // sees false; later calls skip both initialization and scheduling,
                            // even after a failure.
                            if (!SamplerController.started.getAndSet(true)) {
                                if (Platform.isActive()) {
                                    // Initialization depends on the platform being active, but the
                                    // sampler is scheduled either way.
                                    SamplerController.initialize()
                                }
                                if (!SafeCall.isDisabled(PeriodicSampler::class.java)) {
                                    try {
                                        // The task runs immediately, then again 500 ms after each
                                        // run finishes. With a fixed delay, a slow run pushes
                                        // later runs back instead of overlapping them.
                                        PeriodicSampler.scheduler.scheduleWithFixedDelay(
                                            PeriodicSampler.task,
                                            0L,
                                            500L,
                                            TimeUnit.MILLISECONDS
                                        )
                                    } catch (e: Throwable) {
                                        // A scheduling failure is reported against PeriodicSampler
                                        // only. Because started is already true, the scheduling is
                                        // not retried.
                                        SafeCall.handleThrowable(e, PeriodicSampler::class.java)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            SafeCall.handleThrowable(e, SamplerController::class.java)
                        }
                    }
                }
            }
            19 -> {
                if (enabled) {
                    if (Platform.isActive()) {
                        // The instances built with kind 0 and kind 1 run this method's
                        // error-report upload branch and sampler start-up branch when their
                        // onToggle is called.
                        SessionKeyFactory.checkFeature(
                            com.google.gson.internal.b_2(29),
                            ReportType.CrashReport
                        )
                        SessionKeyFactory.checkFeature(
                            ReportDispatcher(0),
                            ReportType.ErrorReport
                        )
                        SessionKeyFactory.checkFeature(
                            ReportDispatcher(1),
                            ReportType.AnrReport
                        )
                    }
                }
            }
            20 -> {
                if (enabled) {
                    if (!SafeCall.isDisabled(CallbackRegistry::class.java)) {
                        try {
                            // The listener is added before the load starts; swapping the two calls
                            // could let the load finish before the listener is present.
                            SessionRegistry.listeners.add(CallbackHandler())
                            SessionRegistry.loadAsync()
                        } catch (e: Throwable) {
                            SafeCall.handleThrowable(e, CallbackRegistry::class.java)
                        }
                    }
                }
            }
            21 -> if (enabled) {
                // Kinds 21 to 23 each set one FeatureFlags field to true; nothing in this class
                // sets them back to false.
                FeatureFlags.primaryFlag = true
            }
            22 -> if (enabled) {
                FeatureFlags.secondaryFlag = true
            }
            23 -> if (enabled) {
                FeatureFlags.tertiaryFlag = true
            }
            24 -> if (enabled) {
                if (!SafeCall.isDisabled(PendingReportSender::class.java)) {
                    try {
                        try {
                            val executors = FeatureFlags.getExecutor()
                            // Exceptions from getExecutor or execute, such as a rejected
                            // submission, are swallowed by the inner catch. Only Throwables that
                            // are not Exceptions reach handleThrowable.
                            executors.execute(ReportTask(16))
                        } catch (ex: Exception) {
                            // a rejected submission is ignored
                        }
                    } catch (e: Throwable) {
                        SafeCall.handleThrowable(e, PendingReportSender::class.java)
                    }
                }
            }
            25 -> if (enabled) {
                if (!SafeCall.isDisabled(DisabledFlagCache::class.java)) {
                    try {
                        // Settings are queried only while the cache is not enabled. Once it holds
                        // entries, later toggles skip the query.
                        if (!DisabledFlagCache.enabled) {
                            val disabledFlagCache = DisabledFlagCache
                            if (!SafeCall.isDisabled(disabledFlagCache)) {
                                try {
                                    // A null config leaves the existing entries untouched.
                                    val config =
                                        SessionRegistry.querySettings(FeatureFlags.getAppKey(), false)
                                    if (config != null) {
                                        val disabled = config.disabledEntries
                                        var disabledSet: HashSet<String>? = null
                                        if (!SafeCall.isDisabled(disabledFlagCache)) {
                                            try {
                                                try {
                                                    // A null result and an Exception from the conversion
                                                    // both end up as an empty set.
                                                    disabledSet = ReportGate.toStringSet(disabled)
                                                    if (disabledSet == null) {
                                                        disabledSet = HashSet()
                                                    }
                                                } catch (ex: Exception) {
                                                    disabledSet = HashSet()
                                                }
                                            } catch (e: Throwable) {
                                                SafeCall.handleThrowable(e, disabledFlagCache)
                                            }
                                        }
                                        DisabledFlagCache.entries = disabledSet
                                    }
                                } catch (e: Throwable) {
                                    SafeCall.handleThrowable(e, disabledFlagCache)
                                }
                            }
                            // enabled becomes true only when at least one entry is present. With
                            // an empty set it stays false, and the next toggle queries settings
                            // again.
                            DisabledFlagCache.enabled = !DisabledFlagCache.entries.isEmpty()
                        }
                    } catch (e: Throwable) {
                        SafeCall.handleThrowable(e, DisabledFlagCache::class.java)
                    }
                }
            }
            26 -> if (enabled) {
                if (!SafeCall.isDisabled(AnrMonitor::class.java)) {
                    try {
                        // If no debugger is available, the crash handler is reset and the monitor
                        // stays inactive. Otherwise the active flag is set before activate runs.
                        if (!Debugger.isAvailable()) CrashHandler.reset()
                        else {
                            AnrMonitor.active.set(true)
                            AnrMonitor.activate()
                        }
                    } catch (e: Throwable) {
                        SafeCall.handleThrowable(e, AnrMonitor::class.java)
                    }
                }
            }
            27 -> if (enabled) {
                if (!SafeCall.isDisabled(SessionFlagCache::class.java)) {
                    try {
                        // As with the disabled-entry cache, settings are loaded only until the
                        // cache holds something.
                        if (!SessionFlagCache.enabled) {
                            val sessionFlagCache = SessionFlagCache
                            if (!SafeCall.isDisabled(sessionFlagCache)) {
                                try {
                                    val config =
                                        SessionRegistry.querySettings(FeatureFlags.getAppKey(), false)
                                    if (config != null) {
                                        // A null config skips loading, and the enabled check below
                                        // then decides whether a later toggle tries again.
                                        sessionFlagCache.load(config.sessionFlags)
                                    }
                                } catch (e: Throwable) {
                                    SafeCall.handleThrowable(e, sessionFlagCache)
                                }
                            }
                            // One non-empty list is enough. For example, two primary entries and
                            // no secondary ones still enable the cache.
                            SessionFlagCache.enabled =
                                !SessionFlagCache.primaryEntries.isEmpty() ||
                                        !SessionFlagCache.secondaryEntries.isEmpty()
                        }
                    } catch (e: Throwable) {
                        SafeCall.handleThrowable(e, SessionFlagCache::class.java)
                    }
                }
            }
            28 -> if (enabled) {
                if (!SafeCall.isDisabled(ToggleState::class.java)) {
                    try {
                        // enabled is set before start, so it stays true even when start throws.
                        ToggleState.enabled = true
                        ToggleState.start()
                    } catch (e: Throwable) {
                        SafeCall.handleThrowable(e, ToggleState::class.java)
                    }
                }
            }
            else -> if (enabled) {
                if (!SafeCall.isDisabled(ReportingToggle::class.java)) {
                    try {
                        val reportingToggle = ReportingToggle
                        if (!SafeCall.isDisabled(reportingToggle)) {
                            try {
                                val config =
                                    SessionRegistry.querySettings(FeatureFlags.getAppKey(), false)
                                if (config != null) {
                                    // A null config keeps whatever toggle config an earlier call
                                    // stored.
                                    ReportingToggle.config = config.toggleConfig
                                }
                            } catch (e: Throwable) {
                                SafeCall.handleThrowable(e, reportingToggle)
                            }
                        }
                        // enabled is only ever set to true here, and only once some config exists,
                        // whether it came from this call or an earlier one.
                        if (ReportingToggle.config != null) ReportingToggle.enabled = true
                    } catch (e: Throwable) {
                        SafeCall.handleThrowable(e, ReportingToggle::class.java)
                    }
                }
            }
        }
    }

    /**
     * The value must be a Throwable; any other type throws ClassCastException before the handler
     * is reached.
     */
    override fun accept(value: Any) {
        SipService.c(value as Throwable)
    }

    override fun apply(value: Any): Any {
        // A value that is not a SessionEvent throws ClassCastException here.
        val event = value as SessionEvent
        // The encoded string is turned into bytes using the charset held in CharsetHolder.
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        return encoded.toByteArray(CharsetHolder.charset)
    }

    /**
     * Returns true whenever task.l() is true, even if the report file cannot be deleted; that case
     * is only logged as a warning. Otherwise it logs the task's exception and returns false.
     */
    override fun handleResult(task: Task<*>): Any {
        return if (task.l()) {
            // The task result must be a CrashlyticsReport, or the cast throws.
            val data = task.result as CrashlyticsReport
            Log.isLoggable("FirebaseCrashlytics", 3)
            val reportFile = data.getReportFile()
            if (reportFile.delete()) {
                reportFile.path
                Log.isLoggable("FirebaseCrashlytics", 3)
                true
            } else {
                Log.w(
                    "FirebaseCrashlytics",
                    "Crashlytics could not delete report file: " + reportFile.path,
                    null as Throwable?
                )
                true
            }
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            false
        }
    }

    /**
     * port and endIndex are passed to HttpVersion.get as its major and minor version numbers.
     */
    override fun create(port: Int, endIndex: Int): ProtocolVersion {
        return HttpVersion.get(port, endIndex)
    }

    override fun register(container: ComponentContainer): Any? {
        // Kind 15 calls FirebaseSessionsRegistrar.b, kind 3 builds a PublisherImpl, and every
        // other kind calls FirebaseSessionsRegistrar.a.
        return when (kind) {
            15 -> FirebaseSessionsRegistrar.b(container)
            3 -> {
                val qualifier = Qualified.of(Publisher::class.java)
                val publishers = container.getAll(qualifier)
                // The unlocked read avoids taking the lock once the singleton exists. The second
                // read inside the lock stops two threads from each creating a PublisherSingleton.
                var instance = PublisherSingleton.instance
                if (instance == null) {
                    instance = synchronized(PublisherSingleton::class.java) {
                        PublisherSingleton.instance
                            ?: PublisherSingleton().also { PublisherSingleton.instance = it }
                    }
                }
                // Each call builds a new PublisherImpl over all Publisher components in the
                // container, but every one shares the same PublisherSingleton.
                PublisherImpl(publishers, instance)
            }
            else -> FirebaseSessionsRegistrar.a(container)
        }
    }
}
