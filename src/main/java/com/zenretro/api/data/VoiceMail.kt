/*
 * Gson-mapped voicemail payload: a type, a nested Action and a URL, all nullable.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class VoiceMail(
    @SerializedName("type") val type: String?,
    @SerializedName("action") val action: Action?,
    @SerializedName("url") val url: String?
)
