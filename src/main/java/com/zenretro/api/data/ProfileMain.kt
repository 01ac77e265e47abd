/*
 * Holds a user profile as Gson maps it from JSON, with each property bound to the key named in its
 * SerializedName annotation rather than its Kotlin name.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only organizationId and onboarding are declared nullable; onboardingPercent is an Int and
 * enterprise a Boolean, matching JSON number and boolean values.
 */
data class ProfileMain(@field:SerializedName("birthdate") val birthdate: String,
                       @field:SerializedName("country") val country: String,
                       @field:SerializedName("api_key") val apiKey: String,
                       @field:SerializedName("email") val email: String,
                       @field:SerializedName("firstName") val firstName: String,
                       @field:SerializedName("gender") val gender: String,
                       @field:SerializedName("lastName") val lastName: String,
                       @field:SerializedName("postcode") val postcode: String,
                       @field:SerializedName("organization_id") val organizationId: String?,
                       @field:SerializedName("onboarding") val onboarding: String?,
                       @field:SerializedName("onboarding_percent") val onboardingPercent: Int,
                       @field:SerializedName("enterprise") val enterprise: Boolean)
