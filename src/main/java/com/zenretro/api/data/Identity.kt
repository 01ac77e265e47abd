/*
 * Models one number entry with its subscription, activation and cost fields, read from JSON by
 * Gson and passed between Android components as a Parcelable. Creator rebuilds an instance by
 * reading values in exactly the order writeToParcel writes them, so the two must change together.
 * Nullable booleans travel as a presence int followed by a value int, which keeps null distinct
 * from false.
 */
package com.zenretro.api.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Identity(
    @SerializedName("number") val number: String? = null,
    @SerializedName("subscriptionCurrency") val subscriptionCurrency: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("paused") val paused: Boolean? = false,
    @SerializedName("dateActivated") val dateActivated: String? = null,
    @SerializedName("dateActivatedTime") val dateActivatedTime: Long,
    @SerializedName("dateExpire") val dateExpire: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("order") val order: Int,
    @SerializedName("weeklyCost") val weeklyCost: Int,
    @SerializedName("activated") val activated: Boolean? = false,
    @SerializedName("country") val country: String? = null,
    @SerializedName("subscriptionStatus") val subscriptionStatus: String? = null,
    @SerializedName("subscriptionCost") val subscriptionCoast: Float,
    /** The name the backend keeps for the number, Base64-encoded (ChatViewModel.groupMessages decodes it). */
    @SerializedName("contactName") val contactName: String? = null,
) : Parcelable {
    companion object {
        /**
         * Returns a placeholder with every nullable string null, both nullable booleans false and
         * all numbers zero; contactName keeps its null default.
         */
        fun empty() = Identity(
            number = null,
            subscriptionCurrency = null,
            label = null,
            paused = false,
            dateActivated = null,
            dateActivatedTime = 0,
            dateExpire = null,
            code = null,
            order = 0,
            weeklyCost = 0,
            activated = false,
            country = null,
            subscriptionStatus = null,
            subscriptionCoast = 0.0f,
        )


        @JvmField
        val CREATOR: Parcelable.Creator<Identity> = Creator()
    }

    class Creator : Parcelable.Creator<Identity> {
        // Nullable booleans are read as a presence flag followed by the value.
        override fun createFromParcel(source: Parcel): Identity =
            Identity(
                number = source.readString(),
                subscriptionCurrency = source.readString(),
                label = source.readString(),
                paused = if (source.readInt() == 0) null else source.readInt() != 0,
                dateActivated = source.readString(),
                dateActivatedTime = source.readLong(),
                dateExpire = source.readString(),
                code = source.readString(),
                order = source.readInt(),
                weeklyCost = source.readInt(),
                activated = if (source.readInt() == 0) null else source.readInt() != 0,
                country = source.readString(),
                subscriptionStatus = source.readString(),
                subscriptionCoast = source.readFloat(),
                contactName = source.readString(),
            )

        /**
         * Returns an array of the given size filled with nulls, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<Identity?> = arrayOfNulls(size)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order; reordering or adding a field here without mirroring
     * it in Creator.createFromParcel makes every later field read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(subscriptionCurrency)
        dest.writeString(label)
        // A null value writes a single 0; a non-null value writes 1, then 1 for true or 0 for
        // false.
        if (paused == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (paused) 1 else 0)
        }
        dest.writeString(dateActivated)
        dest.writeLong(dateActivatedTime)
        dest.writeString(dateExpire)
        dest.writeString(code)
        dest.writeInt(order)
        dest.writeInt(weeklyCost)
        if (activated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (activated) 1 else 0)
        }
        dest.writeString(country)
        dest.writeString(subscriptionStatus)
        dest.writeFloat(subscriptionCoast)
        dest.writeString(contactName)
    }


}
