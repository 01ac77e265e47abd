/*
 * Maps JSON with a type, an Action and a list of Country entries under countrycodes.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class Countries(
    @SerializedName("type") val type: String,
    @SerializedName("action") val action: Action,
    @SerializedName("countrycodes") val countrycodes: List<Country>
)
