/*
 * Gson-mapped voicemail record with its UUID, from, to and country values, each nullable.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class VoiceMailTranscript constructor(
    @SerializedName("voicemail_uuid") val voiceMailUuid: String?,
    @SerializedName("from") val from: String?,
    @SerializedName("to") val to: String?,
    @SerializedName("country") val country: String?
)
