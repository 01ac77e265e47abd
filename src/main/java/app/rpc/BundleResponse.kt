package app.rpc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels a single bundle as field 1; reading it back is left to the creator named in CREATOR.
 */
class BundleResponse(
    @JvmField val responseBundle: Bundle
) : c4.a_2() {
    // The bundle is written as field 1 inside an object header.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val headerPosition = c4.b_2.o(dest, 20293)
        c4.b_2.a(1, responseBundle, dest)
        c4.b_2.p(dest, headerPosition)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BundleResponse> = BundleResponseCreator()
    }
}
