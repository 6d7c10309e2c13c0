/*
 * Guards blocking work against the main thread. A thread without a looper has a null myLooper, so
 * only the main thread's own looper fails the check.
 */
package jp.co.valvilio.sdtd.user;

import android.os.Looper;

/**
 * Helpers shared by the login and account classes.
 */
public class LoginUtils {

  private LoginUtils() {
  }

  /**
   * Fails when called on the main thread, because the caller is about to block on the account
   * manager or the network.
   */
  public static void checkNotMainThread() throws BlockingOperationOnMainThreadException {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new BlockingOperationOnMainThreadException();
    }
  }

}
