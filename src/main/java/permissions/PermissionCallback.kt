package permissions

/**
 * The answer to a permission request: whether all were granted, the granted and the denied ones.
 */
fun interface PermissionCallback {
    /**
     * perms is nullable but denied is not, so only perms needs a null check.
     */
    fun onPermissionResult(granted: Boolean, perms: ArrayList<String>?, denied: ArrayList<String>)
}
