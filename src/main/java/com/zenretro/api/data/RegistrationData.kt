package com.zenretro.api.data

import u7.JsonName

/**
 * The mcc and mnc fields default to empty strings rather than null, so they are always sent. The
 * token type defaults to PLAY_INTEGRITY, and email stays null unless given.
 */
data class RegistrationData(@field:JsonName("device_token") val deviceToken: String,
                            @field:JsonName("country") val country: String,
                            @field:JsonName("mcc") val mcc: String = "",
                            @field:JsonName("mnc") val mnc: String = "",
                            @field:JsonName("business") val business: Boolean = false,
                            @field:JsonName("email") val email: String? = null,
                            @field:JsonName("device_token_type") val deviceTokenType: String = "PLAY_INTEGRITY")
