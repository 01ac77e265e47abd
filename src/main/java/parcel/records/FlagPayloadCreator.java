/*
 * Decodes a FlagPayload from SafeParcel data: field 1 is read as a boolean and its last occurrence
 * wins. Other fields are skipped, and the flag defaults to false if field 1 is missing.
 */
package parcel.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagPayloadCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		boolean flag = false;

		while(parcel.dataPosition() < end) {
			int header = parcel.readInt();
			if ((char)header != 1) {
				SafeParcelReader.skipUnknownField(parcel, header);
			} else {
				flag = SafeParcelReader.readBoolean(parcel, header);
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, end);
		return new FlagPayload(flag);
	}

	public final Object[] newArray(int size) {
		return new FlagPayload[size];
	}
}
