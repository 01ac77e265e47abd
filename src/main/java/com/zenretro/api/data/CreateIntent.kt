/*
 * Carries one offer id, serialized by Gson under the key offerId.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class CreateIntent(
        @SerializedName("offerId")
        val offerId: Int
)
