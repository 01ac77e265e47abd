package parcel.records;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentTextRecordCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
     int end = SafeParcelReader.validateObjectHeader(parcel);
     PendingIntent intent = null;
     TextBundleRecordA record = null;

     while(parcel.dataPosition() < end) {
        int header = parcel.readInt();
        switch ((char)header) {
           case '\u0001':
              intent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
              break;
           case '\u0002':
              record = (TextBundleRecordA)SafeParcelReader.createParcelable(parcel, header, TextBundleRecordA.CREATOR);
              break;
           default:
              SafeParcelReader.skipUnknownField(parcel, header);
        }
     }

     SafeParcelReader.ensureAtEnd(parcel, end);
     return new IntentTextRecord(intent, record);
  }

  public final Object[] newArray(int size) {
     return new IntentTextRecord[size];
  }
}
