/*
 * Pairs a number with a code under the JSON keys "number" and "code".
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Both fields are var and declared non-null.
 */
data class VerifyCode (
        @SerializedName("number") var number: String,
        @SerializedName("code") var code: String
)
