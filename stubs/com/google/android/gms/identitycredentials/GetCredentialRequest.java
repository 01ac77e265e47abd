// Stand-in for Play services' identity-credentials GetCredentialRequest, which no registry serves:
// the credential options, the request data, the calling origin and the receiver of the answer,
// written under the field ids that the project's CredentialRequestCreator reads.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import parcel.records.CredentialRequestCreator;
import parcel.records.PayloadWithBundles;

public final class GetCredentialRequest implements Parcelable {
  public static final Parcelable.Creator<GetCredentialRequest> CREATOR = new CredentialRequestCreator();

  public final List<PayloadWithBundles> credentialOptions;
  public final Bundle data;
  public final String origin;
  public final ResultReceiver resultReceiver;

  public GetCredentialRequest(List<PayloadWithBundles> credentialOptions, Bundle data, String origin,
      ResultReceiver resultReceiver) {
    this.credentialOptions = credentialOptions;
    this.data = data;
    this.origin = origin;
    this.resultReceiver = resultReceiver;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeTypedList(dest, 1, credentialOptions, false);
    SafeParcelWriter.writeBundle(dest, 2, data, false);
    SafeParcelWriter.writeString(dest, 3, origin, false);
    SafeParcelWriter.writeParcelable(dest, 4, resultReceiver, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
