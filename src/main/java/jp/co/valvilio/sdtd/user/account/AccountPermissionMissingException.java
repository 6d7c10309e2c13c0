/*
 * Reports a missing permission, keeping its name for getPermission and putting it in the message,
 * e.g. "Missing permission: X" for X.
 */
package jp.co.valvilio.sdtd.user.account;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * A required permission is missing.
 *
 */
public class AccountPermissionMissingException extends AuthException {

  private final String permission;

  public AccountPermissionMissingException(String permission) {
    super("Missing permission: " + permission);
    this.permission = permission;
  }

  public String getPermission() {
    return permission;
  }

}
