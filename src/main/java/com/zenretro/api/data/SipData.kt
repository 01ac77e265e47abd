/*
 * Gson fills this flat set of SIP connection settings from one JSON object, and each serialized
 * name is the same as its Kotlin property name.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Expire and port are Ints, so a fractional or out-of-range JSON number for either makes Gson fail
 * the whole parse.
 */
data class SipData(
    @SerializedName("connectAtStartup") val connectAtStartup: Boolean,
    @SerializedName("connectIfNoNumber") val connectIfNoNumber: Boolean,
    @SerializedName("disconnectAtKeepalive") val disconnectAtKeepalive: Boolean,
    @SerializedName("domain") val domain: String,
    @SerializedName("expire") val expire: Int,
    @SerializedName("getsipinfoRefresh") val getsipinfoRefresh: String,
    @SerializedName("iceEnabled") val iceEnabled: Boolean,
    @SerializedName("keepActiveInBackground") val keepActiveInBackground: Boolean,
    @SerializedName("port") val port: Int,
    @SerializedName("server") val server: String,
    @SerializedName("sippassword") val sippassword: String,
    @SerializedName("sipproxy") val sipproxy: String,
    @SerializedName("sipuser") val sipuser: String,
    @SerializedName("stunServer") val stunServer: String,
    @SerializedName("tlsEnabled") val tlsEnabled: Boolean,
    @SerializedName("transport") val transport: String
)
