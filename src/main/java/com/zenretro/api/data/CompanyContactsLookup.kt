/*
 * Wraps a list of number strings sent as the JSON array numbers.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class CompanyContactsLookup(
        @SerializedName("numbers")
        val numbers: List<String>
)
