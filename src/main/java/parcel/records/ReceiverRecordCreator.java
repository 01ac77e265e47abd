package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ReceiverRecordCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
     int end = SafeParcelReader.validateObjectHeader(parcel);
     String firstString = null;
     Bundle firstBundle = null;
     Bundle secondBundle = null;
     String secondString = null;
     String thirdString = null;
     ResultReceiver receiver = null;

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
              secondString = SafeParcelReader.createString(parcel, header);
              break;
           case '\u0005':
              thirdString = SafeParcelReader.createString(parcel, header);
              break;
           case '\u0006':
              receiver = (ResultReceiver)SafeParcelReader.createParcelable(parcel, header, ResultReceiver.CREATOR);
              break;
           default:
              SafeParcelReader.skipUnknownField(parcel, header);
        }
     }

     SafeParcelReader.ensureAtEnd(parcel, end);
     return new ReceiverRecord(firstString, firstBundle, secondBundle, secondString, thirdString, receiver);
  }

  public final Object[] newArray(int size) {
     return new ReceiverRecord[size];
  }
}
