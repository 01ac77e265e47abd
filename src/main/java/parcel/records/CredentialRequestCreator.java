/*
 * Decodes a SafeParcel-encoded GetCredentialRequest by reading headers up to the end offset
 * returned by validateObjectHeader. Field 1 is a typed list of PayloadWithBundles, 2 a bundle, 3 a
 * string and 4 a ResultReceiver. Unknown ids are skipped, absent fields stay null, and a repeated
 * id overwrites the earlier value.
 */
package parcel.records;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identitycredentials.GetCredentialRequest;

import java.util.ArrayList;

public final class CredentialRequestCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList options = null;
        Bundle bundle = null;
        String text = null;
        ResultReceiver receiver = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header pick the field, while each reader still gets the whole
            // header.
            switch ((char)header) {
                case 1:
                    options = SafeParcelReader.createTypedList(parcel, header, PayloadWithBundles.CREATOR);
                    break;
                case 2:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 3:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    receiver = (ResultReceiver)SafeParcelReader.createParcelable(parcel, header, ResultReceiver.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetCredentialRequest(options, bundle, text, receiver);
    }

    public final Object[] newArray(int size) {
        return new GetCredentialRequest[size];
    }
}
