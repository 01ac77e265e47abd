/*
 * Adapts stored callback objects to RxJava's Function and Consumer, Firebase's DeferredHandler and
 * datatransport's CriticalSection, so one class fits wherever any of these is expected. The kind,
 * fixed at construction, picks the branch in accept, apply and execute and decides what obj is
 * cast to. A kind with no branch of its own falls to the else branch, where a mismatched obj fails
 * with ClassCastException. Each execute branch that touches the SQLite database works inside its
 * own transaction, which commits only if the body finishes.
 */
package app.account

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.api.ApiSessionRequest
import app.api.BlockedNumbersMapper
import app.contacts2.RxResultMapper
import callbacks.SourceFactory
import callbacks.StoreCallback
import com.zenretro.api.data.BlockedNumbers
import crashlytics.DeferredComponentHolder
import crashlytics.NativeComponent
import com.google.firebase.inject.Deferred.DeferredHandler
import com.google.firebase.inject.Provider as ComponentProvider
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import java.util.HashMap
import metrics.ClientMetrics
import metrics.ClientMetricsBuilder
import metrics.DropReason
import persistence.EventStore
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import scheduling.RescheduleTask
import scheduling.UploadTask
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler

// Shared callback adapter; the kind selects the wrapped callback and how its result is used.
class CallbackDispatcher(@JvmField val obj: Any, @JvmField val kind: Int) :
    Function<Any, Any>, Consumer<Any?>, DeferredHandler<Any?>, CriticalSection<Any?> {

    /**
     * The wrapped callback's return value is discarded. For example, kind 17 casts obj to c_2 and
     * calls it with the value.
     */
    override fun accept(p1: Any?) {
        when (kind) {
            1 -> (obj as com.stripe.android.paymentelement.confirmation.intent.b_2).invoke(p1)
            2, 4, 7, 8, 11, 13 -> (obj as RxResultMapper).invoke(p1)
            6, 10 -> (obj as ResultHandler).invoke(p1)
            12, 17 -> (obj as com.stripe.android.paymentsheet.navigation.c_2).invoke(p1)
            14, 15 -> (obj as ChatAction).invoke(p1)
            else -> (obj as BlockedNumbersMapper).invoke(p1)
        }
    }

    /**
     * Returns the callback's result cast to the type its caller expects. Kinds 20 to 22 form
     * ResultHandler's blocked-number chain: 20 yields the fetching Single, 21 a BlockedNumbers and
     * 22 a List.
     */
    override fun apply(p0: Any): Any {
        return when (kind) {
            0 -> (obj as com.stripe.android.paymentsheet.navigation.c_2).invoke(p0) as Boolean
            3 -> (obj as ResultHandler).invoke(p0) as Boolean
            5, 9 -> (obj as ResultHandler).invoke(p0) as SingleSource<*>
            18 -> (obj as ApiSessionRequest).invoke(p0) as SingleSource<*>
            19 -> (obj as RxResultMapper).invoke(p0) as CompletableSource
            20 -> (obj as com.stripe.android.paymentelement.confirmation.intent.b_2).invoke(p0) as SingleSource<*>
            21 -> (obj as BlockedNumbersMapper).invoke(p0) as BlockedNumbers
            22 -> (obj as BlockedNumbersMapper).invoke(p0) as List<*>
            else -> (obj as SourceFactory).invoke(p0) as SingleSource<*>
        }
    }

    /**
     * Ignores kind: obj must be a DeferredComponentHolder, and the component from the provider is
     * stored into its holder when it is delivered.
     */
    override fun handle(provider: ComponentProvider<Any?>) {
        val holder = obj as DeferredComponentHolder
        Log.isLoggable("FirebaseCrashlytics", 3)
        holder.component.set(provider.get() as NativeComponent)
    }

    override fun execute(): Any? {
        when (kind) {
            23 -> {
                val eventStore = obj as EventStore
                val builder = ClientMetricsBuilder()
                val droppedEvents = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = eventStore.getDatabase()
                // setTransactionSuccessful is reached only if reading succeeds; otherwise
                // endTransaction in the finally block rolls the transaction back.
                database.beginTransaction()
                val metrics: ClientMetrics
                try {
                    // readCursor walks the rows with a callback given the store, the droppedEvents
                    // map and the builder, and its result is taken as the ClientMetrics.
                    metrics = EventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray<String>()
                        ),
                        androidx.transition.a_2(eventStore, droppedEvents, builder, 4)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }

            24 -> {
                // Drops events older than the configured maximum age.
                val eventStore = obj as EventStore
                // Example: a clock of 100000 ms and a maximum age of 60000 ms give a cutoff of
                // 40000. An event at 39999 is counted and deleted; one at 40000 is kept, because
                // both queries use strict less-than.
                val cutoff = eventStore.clock.getTime() - eventStore.config.maxEventAge()
                val database: SQLiteDatabase = eventStore.getDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    // The same args feed both the count and the delete, and both run in one
                    // transaction, so the recorded drop counts cover the rows that are deleted.
                    val args = arrayOf(cutoff.toString())
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        // There is one row per transport name, and its count is recorded as
                        // MESSAGE_TOO_OLD under that name.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            eventStore.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed before the delete, even if recording a drop throws.
                        cursor.close()
                    }
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Returns the number of deleted rows, which is 0 when no event is older than the
                // cutoff.
                return deleted
            }

            25 -> {
                val eventStore = (obj as UploadTask).store as EventStore
                // Delegates to StoreCallback kind 8, run through EventStore's own transaction
                // helper, and returns null.
                eventStore.inTransaction(StoreCallback(eventStore, 8))
                return null
            }

            else -> {
                // Reschedules every transport context that still has pending events.
                val rescheduleTask = obj as RescheduleTask
                val database: SQLiteDatabase = (rescheduleTask.store as EventStore).getDatabase()
                database.beginTransaction()
                val contexts: List<*>
                try {
                    // The join yields only contexts that have at least one event, and distinct
                    // collapses a context with many events into one row.
                    contexts = EventStore.readCursor(
                        database.rawQuery(
                            "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            emptyArray<String>()
                        ),
                        com.google.gson.internal.b_2(23)
                    ) as List<*>
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs after endTransaction, so no database transaction is held while
                // the scheduler works; each context is passed with 1 and false.
                for (transportContext in contexts as List<TransportContext>) {
                    (rescheduleTask.scheduler as WorkScheduler).schedule(transportContext, 1, false)
                }
                return null
            }
        }
    }
}
