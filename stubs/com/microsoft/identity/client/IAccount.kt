// Stand-in for the Microsoft Authentication Library (MSAL sign-in can't run here): there is no
// account, so a silent sign-in fails with "no account" and an interactive one is cancelled.
package com.microsoft.identity.client

import java.io.Serializable

interface IAccount : Serializable {
    val username: String
}
