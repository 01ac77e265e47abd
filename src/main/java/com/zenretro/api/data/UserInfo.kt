/*
 * Gson maps the JSON keys firstName and lastName onto two strings.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Both fields are var, so they can be changed after creation.
 */
data class UserInfo (
        @SerializedName("firstName") var firstName: String,
        @SerializedName("lastName") var lastName: String
)
