/*
 * Gson model whose JSON number key holds an Identity; Parcelize generates the Parcelable code, so
 * Action, User and Identity must be parcelable too.
 */
package com.zenretro.api.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class NumberDetails(
    @SerializedName("type") val type: String?,
    @SerializedName("action") val action: Action?,
    @SerializedName("user") val user: User,
    @SerializedName("number") val identity: Identity?
) : Parcelable
