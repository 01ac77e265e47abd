/*
 * Gson maps a JSON reply holding only a timestamp string into this.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class StatusAccepted(
    @SerializedName("timestamp") val timestamp: String
)
