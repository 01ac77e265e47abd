/*
 * Hosts the result launchers that the permission chain tasks use. A task stores its builder and
 * itself in permissionBuilder and chainTask, then launches one of the launchers. Each launcher's
 * callback gets the fragment and a distinct code from 0 to 8 that tells it which request came
 * back. isReady guards against a callback arriving before those fields are set or after the
 * fragment has lost its context.
 */
package app.permission

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.videochat.ui.ControlsHideRunnable

class PermissionFragment : Fragment() {

    /**
     * Set by a task just before it launches; stays uninitialized until then, which isReady checks.
     */
    lateinit var permissionBuilder: PermissionBuilder
    lateinit var chainTask: PermissionTask
    val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * Runs the action later on the main looper rather than at once.
     */
    fun postToMainThread(action: () -> Any?) {
        mainHandler.post(ControlsHideRunnable(action))
    }
    
    /**
     * These are property initializers, so the launchers are registered while the fragment is being
     * built, before it is created, which registerForActivityResult requires.
     */
    val multiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this, 0)
    )
    val backgroundLocationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this, 1)
    )
    val appDetailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PermissionResultCallback(this, 2)
    )
    val manageStorageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PermissionResultCallback(this, 3)
    )
    val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PermissionResultCallback(this, 4)
    )
    val overlayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PermissionResultCallback(this, 5)
    )
    val writeSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PermissionResultCallback(this, 6)
    )
    val bodySensorsBackgroundLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this, 7)
    )

    init {
        // Registered for its result callback only; the launcher is not kept
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PermissionResultCallback(this, 8)
        )
    }
    
    /**
     * False when either field is still unset or the fragment is not attached to a context, logging
     * a warning in that case.
     */
    fun isReady(): Boolean {
        if (!this::permissionBuilder.isInitialized || !this::chainTask.isInitialized || this.context == null) {
            Log.w("PermissionX", "PermissionBuilder and ChainTask should not be null at this time, so we can do nothing in this case.")
            return false
        }
        return true
    }
    
    /**
     * Launches nothing; it only ends the step when overlay permission is already granted, and does
     * nothing otherwise.
     */
    fun requestOverlayPermission() {
        if (isReady()) {
            if (Settings.canDrawOverlays(requireContext())) {
                chainTask.finish()
            }
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Only logs a warning when the builder or task is missing
        isReady()
    }
}
