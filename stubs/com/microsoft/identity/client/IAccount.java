// Stand-in for MSAL's IAccount (Microsoft sign-in is not rebuilt here): a signed-in account. The
// stand-in never has one, so callers only meet it as a type.
package com.microsoft.identity.client;

public interface IAccount {
}
