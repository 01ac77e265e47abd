/*
 * Carries one number string, serialized by Gson under the key number.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class CreateRoomNumber(
    @SerializedName("number") val number: String
)
