package app.permission

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import permissions.PermissionCallback
import permissions.PermissionChecker

/**
 * One runtime-permission request, filled by ActionCallback.buildPermissionRequest: the regular
 * permissions are asked for together, then the background steps (BackgroundLocationTask,
 * BodySensorsBackgroundTask) run in turn; the callback gets the outcome.
 */
class PermissionBuilder {
    var orientation = -1
    lateinit var activity: FragmentActivity
    var fragment: Fragment? = null
    /**
     * LinkedHashSet keeps the order in which permissions were added, and the result lists follow
     * that order.
     */
    var normalPermissions: MutableSet<String> = LinkedHashSet()
    var specialPermissions: MutableSet<String> = LinkedHashSet()
    var grantedPermissions: MutableSet<String> = LinkedHashSet()
    var deniedPermissions: MutableSet<String> = LinkedHashSet()
    var permanentDeniedPermissions: MutableSet<String> = LinkedHashSet()
    var pendingPermissions: MutableSet<String> = LinkedHashSet()
    var forwardedPermissions: MutableSet<String> = LinkedHashSet()
    var skippedPermissions: MutableSet<String> = LinkedHashSet()
    private var callback: PermissionCallback? = null
    private val steps = ArrayDeque<PermissionTask>()

    fun context(): Context = activity

    /** The invisible fragment that launches the system requests, added to the host once. */
    fun fragment(): PermissionFragment {
        // A fragment host comes first, which ties the invisible fragment to that fragment's
        // lifecycle.
        val manager = fragment?.childFragmentManager ?: activity.supportFragmentManager
        // commitNow adds the fragment at once, so its launchers can be used on return; allowing
        // state loss lets this run after state is saved.
        return manager.findFragmentByTag(TAG) as PermissionFragment?
            ?: PermissionFragment().also { manager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss() }
    }

    fun request(callback: PermissionCallback) {
        this.callback = callback
        // Every permission asked for starts as pending, and record removes each one as it is
        // answered.
        pendingPermissions.addAll(normalPermissions)
        pendingPermissions.addAll(specialPermissions)
        // The queue is cleared first, so a builder requested again carries no leftover steps.
        steps.clear()
        // Regular permissions go first, because Android grants background location only after
        // foreground location.
        steps.add(RegularPermissionsTask())
        steps.add(BackgroundLocationTask())
        steps.add(BodySensorsBackgroundTask())
        next()
    }

    /** Runs [onDone] once the request has finished, whatever its outcome (CallActivityMain's call). */
    fun request(onDone: Runnable) = request(PermissionCallback { _, _, _ -> onDone.run() })

    /** Runs the next step, or reports the outcome once every step has finished. */
    fun next() {
        // Each step is removed before it runs, so it runs once; its finish calls next again.
        val step = steps.removeFirstOrNull()
        if (step != null) {
            step.pb = this
            step.request()
            return
        }
        // Success means nothing was denied, permanently or not. A request for no permissions
        // succeeds.
        val denied = deniedPermissions + permanentDeniedPermissions
        // The callback gets copies, so it cannot change the builder's sets.
        callback?.onPermissionResult(denied.isEmpty(), ArrayList(grantedPermissions), ArrayList(denied))
    }

    /** Records one answer of the system dialog. */
    fun record(permission: String, granted: Boolean) {
        pendingPermissions.remove(permission)
        // A grant also clears an earlier denial of the same permission.
        if (granted) {
            grantedPermissions.add(permission)
            deniedPermissions.remove(permission)
        } else {
            deniedPermissions.add(permission)
        }
    }

    companion object {
        const val TAG = "InvisibleFragment"
    }
}

/** One step of a permission request; finish hands over to the next step. */
abstract class PermissionTask {
    /**
     * next sets this before request runs, and finish throws if it is unset.
     */
    var pb: PermissionBuilder? = null

    abstract fun request()

    abstract fun requestAgain(permissions: List<String>)

    fun finish() {
        pb!!.next()
    }
}

/** Asks for the regular permissions that are not held yet, all in one system dialog. */
class RegularPermissionsTask : PermissionTask() {
    override fun request() {
        val builder = pb!!
        // This filter records the permissions already held as granted and keeps only the missing
        // ones.
        val missing = builder.normalPermissions.filter {
            val held = PermissionChecker.isGranted(builder.context(), it)
            if (held) builder.record(it, true)
            !held
        }
        // When nothing is missing, no dialog is shown and the step finishes at once.
        if (missing.isEmpty()) finish() else requestAgain(missing)
    }

    override fun requestAgain(permissions: List<String>) {
        val builder = pb!!
        val host = builder.fragment()
        // The fragment reports back to this builder and step, so both are set before the launch.
        host.permissionBuilder = builder
        host.chainTask = this
        host.multiplePermissionsLauncher.launch(permissions.toTypedArray())
    }
}
