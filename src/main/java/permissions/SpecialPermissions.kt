package permissions

/**
 * The permissions that no runtime dialog grants: each has its own settings screen or launcher in
 * app.permission.PermissionFragment, so a request keeps them apart from the regular ones.
 */
object SpecialPermissions {
    @JvmField
    val names: Set<String> = setOf(
        "android.permission.ACCESS_BACKGROUND_LOCATION",
        "android.permission.SYSTEM_ALERT_WINDOW",
        "android.permission.WRITE_SETTINGS",
        "android.permission.MANAGE_EXTERNAL_STORAGE",
        "android.permission.REQUEST_INSTALL_PACKAGES",
        "android.permission.POST_NOTIFICATIONS",
        "android.permission.BODY_SENSORS_BACKGROUND",
    )
}
