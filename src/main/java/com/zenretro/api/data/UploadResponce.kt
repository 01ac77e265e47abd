/*
 * Gson reads an upload reply into three nullable strings.
 */
package com.zenretro.api.data

import com.google.gson.annotations.SerializedName

/**
 * Keys and property names differ: "filename" fills action and "timestamp" fills number.
 */
data class UploadResponce (
        @SerializedName("url") val url: String?,
        @SerializedName("filename") val action: String?,
        @SerializedName("timestamp") val number: String?
)
