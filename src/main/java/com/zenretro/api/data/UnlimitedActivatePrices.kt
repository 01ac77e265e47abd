package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/** RingFourApi.getUnlimitedActivatePrices' reply: the unlimited-plan prices of the user's numbers. */
data class UnlimitedActivatePrices(
    @SerializedName("unlimActivatePrices")
    val unlimActivatePrices: List<UnlimActivatePrice>?
)

/** One unlimited plan (product: app.contacts.ContactsType's week or month) of one number. */
data class UnlimActivatePrice(
    @SerializedName("number")
    val number: String?,
    @SerializedName("product")
    val product: String?,
    @SerializedName("cost")
    val cost: Double?,
    @SerializedName("currency")
    val currency: String?
)
