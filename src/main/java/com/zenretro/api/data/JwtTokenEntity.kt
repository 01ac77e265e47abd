package com.zenretro.api.data

import u7.c_2

data class JwtTokenEntity(
    @c_2("access_token") var accessToken: String,
    @c_2("expiresIn") var expiresIn: Long,
    @c_2("created") var created: String,
    @c_2("refresh_token") var refreshToken: String,
    @c_2("newUser") var newUser: Boolean?,
    @c_2("giveCredits") var giveCredit: Boolean?,
    @c_2("onboarding") var onboarding: String?,
    @c_2("onboarding_percent") var onboardingPercent: Int = 0,
    @c_2("cannyToken") var cannyToken: String?,
    @c_2("enterprise") var enterprise: Boolean,
    @c_2("timestamp") var timestamp: String
)
