/*
 * Gson maps the JSON key "clientToken" onto this single-string response model.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class CustomerToken(
    @SerializedName("clientToken") val clientToken: String,
)
