/*
 * Raised when the requested user has no account; the no-argument form carries a fixed message.
 */
package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * No such account.
 *
 */
public class AccountNotFoundException extends AuthException {

  public AccountNotFoundException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public AccountNotFoundException() {
    super("Account does not exist");
  }
}
