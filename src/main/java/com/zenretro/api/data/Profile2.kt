/*
 * Maps a user profile record through Gson, pairing keys such as api_key and fr_accepted with
 * camelCase properties.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only enterprise, onboarding and onboardingPercent are non-nullable; every other field may be
 * null, so callers must handle null for contact, country, credits and message data.
 */
data class Profile2(
    @SerializedName("api_key")
    val apiKey: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("credits")
    val credits: Int?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("enterprise")
    val enterprise: Boolean,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("fr_accepted")
    val frAccepted: Boolean?,
    @SerializedName("lastMessageId")
    val lastMessageId: Int?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("onboarding")
    val onboarding: String,
    @SerializedName("onboarding_percent")
    val onboardingPercent: Int,
)
