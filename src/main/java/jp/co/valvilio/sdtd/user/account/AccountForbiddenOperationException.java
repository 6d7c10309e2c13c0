/*
 * Raised by translateError for error code 1301; AuthenticatorMaster reports this type back under
 * that same code.
 */
package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * Specified operation is forbidden by policy.
 *
 */
public class AccountForbiddenOperationException extends AuthException {

  public AccountForbiddenOperationException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

}
