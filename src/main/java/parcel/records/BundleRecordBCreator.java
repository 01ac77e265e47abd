/*
 * Decodes a BundleRecordB from SafeParcel data: the bundle in field 1 is kept (the last one if
 * repeated), other fields are skipped, and bundle stays null if absent.
 */
package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleRecordBCreator implements Parcelable.Creator {

	    public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		Bundle bundle = null;

		while(parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The char cast keeps the header's low 16 bits as the field id.
			if ((char)header != 1) {
				SafeParcelReader.skipUnknownField(parcel, header);
			} else {
				bundle = SafeParcelReader.createBundle(parcel, header);
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, end);
		return new BundleRecordB(bundle);
	}

	public final Object[] newArray(int size) {
		return new BundleRecordB[size];
	}
}
