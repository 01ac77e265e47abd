/*
 * Decodes an IntentRecordA whose only known field, id 1, is a PendingIntent read through
 * PendingIntent.CREATOR. Other ids are skipped, and the intent stays null if field 1 never
 * appears. newArray gives typed arrays of the record.
 */
package parcel.records;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentRecordACreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
     int end = SafeParcelReader.validateObjectHeader(parcel);
     PendingIntent intent = null;

     while(parcel.dataPosition() < end) {
        int header = parcel.readInt();
        if ((char)header != 1) {
           SafeParcelReader.skipUnknownField(parcel, header);
        } else {
           intent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
        }
     }

     SafeParcelReader.ensureAtEnd(parcel, end);
     return new IntentRecordA(intent);
  }

  public final Object[] newArray(int size) {
     return new IntentRecordA[size];
  }
}
