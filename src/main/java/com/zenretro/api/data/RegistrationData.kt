/*
 * Holds the registration request body that Gson serializes, pairing a device token and country
 * with optional mcc, mnc, business and email fields.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only deviceToken and country have no default; deviceTokenType defaults to PLAY_INTEGRITY and
 * email to null.
 */
data class RegistrationData(@field:SerializedName("device_token") val deviceToken: String,
                            @field:SerializedName("country") val country: String,
                            @field:SerializedName("mcc") val mcc: String = "",
                            @field:SerializedName("mnc") val mnc: String = "",
                            @field:SerializedName("business") val business: Boolean = false,
                            @field:SerializedName("email") val email: String? = null,
                            @field:SerializedName("device_token_type") val deviceTokenType: String = "PLAY_INTEGRITY")
