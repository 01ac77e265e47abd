/*
 * Gson maps a reply with a type string and a nested Action object.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class StatusOk(
    @SerializedName("type") val type: String,
    @SerializedName("action") val action: Action
)
