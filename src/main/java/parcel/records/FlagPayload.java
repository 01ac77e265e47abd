package parcel.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services parcelable read by FlagPayloadCreator; each field is written under the id that the
 * creator reads it from (1, 2, ... in constructor order).
 */
public final class FlagPayload implements Parcelable {
  public static final Parcelable.Creator<FlagPayload> CREATOR = new FlagPayloadCreator();

  public final boolean flag;

  public FlagPayload(boolean flag) {
    this.flag = flag;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // Field id 1 must stay as the creator reads it; the header's finish writes the length so the
    // reader can skip ids it does not know.
    SafeParcelWriter.writeBoolean(dest, 1, flag);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
