package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TextBundleRecordACreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
     int end = SafeParcelReader.validateObjectHeader(parcel);
     String text = null;
     Bundle bundle = null;

     while(parcel.dataPosition() < end) {
        int header = parcel.readInt();
        switch ((char)header) {
           case '\u0001':
              text = SafeParcelReader.createString(parcel, header);
              break;
           case '\u0002':
              bundle = SafeParcelReader.createBundle(parcel, header);
              break;
           default:
              SafeParcelReader.skipUnknownField(parcel, header);
        }
     }

     SafeParcelReader.ensureAtEnd(parcel, end);
     return new TextBundleRecordA(text, bundle);
  }

  public final Object[] newArray(int size) {
     return new TextBundleRecordA[size];
  }
}
