package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Reply of the calls that change a number's credits or block list, with the updated user.
 */
data class Added(
    @SerializedName("user") val user: User?
)
