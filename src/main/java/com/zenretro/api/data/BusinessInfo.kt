/*
 * Holds a postal address as five Gson-mapped string fields, each declared var so callers can
 * change it after construction.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class BusinessInfo(
        @SerializedName("postalCode")
        var postalCode: String,
        @SerializedName("address")
        var address: String,
        @SerializedName("city")
        var city: String,
        @SerializedName("state")
        var state: String,
        @SerializedName("country")
        var country: String
)
