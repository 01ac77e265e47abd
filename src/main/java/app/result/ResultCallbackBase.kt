/*
 * Supplies defaults for the four result methods of BaseCallback. Each default throws
 * UnsupportedOperationException, so a subclass must override every method it expects to be called,
 * as ResultCallback does per kind.
 */
package app.result

import com.google.android.gms.common.api.Status
import parcel.records.EmptyRecordC
import parcel.records.EmptyRecordD
import parcel.records.IntentRecordA
import parcel.records.IntentTextRecord

abstract class ResultCallbackBase : BaseCallback() {
    override fun onPlainResult(status: Status, result: EmptyRecordD?) {
        throw UnsupportedOperationException()
    }

    override fun onFutureResult(status: Status, result: EmptyRecordC?) {
        throw UnsupportedOperationException()
    }

    override fun onServiceResult(status: Status, result: IntentRecordA?) {
        throw UnsupportedOperationException()
    }

    override fun onDataResult(status: Status, result: IntentTextRecord?) {
        throw UnsupportedOperationException()
    }
}
