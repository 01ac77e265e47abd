/*
 * Wraps a profile response whose action, profile, user and trial parts may each be missing.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * empty() builds a placeholder with all four nullable parts set to null.
 */
data class Profile(
    @SerializedName("action")
    val action: Action?,
    @SerializedName("profile")
    val profile: ProfileMain?,
    @SerializedName("type")
    val type: String,
    @SerializedName("user")
    val user: User?,
    @SerializedName("trial")
    val trial: Trial?,
) { companion object { fun empty() = Profile(null, null, "", null, null) } }
