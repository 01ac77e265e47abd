/*
 * Carries two strings, two Bundles, two more strings and a ResultReceiver, written as
 * SafeParcelable fields 1 to 6 between the header's start and finish. The receiver goes last
 * through writeParcelable with the caller's flags. Every write passes false, so null fields are
 * skipped rather than written as nulls.
 */
package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by ReceiverRecordCreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class ReceiverRecord implements Parcelable {
  public static final Parcelable.Creator<ReceiverRecord> CREATOR = new ReceiverRecordCreator();

  public final String firstString;
  public final Bundle firstBundle;
  public final Bundle secondBundle;
  public final String secondString;
  public final String thirdString;
  public final ResultReceiver receiver;

  public ReceiverRecord(String firstString, Bundle firstBundle, Bundle secondBundle, String secondString, String thirdString, ResultReceiver receiver) {
    this.firstString = firstString;
    this.firstBundle = firstBundle;
    this.secondBundle = secondBundle;
    this.secondString = secondString;
    this.thirdString = thirdString;
    this.receiver = receiver;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // start is the header's position; finishObjectHeader uses it to write the length once all six
    // fields are in.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeString(dest, 1, firstString, false);
    SafeParcelWriter.writeBundle(dest, 2, firstBundle, false);
    SafeParcelWriter.writeBundle(dest, 3, secondBundle, false);
    SafeParcelWriter.writeString(dest, 4, secondString, false);
    SafeParcelWriter.writeString(dest, 5, thirdString, false);
    // The receiver is written through its own Parcelable code, nested inside field 6, with the
    // flags passed in unchanged.
    SafeParcelWriter.writeParcelable(dest, 6, receiver, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
