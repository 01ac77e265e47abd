/*
 * Uses the same seven JSON keys as Trial, with one difference in nullability.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * number is nullable here, so callers must handle a reply that omits it or sends null.
 */
data class TrialInfo (
        @SerializedName("daysRemaining") val daysRemaining: Int,
        @SerializedName("daysTotal") val daysTotal: Int,
        @SerializedName("leftCalls") val leftCalls: Int,
        @SerializedName("leftSms") val leftSms: Int,
        @SerializedName("limitCalls") val limitCalls: Int,
        @SerializedName("limitSms") val limitSms: Int,
        @SerializedName("number") val number: String?
)
