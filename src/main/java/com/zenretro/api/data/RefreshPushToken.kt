package com.zenretro.api.data

import android.os.Build
import u7.JsonName

/**
 * Only deviceToken and appName must be supplied. The device fields default to the running device's
 * Build values, and appversion is a fixed literal that is not read from the package.
 */
data class RefreshPushToken(@field:JsonName("devicetoken") val deviceToken: String,
                            @field:JsonName("appname") val appName: String,
                            @field:JsonName("devicename") val deviceName: String = Build.MANUFACTURER,
                            @field:JsonName("appversion") val appversion: String = "1.5.24",
                            @field:JsonName("devicemodel") val devicemodel: String = Build.MODEL,
                            @field:JsonName("deviceversion") val deviceversion: String = Build.VERSION.RELEASE)
