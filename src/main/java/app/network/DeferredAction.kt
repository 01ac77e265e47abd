/*
 * Runs one of three actions, chosen by id, against arg when invoked. Id 0 measures a
 * FileUploadBody by writing it through a CountingSink and returns the byte count. Id 1 dismisses a
 * dialog held by arg. Any other id treats arg as an ActionTask: it clears the active flag of its
 * ToggleState and then calls its StateCallback.
 */
package app.network

import androidx.appcompat.app.AlertDialog
import app.state.StateCallback
import app.state.ToggleState
import app.task.ActionTask
import com.google.android.gms.internal.measurement.z5_2

internal class DeferredAction(val arg: Any, val id: Int) : () -> Any {
    override operator fun invoke(): Any = when (id) {
        0 -> run {
            rg.f()
            val countingSink = CountingSink()
            val buffer = z5_2.b(countingSink)
            (arg as FileUploadBody).writeBody(buffer)
            buffer.flush()

            val bytesWritten = countingSink.bytesWritten
            // a non-empty uploads map is rejected
            val iterator = (arg as FileUploadBody).uploads.values.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
            bytesWritten
        }
        1 -> ((arg as com.bumptech.glide.g).e as AlertDialog).dismiss()
                .let { Unit }
        else -> (arg as ActionTask).run {
            val state = primary as ToggleState
            // A locked state keeps its active flag, and the callback is not called.
            if (!state.locked) {
                state.active = false
                (secondary as StateCallback).invoke()
            }
        }.let { Unit }
    }
}
