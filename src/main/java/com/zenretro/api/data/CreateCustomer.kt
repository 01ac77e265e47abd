/*
 * Carries one source string, serialized by Gson under the key source.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class CreateCustomer(
        @SerializedName("source")
        val source: String
)
