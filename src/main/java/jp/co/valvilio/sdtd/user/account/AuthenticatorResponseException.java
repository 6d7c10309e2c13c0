/*
 * Carries the identity and version of the authenticator that reported a failure; AccountUtils
 * attaches it as the cause of the typed exception it throws.
 */
package jp.co.valvilio.sdtd.user.account;

import java.util.Locale;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * Operation failure reported by Authenticator.
 *
 */
public class AuthenticatorResponseException extends AuthException {

  final String authenticatorPackageName;
  final String authenticatorVersion;

  public AuthenticatorResponseException(String authenticatorPackageName, String authenticatorVersion, String message) {
    super(message);
    this.authenticatorPackageName = authenticatorPackageName;
    this.authenticatorVersion = authenticatorVersion;
  }

  public String getAuthenticatorPackageName() {
    return authenticatorPackageName;
  }

  public String getAuthenticatorVersion() {
    return authenticatorVersion;
  }

  @Override
  public String toString() {
    // E.g. message "Intent response", package p and version 2 give "Intent response
    // (authenticator: p v2)"; unset fields print as null.
    return String.format(Locale.ENGLISH,
        "%s (authenticator: %s v%s)",
        getMessage(),
        getAuthenticatorPackageName(),
        getAuthenticatorVersion());
  }

}
