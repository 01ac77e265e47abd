/*
 * Maps six JSON fields: identity, room, timestamp, token and url as strings, plus an integer
 * credits count.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class CreateRoom(
        @SerializedName("identity") val identity: String,
        @SerializedName("room") val room: String,
        @SerializedName("timestamp") val timestamp: String,
        @SerializedName("token") val token: String,
        @SerializedName("url") val url: String,
        @SerializedName("credits") val credits: Int
)
