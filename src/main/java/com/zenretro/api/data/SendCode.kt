/*
 * Wraps a number in a one-field body that Gson serializes.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class SendCode(@field:SerializedName("number") var number: String)
