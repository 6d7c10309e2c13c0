/*
 * Bound service: onCreate builds one authenticator, and onBind hands that authenticator's binder
 * to every client.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Exposes {@link FederatedAccountAuthenticator} to the account manager (manifest action
 * <tt>android.accounts.AccountAuthenticator</tt>).
 */
public class FederatedAuthenticatorService extends Service {

   private FederatedAccountAuthenticator authenticator;

   @Override
   public void onCreate() {
      super.onCreate();
      // Created once per service instance, so every bind shares the same authenticator.
      authenticator = new FederatedAccountAuthenticator(this);
   }

   @Override
   public IBinder onBind(Intent intent) {
      return authenticator.getIBinder();
   }
}
