/*
 * Gson-mapped token response with access and refresh tokens, expiry, account flags and onboarding
 * progress; every property is var, so holders can update it in place.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class JwtTokenEntity(
    @SerializedName("access_token") var accessToken: String,
    @SerializedName("expiresIn") var expiresIn: Long,
    @SerializedName("created") var created: String,
    @SerializedName("refresh_token") var refreshToken: String,
    @SerializedName("newUser") var newUser: Boolean?,
    @SerializedName("giveCredits") var giveCredit: Boolean?,
    @SerializedName("onboarding") var onboarding: String?,
    @SerializedName("onboarding_percent") var onboardingPercent: Int = 0,
    @SerializedName("cannyToken") var cannyToken: String?,
    @SerializedName("enterprise") var enterprise: Boolean,
    @SerializedName("timestamp") var timestamp: String
)
