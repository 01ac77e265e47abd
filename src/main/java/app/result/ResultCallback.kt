package app.result

import com.google.android.gms.common.api.Status
import parcel.records.EmptyRecordC
import parcel.records.EmptyRecordD
import parcel.records.IntentRecordA
import parcel.records.IntentTextRecord

/** Completes [loginViewModel] from the one result callback selected by [kind]; the others are unsupported. */
class ResultCallback(
    @JvmField val loginViewModel: l5.i,
    @JvmField val kind: Int
) : ResultCallbackBase() {

    override fun onPlainResult(status: Status, result: EmptyRecordD?) {
        // Only kind 3 handles this result; all other kinds fall back to the base, which throws.
        when (kind) {
            3 -> a4.m_2.a(status, result, loginViewModel)
            else -> super.onPlainResult(status, result)
        }
    }

    override fun onFutureResult(status: Status, result: EmptyRecordC?) {
        // Each callback accepts exactly one kind (0 here, 1 data, 2 service, 3 plain), so a given
        // instance completes the view model through one path only.
        when (kind) {
            0 -> a4.m_2.a(status, result, loginViewModel)
            else -> super.onFutureResult(status, result)
        }
    }

    override fun onServiceResult(status: Status, result: IntentRecordA?) {
        when (kind) {
            2 -> a4.m_2.a(status, result, loginViewModel)
            else -> super.onServiceResult(status, result)
        }
    }

    override fun onDataResult(status: Status, result: IntentTextRecord?) {
        when (kind) {
            1 -> a4.m_2.a(status, result, loginViewModel)
            else -> super.onDataResult(status, result)
        }
    }
}
