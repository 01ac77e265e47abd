package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * The callers blocked on one of the user's numbers.
 */
data class BlockedNumbers(
    @SerializedName("blocked") val blockedNumbers: List<BlockedNumber>?
) {
    /**
     * The list itself is null when the reply has no "blocked" key.
     */
    data class BlockedNumber(@SerializedName("number") val number: String)
}
