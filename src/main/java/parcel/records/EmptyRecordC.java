/*
 * Serializes as a bare SafeParcelable header; it has no fields, and describeContents reports no
 * file descriptors.
 */
package parcel.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable without fields, read by EmptyRecordCCreator.
 */
public final class EmptyRecordC implements Parcelable {
  public static final Parcelable.Creator<EmptyRecordC> CREATOR = new EmptyRecordCCreator();

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // start marks the header so its length can be written once nothing more follows.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
