/*
 * Rebuilds a ConnectionTelemetryConfiguration from a SafeParcel object. It reads field headers
 * until the object end and maps ids 1 to 6 to a nested RootTelemetryConfiguration, two booleans,
 * two int arrays and an int. Any other id is skipped. Fields missing from the parcel stay null,
 * false or 0. The class only reads and never writes.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        RootTelemetryConfiguration identitiesViewModel = null;
        int[] firstIds = null;
        int[] secondIds = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id. Id 5 is the single int, which sits
            // between the two int arrays at ids 4 and 6.
            switch ((char) header) {
                case 1:
                    identitiesViewModel = (RootTelemetryConfiguration) SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstIds = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondIds = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field id order 1 through 6.
        return new ConnectionTelemetryConfiguration(identitiesViewModel, firstFlag, secondFlag, firstIds, value, secondIds);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array elements start as null.
        return new ConnectionTelemetryConfiguration[size];
    }
}
