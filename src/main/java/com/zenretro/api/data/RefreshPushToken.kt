/*
 * Builds the request body that registers a device push token, filling device details from the
 * running device unless the caller passes them.
 */
package com.zenretro.api.data

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * Callers must supply deviceToken and appName; appversion defaults to a fixed string.
 */
data class RefreshPushToken(@field:SerializedName("devicetoken") val deviceToken: String,
                            @field:SerializedName("appname") val appName: String,
                            @field:SerializedName("devicename") val deviceName: String = Build.MANUFACTURER,
                            @field:SerializedName("appversion") val appversion: String = "1.5.24",
                            @field:SerializedName("devicemodel") val devicemodel: String = Build.MODEL,
                            @field:SerializedName("deviceversion") val deviceversion: String = Build.VERSION.RELEASE)
