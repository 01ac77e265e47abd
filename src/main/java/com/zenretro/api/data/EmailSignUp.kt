/*
 * Gson model pairing an authToken JwtTokenEntity with a Profile2 profile object.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class EmailSignUp(
    @SerializedName("authToken") val authToken: JwtTokenEntity,
    @SerializedName("profile") val profile: Profile2
)
