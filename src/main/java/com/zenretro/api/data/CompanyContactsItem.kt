/*
 * Holds a contact as four nullable strings, mapped from JSON by Gson and Parcelable so it can pass
 * through a Parcel. writeToParcel and createFromParcel must handle the fields in the same order.
 */
package com.zenretro.api.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompanyContactsItem(
    @SerializedName("company") val company: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("number") val number: String?
) : Parcelable {

    /**
     * Null names become empty strings. A contact with no names therefore yields a single space,
     * and one missing name leaves a leading or trailing space.
     */
    fun getFullName(): String{
        return "${firstName ?: ""} ${lastName ?: ""}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(company)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompanyContactsItem> {
        override fun createFromParcel(parcel: Parcel): CompanyContactsItem {
            return CompanyContactsItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CompanyContactsItem?> {
            return arrayOfNulls(size)
        }
    }

}
