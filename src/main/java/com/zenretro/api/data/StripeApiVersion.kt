/*
 * Gson reads the JSON key api_version into the property stripVersion.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class StripeApiVersion(
    @SerializedName("api_version") val stripVersion: String,
)
