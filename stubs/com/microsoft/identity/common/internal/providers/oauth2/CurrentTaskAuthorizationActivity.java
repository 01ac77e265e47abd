// Stand-in for MSAL's CurrentTaskAuthorizationActivity (Microsoft sign-in is not rebuilt here): the
// activity that hosts the authorization request; here a plain activity that nothing starts.
package com.microsoft.identity.common.internal.providers.oauth2;

import android.app.Activity;

public class CurrentTaskAuthorizationActivity extends Activity {
}
