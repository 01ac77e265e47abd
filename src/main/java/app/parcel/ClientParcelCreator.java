package app.parcel;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes a GetServiceRequest into a parcel as a SafeParcel object of numbered fields and rebuilds
 * one from such a parcel. writeToParcel writes each field under its id inside an object header
 * that is closed at the end. createFromParcel reads field headers until the object end, sends each
 * id to the matching reader, and skips ids it does not know. Fields missing from the parcel keep
 * the defaults set before the loop. Both sides use ids 1 to 8 and 10 to 15, and neither uses id 9.
 */
public final class ClientParcelCreator implements Parcelable.Creator {
    /**
     * flags is used only for the nested Parcelable and typed-array writes.
     */
    public static void writeToParcel(GetServiceRequest selectedMediaState, Parcel parcel, int flags) {
        // 20293 is the header id of a serialized object
        int start = SafeParcelWriter.beginObjectHeader(parcel, 20293);
        int version = selectedMediaState.version;
        // Each int field is written as a header of size 4 followed by the raw int.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int serviceId = selectedMediaState.serviceId;
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int clientVersion = selectedMediaState.clientVersion;
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(clientVersion);
        SafeParcelWriter.writeString(parcel, 4, selectedMediaState.callingPackage);
        SafeParcelWriter.writeIBinder(parcel, 5, selectedMediaState.accountBinder);
        SafeParcelWriter.writeTypedArray(parcel, 6, selectedMediaState.scopes, flags);
        SafeParcelWriter.writeBundle(parcel, 7, selectedMediaState.extras);
        SafeParcelWriter.writeParcelable(parcel, 8, selectedMediaState.account, flags);
        // Ids jump from 8 to 10, and readers skip unknown ids, so the gap does not break decoding.
        SafeParcelWriter.writeTypedArray(parcel, 10, selectedMediaState.defaultFeatures, flags);
        SafeParcelWriter.writeTypedArray(parcel, 11, selectedMediaState.apiFeatures, flags);
        boolean supportsConnectionInfo = selectedMediaState.supportsConnectionInfo;
        SafeParcelWriter.writeHeader(parcel, 12, 4);
        // Booleans are sent as a 4-byte int, 1 for true and 0 for false, which readBoolean reads
        // back on the other side.
        parcel.writeInt(supportsConnectionInfo ? 1 : 0);
        int connectionType = selectedMediaState.connectionType;
        SafeParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(connectionType);
        boolean requestsTelemetry = selectedMediaState.requestsTelemetry;
        SafeParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(requestsTelemetry ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 15, selectedMediaState.attributionTag);
        // Closes the object header opened at start, so it must come after the last field is
        // written.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object ends, and the loop below stops at that
        // position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults for absent fields: empty scope and feature arrays and an empty
        // Bundle. Both feature variables start as the same empty array.
        Scope[] scopes = GetServiceRequest.EMPTY_SCOPES;
        Bundle bundle = new Bundle();
        Feature[] defaultFeatures = GetServiceRequest.EMPTY_FEATURES;
        Feature[] apiFeatures = defaultFeatures;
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
            // Casting to char keeps the low 16 bits of the header as the field id. For example, a
            // header of 0x00040002 has low bits 2 and is read as serviceId.
            switch ((char) header) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    clientVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    callingPackage = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                // '\b', '\n', '\f' and '\r' are the char values 8, 10, 12 and 13.
                case '\b':
                    account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case '\n':
                    defaultFeatures = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    apiFeatures = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case '\f':
                    supportsConnectionInfo = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case '\r':
                    connectionType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    requestsTelemetry = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    attributionTag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids, including 9, are skipped, so later fields stay aligned.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order must match the GetServiceRequest constructor, which differs from the
        // field id order only in position.
        return new GetServiceRequest(version, serviceId, clientVersion, callingPackage, iBinder, scopes, bundle, account, defaultFeatures, apiFeatures, supportsConnectionInfo, connectionType, requestsTelemetry, attributionTag);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array elements start as null.
        return new GetServiceRequest[size];
    }
}
