package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

// The platform defaults to "android".
data class SendEvent(
    @SerializedName("event") val event: String?,
    @SerializedName("platform") val platform: String = "android"
)
