/*
 * Raised when no user is logged in or no password is stored; the message-taking constructors let
 * callers say which credential is missing.
 */
package jp.co.valvilio.sdtd.user;

/**
 * The operation needs a logged-in user, or stored credentials, and there are none.
 */
public class NotLoggedInException extends AuthException {

  public NotLoggedInException() {
    super("Not logged in");
  }

  public NotLoggedInException(String detailMessage) {
    super(detailMessage);
  }

  public NotLoggedInException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

}
