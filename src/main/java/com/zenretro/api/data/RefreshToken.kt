/*
 * Carries a refresh token, which Gson serializes under the refresh_token key.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class RefreshToken(@field:SerializedName("refresh_token") var refreshToken: String
)
