/*
 * Mutable Gson model carrying a step, a number and an integer percent.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class NewState (
    @SerializedName("step") var step: String?,
    @SerializedName("number") var number: String?,
    @SerializedName("percent") var percent: Int
)
