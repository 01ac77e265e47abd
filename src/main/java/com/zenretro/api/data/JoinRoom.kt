/*
 * Gson-mapped room-join result: identity, token, timestamp string and participant count, each
 * under its own JSON key.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class JoinRoom(
    @SerializedName("identity")
    val identity: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("participants")
    val participants: Int)
