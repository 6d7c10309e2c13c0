package jp.co.valvilio.sdtd.user.authenticator;

/**
 * Decides which applications may read the accounts of an authenticator.
 */
public interface AccessChecker {
   /**
    * @param packageName Package of the calling application.
    * @throws AccessException if the application is not allowed.
    */
   void checkAccess(String packageName) throws AccessException;
}
