// Stand-in for the Facebook SDK's login result (Facebook login can't run here).
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
