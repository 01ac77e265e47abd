/*
 * Lets one callback object answer the single result type chosen by kind: 0 is future, 1 is data, 2
 * is service and 3 is plain. For that method, TaskUtil.setResultOrApiException completes the task
 * source with the result when the status is successful, and with an ApiException otherwise. Every
 * other method falls through to ResultCallbackBase and throws.
 */
package app.result

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource
import parcel.records.EmptyRecordC
import parcel.records.EmptyRecordD
import parcel.records.IntentRecordA
import parcel.records.IntentTextRecord

/** Completes [loginViewModel] from the one result callback selected by [kind]; the others are unsupported. */
class ResultCallback(
    @JvmField val loginViewModel: TaskCompletionSource<Any?>,
    @JvmField val kind: Int
) : ResultCallbackBase() {

    override fun onPlainResult(status: Status, result: EmptyRecordD?) {
        // A kind outside 0 to 3 makes all four methods throw UnsupportedOperationException.
        when (kind) {
            3 -> TaskUtil.setResultOrApiException(status, result, loginViewModel)
            else -> super.onPlainResult(status, result)
        }
    }

    override fun onFutureResult(status: Status, result: EmptyRecordC?) {
        when (kind) {
            0 -> TaskUtil.setResultOrApiException(status, result, loginViewModel)
            else -> super.onFutureResult(status, result)
        }
    }

    override fun onServiceResult(status: Status, result: IntentRecordA?) {
        when (kind) {
            2 -> TaskUtil.setResultOrApiException(status, result, loginViewModel)
            else -> super.onServiceResult(status, result)
        }
    }

    override fun onDataResult(status: Status, result: IntentTextRecord?) {
        when (kind) {
            1 -> TaskUtil.setResultOrApiException(status, result, loginViewModel)
            else -> super.onDataResult(status, result)
        }
    }
}
