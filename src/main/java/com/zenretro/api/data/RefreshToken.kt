package com.zenretro.api.data

import u7.JsonName

/**
 * A single-field body that serialises as a "refresh_token" member. It is declared var, so the
 * token can be replaced in place.
 */
data class RefreshToken(@field:JsonName("refresh_token") var refreshToken: String
)
