// Stand-in for MSAL's CurrentTaskBrowserTabActivity (Microsoft sign-in is not rebuilt here): the
// activity that receives the browser's redirect; here a plain activity that nothing starts.
package com.microsoft.identity.client;

import android.app.Activity;

public class CurrentTaskBrowserTabActivity extends Activity {
}
