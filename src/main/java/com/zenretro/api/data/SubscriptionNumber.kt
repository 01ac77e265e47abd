/*
 * Gson maps the JSON key "number" onto this class's single non-null string.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class SubscriptionNumber (
        @SerializedName("number")
        val number: String
)
