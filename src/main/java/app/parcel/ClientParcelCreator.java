package app.parcel;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import features.ApiFeature;

import parcelio.ParcelWriter;

public final class ClientParcelCreator implements Parcelable.Creator {
    public static void writeToParcel(SelectedMediaState selectedMediaState, Parcel parcel, int flags) {
        // 20293 is the header id of a serialized object
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        int version = selectedMediaState.version;
        // Each fixed-size field header declares a four-byte payload so a reader can skip ids it
        // does not know.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int serviceId = selectedMediaState.serviceId;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int clientVersion = selectedMediaState.clientVersion;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(clientVersion);
        ParcelWriter.writeString(parcel, 4, selectedMediaState.callingPackage);
        ParcelWriter.writeIBinder(parcel, 5, selectedMediaState.accountBinder);
        ParcelWriter.writeTypedArray(parcel, 6, selectedMediaState.scopes, flags);
        ParcelWriter.writeBundle(7, selectedMediaState.extras, parcel);
        ParcelWriter.writeParcelable(parcel, 8, selectedMediaState.account, flags);
        // There is no id 9; the reader sends any field 9 it meets to its default skip.
        ParcelWriter.writeTypedArray(parcel, 10, selectedMediaState.defaultFeatures, flags);
        ParcelWriter.writeTypedArray(parcel, 11, selectedMediaState.apiFeatures, flags);
        boolean supportsConnectionInfo = selectedMediaState.supportsConnectionInfo;
        ParcelWriter.writeHeader(parcel, 12, 4);
        // Booleans go out as a four-byte int, 1 or 0, to match the reader's boolean field reads.
        parcel.writeInt(supportsConnectionInfo ? 1 : 0);
        int connectionType = selectedMediaState.connectionType;
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(connectionType);
        boolean requestsTelemetry = selectedMediaState.requestsTelemetry;
        ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(requestsTelemetry ? 1 : 0);
        ParcelWriter.writeString(parcel, 15, selectedMediaState.attributionTag);
        // Writes the total payload size back at start; without it the reader cannot find where the
        // object ends.
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        // Absent fields keep these defaults, so arrays fall back to the shared empty arrays and
        // not null, while the bundle falls back to a fresh empty Bundle.
        Scope[] scopes = SelectedMediaState.EMPTY_SCOPES;
        Bundle bundle = new Bundle();
        ApiFeature[] defaultFeatures = SelectedMediaState.EMPTY_FEATURES;
        // Both feature fields start as the same empty array; either one is replaced only if its id
        // is present.
        ApiFeature[] apiFeatures = defaultFeatures;
        String callingPackage = null;
        IBinder iBinder = null;
        Account account = null;
        String attributionTag = null;
        int version = 0;
        int serviceId = 0;
        int clientVersion = 0;
        boolean supportsConnectionInfo = false;
        int connectionType = 0;
        boolean requestsTelemetry = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids here must stay in step with writeToParcel above; the char cases 8, 10, 12
            // and 13 are ids 8, 10, 12 and 13.
            switch ((char) header) {
                case 1:
                    version = SafeParcelReader.o(parcel, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.o(parcel, header);
                    break;
                case 3:
                    clientVersion = SafeParcelReader.o(parcel, header);
                    break;
                case 4:
                    callingPackage = SafeParcelReader.f(parcel, header);
                    break;
                case 5:
                    iBinder = SafeParcelReader.n(parcel, header);
                    break;
                case 6:
                    scopes = (Scope[]) SafeParcelReader.i(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.a(parcel, header);
                    break;
                case '\b':
                    account = (Account) SafeParcelReader.e(parcel, header, Account.CREATOR);
                    break;
                case '\n':
                    defaultFeatures = (ApiFeature[]) SafeParcelReader.i(parcel, header, ApiFeature.CREATOR);
                    break;
                case 11:
                    apiFeatures = (ApiFeature[]) SafeParcelReader.i(parcel, header, ApiFeature.CREATOR);
                    break;
                case '\f':
                    supportsConnectionInfo = SafeParcelReader.l(parcel, header);
                    break;
                case '\r':
                    connectionType = SafeParcelReader.o(parcel, header);
                    break;
                case 14:
                    requestsTelemetry = SafeParcelReader.l(parcel, header);
                    break;
                case 15:
                    attributionTag = SafeParcelReader.f(parcel, header);
                    break;
                default:
                    SafeParcelReader.s(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // Argument order must match the SelectedMediaState constructor, which differs from the
        // field id order only in position.
        return new SelectedMediaState(version, serviceId, clientVersion, callingPackage, iBinder, scopes, bundle, account, defaultFeatures, apiFeatures, supportsConnectionInfo, connectionType, requestsTelemetry, attributionTag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SelectedMediaState[size];
    }
}
