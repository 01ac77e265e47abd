package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by TextBundleRecordCCreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class TextBundleRecordC implements Parcelable {
  public static final Parcelable.Creator<TextBundleRecordC> CREATOR = new TextBundleRecordCCreator();

  public final String text;
  public final Bundle bundle;

  public TextBundleRecordC(String text, Bundle bundle) {
    this.text = text;
    this.bundle = bundle;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // Text goes under id 1 and the bundle under id 2, as the creator reads them; either one null
    // is left out, and the header's length is filled in at finish.
    SafeParcelWriter.writeString(dest, 1, text, false);
    SafeParcelWriter.writeBundle(dest, 2, bundle, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
