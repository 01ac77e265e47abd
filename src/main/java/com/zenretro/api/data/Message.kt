/*
 * Holds one history or voicemail entry decoded by Gson, each property bound to the JSON key named
 * in its SerializedName annotation, so a property can be renamed without changing the wire format.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only uuid, to and durationTime are declared non-null, but Gson fills fields by reflection, so an
 * absent key can still leave uuid or to null and durationTime 0.
 */
data class Message(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("callerBlocked") val callerBlocked: Boolean?,
    @SerializedName("callbackEnabled") val callbackEnabled: Boolean?,
    @SerializedName("label") val label: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("mediaUrl") val mediaUrl: String?,
    @SerializedName("identry") val identry: Int?,
    @SerializedName("from") val from: String?,
    @SerializedName("to") val to: String,
    @SerializedName("receivedOn") val receivedOn: String?,
    @SerializedName("receivedOnTime") val receivedOnTime: String?,
    @SerializedName("hasVoicemail") val hasVoicemail: Boolean?,
    @SerializedName("is_incoming") val is_incoming: Boolean?,
    @SerializedName("status") val status: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("durationTime") val durationTime: Long
)
