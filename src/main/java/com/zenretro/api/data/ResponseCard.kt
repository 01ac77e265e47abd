/*
 * Maps a server response with a message, client secret, requires-action flag and a timestamp kept
 * as a raw string.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

data class ResponseCard(@field:SerializedName("message") val message: String,
                        @field:SerializedName("client_secret") val clientSecret: String,
                        @field:SerializedName("requires_action") val requiresAction: Boolean,
                        @field:SerializedName("timestamp") val timestamp: String)
