package com.zenretro.api.data

import u7.JsonName

/**
 * Wire names mix snake_case and camelCase, so each field keeps its own JsonName. Only
 * organizationId and onboarding are nullable; the other fields are non-null, and onboardingPercent
 * and enterprise are primitives.
 */
data class ProfileMain(@field:JsonName("birthdate") val birthdate: String,
                       @field:JsonName("country") val country: String,
                       @field:JsonName("api_key") val apiKey: String,
                       @field:JsonName("email") val email: String,
                       @field:JsonName("firstName") val firstName: String,
                       @field:JsonName("gender") val gender: String,
                       @field:JsonName("lastName") val lastName: String,
                       @field:JsonName("postcode") val postcode: String,
                       @field:JsonName("organization_id") val organizationId: String?,
                       @field:JsonName("onboarding") val onboarding: String?,
                       @field:JsonName("onboarding_percent") val onboardingPercent: Int,
                       @field:JsonName("enterprise") val enterprise: Boolean)
