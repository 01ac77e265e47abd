package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * One area code that numbers can be generated in: its city, state, cost and numbers left.
 */
data class Area(
    @SerializedName("city") val city: String,
    @SerializedName("code") val code: Int,
    @SerializedName("state") val state: String?,
    @SerializedName("cost") val cost: Int,
    @SerializedName("inventory") val inventory: Int
)
