// Stand-in for the Facebook SDK's error type (Facebook login can't run here).
package com.facebook

open class FacebookException(message: String? = null) : RuntimeException(message)
