package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by TripleRecordCreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class TripleRecord implements Parcelable {
  public static final Parcelable.Creator<TripleRecord> CREATOR = new TripleRecordCreator();

  public final String firstString;
  public final String secondString;
  public final Bundle bundle;

  public TripleRecord(String firstString, String secondString, Bundle bundle) {
    this.firstString = firstString;
    this.secondString = secondString;
    this.bundle = bundle;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // beginObjectHeader reserves room for the object's length, which finishObjectHeader fills in
    // from start. Every field write must fall between these two calls.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // With false as the last argument, a null value is left out of the parcel rather than written,
    // so the creator gets null back.
    SafeParcelWriter.writeString(dest, 1, firstString, false);
    SafeParcelWriter.writeString(dest, 2, secondString, false);
    SafeParcelWriter.writeBundle(dest, 3, bundle, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
