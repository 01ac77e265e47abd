/*
 * Rebuilds five request and response types from a parcel, each from one bundle. Every
 * createFromParcel goes through readBundle, which walks the SafeParcel fields of one object and
 * keeps field 1, and passes that bundle to the type's constructor. newArray gives an array of
 * nulls of the requested size.
 */
package app.rpc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Reads back what writeToParcel wrote: an object header holding the bundle as field 1; other
 * fields are skipped.
 */
private fun readBundle(parcel: Parcel): Bundle? {
    // validateObjectHeader gives the position where this object ends, so the loop below stops at
    // that object's last field.
    val end = SafeParcelReader.validateObjectHeader(parcel)
    var bundle: Bundle? = null
    while (parcel.dataPosition() < end) {
        val header = SafeParcelReader.readHeader(parcel)
        // If field 1 appears more than once, the last copy is the one returned.
        if (SafeParcelReader.getFieldId(header) == 1) bundle = SafeParcelReader.createBundle(parcel, header)
        else SafeParcelReader.skipUnknownField(parcel, header)
    }
    // Fails if the reads did not finish exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end)
    return bundle
}

class BundleRequestCreator : Parcelable.Creator<BundleRequest> {
    /**
     * The !! makes a parcel without field 1 throw here instead of building a request with no
     * bundle; the other four creators do the same.
     */
    override fun createFromParcel(parcel: Parcel) = BundleRequest(readBundle(parcel)!!)
    override fun newArray(size: Int) = arrayOfNulls<BundleRequest>(size)
}

class BundleResponseCreator : Parcelable.Creator<BundleResponse> {
    override fun createFromParcel(parcel: Parcel) = BundleResponse(readBundle(parcel)!!)
    override fun newArray(size: Int) = arrayOfNulls<BundleResponse>(size)
}

class LookupRequestCreator : Parcelable.Creator<LookupRequest> {
    override fun createFromParcel(parcel: Parcel) = LookupRequest(readBundle(parcel)!!)
    override fun newArray(size: Int) = arrayOfNulls<LookupRequest>(size)
}

class UploadRequestCreator : Parcelable.Creator<UploadRequest> {
    override fun createFromParcel(parcel: Parcel) = UploadRequest(readBundle(parcel)!!)
    override fun newArray(size: Int) = arrayOfNulls<UploadRequest>(size)
}

class UploadResponseCreator : Parcelable.Creator<UploadResponse> {
    override fun createFromParcel(parcel: Parcel) = UploadResponse(readBundle(parcel)!!)
    override fun newArray(size: Int) = arrayOfNulls<UploadResponse>(size)
}
