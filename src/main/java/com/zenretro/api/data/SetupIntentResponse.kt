/*
 * Gson reads a JSON reply's secret and timestamp into this, both as strings.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class SetupIntentResponse(
    @SerializedName("secret") val secret: String,
    @SerializedName("timestamp") val timestamp: String
)
