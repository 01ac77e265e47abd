package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PayloadWithBundlesCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
     int end = SafeParcelReader.validateObjectHeader(parcel);
     String firstString = "";
     String secondString = "";
     String thirdString = "";
     String optionalString = null;
     Bundle firstBundle = null;
     Bundle secondBundle = null;

     while(parcel.dataPosition() < end) {
        int header = parcel.readInt();
        switch ((char)header) {
           case '\u0001':
              firstString = SafeParcelReader.createString(parcel, header);
              break;
           case '\u0002':
              firstBundle = SafeParcelReader.createBundle(parcel, header);
              break;
           case '\u0003':
              secondBundle = SafeParcelReader.createBundle(parcel, header);
              break;
           case '\u0004':
              optionalString = SafeParcelReader.createString(parcel, header);
              break;
           case '\u0005':
              secondString = SafeParcelReader.createString(parcel, header);
              break;
           case '\u0006':
              thirdString = SafeParcelReader.createString(parcel, header);
              break;
           default:
              SafeParcelReader.skipUnknownField(parcel, header);
        }
     }

     SafeParcelReader.ensureAtEnd(parcel, end);
     return new PayloadWithBundles(firstString, firstBundle, secondBundle, optionalString, secondString, thirdString);
  }

  public final Object[] newArray(int size) {
     return new PayloadWithBundles[size];
  }
}
