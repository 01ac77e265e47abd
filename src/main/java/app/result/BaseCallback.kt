package app.result

import com.google.android.gms.common.api.Status
import parcel.records.EmptyRecordC
import parcel.records.EmptyRecordD
import parcel.records.IntentRecordA
import parcel.records.IntentTextRecord

/**
 * The result callbacks of a Play services request: each reports the call's Status and its result.
 */
abstract class BaseCallback {
    /**
     * Every result is nullable. Read the Status to tell a failed call apart from a successful call
     * that had no result.
     */
    abstract fun onPlainResult(status: Status, result: EmptyRecordD?)

    abstract fun onFutureResult(status: Status, result: EmptyRecordC?)

    abstract fun onServiceResult(status: Status, result: IntentRecordA?)

    abstract fun onDataResult(status: Status, result: IntentTextRecord?)
}
