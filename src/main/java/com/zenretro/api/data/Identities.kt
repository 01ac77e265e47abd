/*
 * Gson reads the Identity list from the "numbers" key; type and action may be null.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class Identities(
    @SerializedName("type") val type: String?,
    @SerializedName("action") val action: Action?,
    @SerializedName("numbers") val identities: List<Identity>,
)
