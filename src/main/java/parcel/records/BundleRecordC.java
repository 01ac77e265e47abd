package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by BundleRecordCCreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class BundleRecordC implements Parcelable {
  public static final Parcelable.Creator<BundleRecordC> CREATOR = new BundleRecordCCreator();

  public final Bundle bundle;

  public BundleRecordC(Bundle bundle) {
    this.bundle = bundle;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Header start and finish must pair: finish writes the object's length back at start. With
   * false, a null bundle is omitted from the parcel.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeBundle(dest, 1, bundle, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
