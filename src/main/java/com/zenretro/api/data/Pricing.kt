/*
 * Describes one purchasable offer as Gson reads it from a pricing list, with its id, tier,
 * credits, currency and product text.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Price and earnings are held as strings, and label is the only nullable field, so it is the only
 * one that may be absent.
 */
data class Pricing(
    @SerializedName("autoRenew")
    val autoRenew: Boolean,
    @SerializedName("credits")
    val credits: Int,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("earnings")
    val earnings: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("price")
    val price: String,
    @SerializedName("productDescription")
    val productDescription: String,
    @SerializedName("productName")
    val productName: String,
    @SerializedName("tier")
    val tier: String,
    @SerializedName("label")
    val label: String?
)
