/*
 * Carries a person's name plus postal address and language, with JSON keys matching the property
 * names.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * firstName, lastName and address must be passed when building one in Kotlin; country, city,
 * postcode and language default to empty strings.
 */
data class ProfileAddress(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("country")
    val country: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("address")
    val address: String,
    @SerializedName("postcode")
    val postcode: String = "",
    @SerializedName("language")
    val language: String = "",
)
