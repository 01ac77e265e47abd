/*
 * Gson model wrapping one string read from the JSON key "key".
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class EphemeralKey(
    @SerializedName("key") val key: String
)
