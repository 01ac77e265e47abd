// Stand-in for the Facebook SDK's access-token tracker (Facebook login can't run here): it is told
// each new current token through setState; with no Facebook session here the token never changes,
// so setState is never called.
package com.facebook

abstract class AccessTokenTracker {
    abstract fun setState(state: AccessToken?)
}
