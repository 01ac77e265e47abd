/*
 * Gson reads a label update into three fields, each of them nullable.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "name" fills the property called number.
 */
data class UpdateLabel (
        @SerializedName("type") val type: String?,
        @SerializedName("action") val action: Action?,
        @SerializedName("name") val number: String?
)
