/*
 * Gson fills a user record with two counters, a message id and a name.
 */
package com.zenretro.api.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class User(
        @SerializedName("badge")
        val badge: Int,
        @SerializedName("credits")
        val credits: Int,
        @SerializedName("lastMessageId")
        val lastMessageId: Int,
        @SerializedName("name")
        val name: String
) : Parcelable
