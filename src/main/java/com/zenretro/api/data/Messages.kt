/*
 * Wraps a Gson-decoded response whose historyAndVoicemail array becomes messages, alongside type,
 * action, user and timestamp.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class Messages(
    @SerializedName("type") val type: String,
    @SerializedName("action") val action: Action,
    @SerializedName("user") val user: User,
    @SerializedName("historyAndVoicemail") val messages: List<Message>,
    @SerializedName("timestamp") val timestamp: String
)
