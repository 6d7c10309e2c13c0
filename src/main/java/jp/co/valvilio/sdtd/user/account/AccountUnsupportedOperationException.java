/*
 * Raised by translateError for error code 1302; AuthenticatorMaster reports this type back to
 * clients under that same code.
 */
package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * Requested operation is not supported.
 *
 */
public class AccountUnsupportedOperationException extends AuthException {


  public AccountUnsupportedOperationException(String msg) {
    super(msg);
  }

  public AccountUnsupportedOperationException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
