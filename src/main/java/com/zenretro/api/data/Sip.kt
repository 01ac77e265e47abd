/*
 * Gson reads JSON nesting SipData under "sip" and User under "user", plus type and timestamp
 * strings.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class Sip(
    @SerializedName("sip") val sip: SipData,
    @SerializedName("type") val type: String,
    @SerializedName("user") val user: User,
    @SerializedName("timestamp") val timestamp: String
)
