// Stand-in for MSAL's native-auth configuration (Microsoft sign-in is not rebuilt here): the
// serializable settings a native-auth client is built from; read back from a Parcel by type only.
package com.microsoft.identity.nativeauth;

import java.io.Serializable;

public class NativeAuthPublicClientApplicationConfiguration implements Serializable {
}
