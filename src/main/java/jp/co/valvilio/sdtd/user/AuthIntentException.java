/*
 * Carries the intent an authenticator returned instead of a result, with the underlying failure as
 * cause; the caller starts that intent to continue.
 */
package jp.co.valvilio.sdtd.user;

import android.content.Intent;

/**
 * The authenticator answered with an intent (e.g. a login screen) that has to be started to
 * continue.
 */
public class AuthIntentException extends AuthException {

  private final Intent intent;

  public AuthIntentException(Intent intent, Throwable throwable) {
    super("Authenticator requested user interaction", throwable);
    this.intent = intent;
  }

  public Intent getIntent() {
    return intent;
  }

}
