/*
 * Access checker that lets every caller package through without checking.
 */
package jp.co.valvilio.sdtd.user.authenticator;

class AllowAllAccessChecker implements AccessChecker {
   @Override
   public final void checkAccess(String p) {
      // every caller is allowed
   }
}
