/*
 * Gson-mapped pricing response: an action, a type string and a list of Pricing entries.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class PriceData(
    @SerializedName("action")
    val action: Action,
    @SerializedName("pricing")
    val pricing: List<Pricing>,
    @SerializedName("type")
    val type: String
)
