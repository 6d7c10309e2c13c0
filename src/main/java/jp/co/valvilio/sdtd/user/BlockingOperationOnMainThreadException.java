/*
 * Thrown by LoginUtils.checkNotMainThread before any blocking login, token or account work begins.
 */
package jp.co.valvilio.sdtd.user;

/**
 * A blocking login or account operation was started on the main thread.
 */
public class BlockingOperationOnMainThreadException extends AuthException {

  public BlockingOperationOnMainThreadException() {
    super("Blocking operation must not be started on the main thread");
  }

}
