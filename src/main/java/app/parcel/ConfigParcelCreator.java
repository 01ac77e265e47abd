package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the offset just past its payload; fields are read
        // until the position reaches that offset.
        int end = SafeParcelReader.t(parcel);
        IdentitiesViewModel identitiesViewModel = null;
        int[] firstIds = null;
        int[] secondIds = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header carry the field id; the rest describe the size,
            // so the cast keeps just the id.
            switch ((char) header) {
                case 1:
                    identitiesViewModel = (IdentitiesViewModel) SafeParcelReader.e(parcel, header, IdentitiesViewModel.CREATOR);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.l(parcel, header);
                    break;
                case 3:
                    secondFlag = SafeParcelReader.l(parcel, header);
                    break;
                case 4:
                    firstIds = SafeParcelReader.c(parcel, header);
                    break;
                case 5:
                    value = SafeParcelReader.o(parcel, header);
                    break;
                case 6:
                    secondIds = SafeParcelReader.c(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped by their declared size, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.s(parcel, header);
                    break;
            }
        }
        // Fails if reading stopped anywhere other than exactly at the end offset.
        SafeParcelReader.k(parcel, end);
        return new Config(identitiesViewModel, firstFlag, secondFlag, firstIds, value, secondIds);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Config[size];
    }
}
