/*
 * Wraps a lookup Bundle as a safe-parcelable object, written as field 1 and read back through
 * CREATOR.
 */
package app.rpc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class LookupRequest(
        @JvmField val requestBundle: Bundle
) : AbstractSafeParcelable(){
    // The bundle is written as field 1 inside an object header.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Starts the header; its position is needed to close the object and record its size.
        val headerPosition = SafeParcelWriter.beginObjectHeader(dest)
        // The non-null bundle is always written, since writeNull only matters when the bundle is
        // null.
        SafeParcelWriter.writeBundle(dest, 1, requestBundle, false)
        SafeParcelWriter.finishObjectHeader(dest, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LookupRequest> = LookupRequestCreator()
    }
}
