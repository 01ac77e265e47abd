package parcel.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by TextBundleRecordBCreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class TextBundleRecordB implements Parcelable {
  public static final Parcelable.Creator<TextBundleRecordB> CREATOR = new TextBundleRecordBCreator();

  public final TextBundleRecordC record;

  public TextBundleRecordB(TextBundleRecordC record) {
    this.record = record;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // The nested record writes its own header inside this one; with false, a null record is
    // omitted from the parcel.
    SafeParcelWriter.writeParcelable(dest, 1, record, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
