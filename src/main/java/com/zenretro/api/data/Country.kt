/*
 * Pairs a country code with a cost that defaults to 10, and maps the code to a string resource.
 */
package com.zenretro.api.data

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.zenretro.app.R

data class Country(
    @SerializedName("name") val name: String,
    @SerializedName("cost")  val cost: Int = 10) {

    fun getCountry(context: Context?): String {
        // Unknown codes use R.string.empty, a null context yields an empty string, and uk and gb
        // share one resource.
        return when(name){
            "au" -> context?.getString(R.string.au)
            "be" -> context?.getString(R.string.be)
            "ca" -> context?.getString(R.string.ca)
            "pr" -> context?.getString(R.string.pr)
            "uk", "gb" -> context?.getString(R.string.uk)
            "us" -> context?.getString(R.string.us)
            "fr" -> context?.getString(R.string.fr)
            "at" -> context?.getString(R.string.at)
            else -> context?.getString(R.string.empty)
        } ?: ""
    }
}
