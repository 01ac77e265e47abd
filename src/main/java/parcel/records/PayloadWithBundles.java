/*
 * Holds three strings, two Bundles and one more string, written as SafeParcelable fields 1 to 6 in
 * declaration order. Every write passes false, so a null field is left out of the parcel instead
 * of being written as a null marker. The creator then sees that field as absent.
 */
package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by PayloadWithBundlesCreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class PayloadWithBundles implements Parcelable {
  public static final Parcelable.Creator<PayloadWithBundles> CREATOR = new PayloadWithBundlesCreator();

  public final String firstString;
  public final Bundle firstBundle;
  public final Bundle secondBundle;
  public final String optionalString;
  public final String secondString;
  public final String thirdString;

  public PayloadWithBundles(String firstString, Bundle firstBundle, Bundle secondBundle, String optionalString, String secondString, String thirdString) {
    this.firstString = firstString;
    this.firstBundle = firstBundle;
    this.secondBundle = secondBundle;
    this.optionalString = optionalString;
    this.secondString = secondString;
    this.thirdString = thirdString;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // start marks the header position, so the object's total length can be filled in after the six
    // fields.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeString(dest, 1, firstString, false);
    SafeParcelWriter.writeBundle(dest, 2, firstBundle, false);
    SafeParcelWriter.writeBundle(dest, 3, secondBundle, false);
    SafeParcelWriter.writeString(dest, 4, optionalString, false);
    SafeParcelWriter.writeString(dest, 5, secondString, false);
    SafeParcelWriter.writeString(dest, 6, thirdString, false);
    // Goes back to the header and writes the byte length of everything written since start.
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
