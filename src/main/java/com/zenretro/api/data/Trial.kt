/*
 * Gson reads trial quota data into this class. Days, calls and SMS each come as a pair of counts,
 * remaining against total or limit, and a number string comes with them.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Unlike TrialInfo, number is declared non-null here.
 */
data class Trial(
        @SerializedName("daysRemaining")
        val daysRemaining: Int,
        @SerializedName("daysTotal")
        val daysTotal: Int,
        @SerializedName("leftCalls")
        val leftCalls: Int,
        @SerializedName("leftSms")
        val leftSms: Int,
        @SerializedName("limitCalls")
        val limitCalls: Int,
        @SerializedName("limitSms")
        val limitSms: Int,
        @SerializedName("number")
        val number: String
)
