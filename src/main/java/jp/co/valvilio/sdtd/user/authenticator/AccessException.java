/*
 * Checked error an AccessChecker throws to refuse a calling package.
 */
package jp.co.valvilio.sdtd.user.authenticator;

/**
 * The calling application is not allowed to access account information.
 */
public class AccessException extends Exception {
   public AccessException(String message) {
      super(message);
   }
}
