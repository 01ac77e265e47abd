package parcel.records;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by IntentRecordACreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class IntentRecordA implements Parcelable {
  public static final Parcelable.Creator<IntentRecordA> CREATOR = new IntentRecordACreator();

  public final PendingIntent intent;

  public IntentRecordA(PendingIntent intent) {
    this.intent = intent;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // Passes the caller's flags on to the PendingIntent; a null intent is omitted from the parcel,
    // not written as null.
    SafeParcelWriter.writeParcelable(dest, 1, intent, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
