package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TripleRecordCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
     int end = SafeParcelReader.validateObjectHeader(parcel);
     String firstString = null;
     String secondString = null;
     Bundle bundle = null;

     while(parcel.dataPosition() < end) {
        int header = parcel.readInt();
        switch ((char)header) {
           case '\u0001':
              firstString = SafeParcelReader.createString(parcel, header);
              break;
           case '\u0002':
              secondString = SafeParcelReader.createString(parcel, header);
              break;
           case '\u0003':
              bundle = SafeParcelReader.createBundle(parcel, header);
              break;
           default:
              SafeParcelReader.skipUnknownField(parcel, header);
        }
     }

     SafeParcelReader.ensureAtEnd(parcel, end);
     return new TripleRecord(firstString, secondString, bundle);
  }

  public final Object[] newArray(int size) {
     return new TripleRecord[size];
  }
}
