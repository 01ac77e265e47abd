/*
 * Parcels as a SafeParcelable header alone; there are no fields, so nothing follows the header.
 */
package parcel.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable without fields, read by EmptyRecordFCreator.
 */
public final class EmptyRecordF implements Parcelable {
  public static final Parcelable.Creator<EmptyRecordF> CREATOR = new EmptyRecordFCreator();

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Opening and closing the header with nothing between them gives an object whose length covers
    // no fields.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
