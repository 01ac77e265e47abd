package app.permission

import android.Manifest
import androidx.activity.result.ActivityResultCallback

/**
 * The result of one of PermissionFragment's launchers (kind: 0 the regular permissions, 1
 * background location, 7 background body sensors, the others settings screens): the answers are
 * recorded on the request and its current step finishes.
 */
class PermissionResultCallback<T>(private val fragment: PermissionFragment, private val kind: Int) :
    ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        // A result that arrives before the fragment is ready is dropped: nothing is recorded and
        // no step finishes.
        if (!fragment.isReady()) return
        val builder = fragment.permissionBuilder
        when (kind) {
            // Every entry of the map is recorded, and an answer that is not true counts as denied.
            0 -> (result as Map<*, *>).forEach { (permission, granted) -> builder.record(permission as String, granted == true) }
            1 -> builder.record(Manifest.permission.ACCESS_BACKGROUND_LOCATION, result == true)
            7 -> builder.record(Manifest.permission.BODY_SENSORS_BACKGROUND, result == true)
        }
        // The other kinds record nothing but still finish the step.
        fragment.chainTask.finish()
    }
}
