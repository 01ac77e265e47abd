/*
 * Gson model of a completed payment reporting credits, customer id and username.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class PaymentSuccess(
    @SerializedName("credits") val credits: Int,
    @SerializedName("customerId") val customerId: String,
    @SerializedName("username") val username: String,
)
