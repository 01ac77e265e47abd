/*
 * Carries an offer id and a payment method nonce as Gson-serialized JSON fields.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class BuyPackage(
        @SerializedName("offerId")
        val offerId: Int,
        @SerializedName("paymentMethodNonce")
        val paymentMethodNonce: String
)
