package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property is medidiaUrls, but the JSON key is "mediaUrls"; it defaults to null.
 */
data class SendMessage @JvmOverloads constructor(
    @SerializedName("from") val from: String,
    @SerializedName("to") val to: String,
    @SerializedName("message") val message: String,
    @SerializedName("mediaUrls") val medidiaUrls: List<String>? = null,
    /** "CALL" for a call's log entry; a text has none. */
    @SerializedName("type") val type: String? = null
)
