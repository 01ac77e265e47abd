package parcel.records;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by IntentTextRecordCreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class IntentTextRecord implements Parcelable {
  public static final Parcelable.Creator<IntentTextRecord> CREATOR = new IntentTextRecordCreator();

  public final PendingIntent intent;
  public final TextBundleRecordA record;

  public IntentTextRecord(PendingIntent intent, TextBundleRecordA record) {
    this.intent = intent;
    this.record = record;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // Ids 1 and 2 must match the creator; the nested record writes its own header inside this one,
    // and a null field is omitted.
    SafeParcelWriter.writeParcelable(dest, 1, intent, flags, false);
    SafeParcelWriter.writeParcelable(dest, 2, record, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
