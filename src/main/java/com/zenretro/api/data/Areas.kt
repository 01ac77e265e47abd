package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Area code list of one country.
 */
data class Areas(
    @SerializedName("areacodes") val areaCodes: List<Area>
)
