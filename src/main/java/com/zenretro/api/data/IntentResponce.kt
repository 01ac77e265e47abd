package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class IntentResponce(
    @SerializedName("id") val id: String,
    @SerializedName("payment_intent_client_secret") val paymentIntentClientSecret: String,
    @SerializedName("timestamp") val timestamp: String,
)
