/*
 * Gson-mapped payload holding one room name under JSON key room.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class JoinNameRoom(
    @SerializedName("room")
    val room: String)
