/*
 * Gson reads a subscription reply into three non-null strings: a message, a client secret and a
 * timestamp.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON key client_secret fills clientSecret, and the other two keys keep their own names.
 */
data class SubscriptionResponse (
        @SerializedName("message")
        val message: String,
        @SerializedName("client_secret")
        val clientSecret: String,
        @SerializedName("timestamp")
        val timestamp: String
)
