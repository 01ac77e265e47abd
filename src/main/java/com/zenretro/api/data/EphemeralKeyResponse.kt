/*
 * Gson maps the JSON "customer" key to customerId, next to secret and timestamp.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class EphemeralKeyResponse(
    @SerializedName("secret") val secret: String,
    @SerializedName("customer") val customerId: String,
    @SerializedName("timestamp") val timestamp: String
)
