/*
 * Rebuilds an EmptyRecordA from SafeParcel data by skipping every field up to the end offset, so
 * any content yields the same fieldless record. newArray supplies typed arrays for parcel arrays.
 */
package parcel.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmptyRecordACreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
     int end = SafeParcelReader.validateObjectHeader(parcel);

     while(parcel.dataPosition() < end) {
        int header = parcel.readInt();
        SafeParcelReader.skipUnknownField(parcel, header);
     }

     SafeParcelReader.ensureAtEnd(parcel, end);
     return new EmptyRecordA();
  }

  public final Object[] newArray(int size) {
     return new EmptyRecordA[size];
  }
}
